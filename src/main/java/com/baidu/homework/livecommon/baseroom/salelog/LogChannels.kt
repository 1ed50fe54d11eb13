/*
 * Gathers shared logger instances in a companion object, so Java and Kotlin callers reach them as
 * static fields through @JvmField.
 */
package com.baidu.homework.livecommon.baseroom.salelog

import com.meituan.robust.ChangeQuickRedirect
import com.syronix.common.logger.Logger

class LogChannels {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField
        val zbappLogger: SaleLogCollector = SaleLogCollector("zbapp")

        /**
         * Unlike zbappLogger, this collector passes false for isNative.
         */
        @JvmField
        val feSaleLogger = SaleLogCollector("FeSaleLog",false)

        @JvmField
        val homeMainLogger = Logger("HomeMain", true)
        @JvmField
        val feAttendClassLogger = Logger("FeAttendClass", true)
        @JvmField
        val feZybClassLogger = Logger("FeZybClass", true)
        @JvmField
        val feSelectCourseLogger = Logger("FeSelectCourse", true)
        /**
         * Has the same "FeSelectCourse" name as feSelectCourseLogger but is a separate Logger
         * object.
         */
        @JvmField
        val feSelectCourseSecondLogger = Logger("FeSelectCourse", true)
        @JvmField
        val feActionLogger = Logger("FeAction", true)
    }

}
