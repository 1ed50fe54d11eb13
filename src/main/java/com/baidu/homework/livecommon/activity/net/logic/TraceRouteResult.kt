/*
 * Holds a trace-route outcome as a mutable pair of code and message, with a factory for a
 * placeholder value.
 */
package com.baidu.homework.livecommon.activity.net.logic

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

data class TraceRouteResult(var code: Int, var message: String) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        fun createEmpty(): TraceRouteResult {
            return PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 7557, arrayOf<Class<*>>(), TraceRouteResult::class.java).let {
                if (it.isSupported) {
                    it.result as TraceRouteResult
                } else {
                    // When PatchProxy does not supply a result, the empty value has code -1 and an
                    // empty message, and each call builds a new instance.
                    TraceRouteResult(-1, "")
                }
            }
        }
    }

}
