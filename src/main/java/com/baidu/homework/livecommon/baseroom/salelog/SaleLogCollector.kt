/*
 * Extends Logger with a default business name and native flag, and writes one Arc entry of type
 * "hall" each time an instance is built.
 */
package com.baidu.homework.livecommon.baseroom.salelog

import com.meituan.robust.ChangeQuickRedirect
import com.syronix.arc.gate.Arc
import com.syronix.common.logger.Logger

class SaleLogCollector @JvmOverloads constructor(
    private val biz: String = "zbapp",
    isNative: Boolean = true,
) : Logger(biz, isNative) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Runs after Logger's constructor, once for each collector created.
     */
    init {
        Arc.writeLogWithType("hall", 2, "zbapp_SaleLogCollector", "SaleLogCollector init() isNative : $isNative", "", "", "")
    }

}
