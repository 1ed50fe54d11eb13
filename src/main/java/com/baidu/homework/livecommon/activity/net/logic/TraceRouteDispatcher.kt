/*
 * Turns the TraceRouteListener interface into three lambdas that a caller can set, so it only
 * assigns the handlers it needs. Each override first asks PatchProxy whether a patch takes the
 * call, and returns early if it does. Otherwise it passes the argument to the matching lambda, and
 * does nothing when that lambda is null.
 */
package com.baidu.homework.livecommon.activity.net.logic

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class TraceRouteDispatcher : TraceRouteListener {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Gets onError's code and reason unchanged. Nothing is buffered, so a lambda assigned after an
     * error has fired never sees that error.
     */
    var failureCallback: ((Int, String) -> Unit)? = null
    var textCallback: ((String) -> Unit)? = null
    var resultCallback: ((TraceRouteResult) -> Unit)? = null

    override fun onResult(traceRouteResult: TraceRouteResult) {
        if (PatchProxy.proxy(arrayOf<Any>(traceRouteResult), this, changeQuickRedirect, false, 7537, arrayOf<Class<*>>(TraceRouteResult::class.java), Void.TYPE).isSupported) {
            return
        }
        resultCallback?.invoke(traceRouteResult)
    }

    override fun onText(text: String) {
        if (PatchProxy.proxy(arrayOf<Any>(text), this, changeQuickRedirect, false, 7539, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        textCallback?.invoke(text)
    }

    override fun onError(code: Int, reason: String) {
        if (PatchProxy.proxy(arrayOf<Any>(code, reason), this, changeQuickRedirect, false, 7541, arrayOf<Class<*>>(Integer.TYPE, String::class.java), Void.TYPE).isSupported) {
            return
        }
        failureCallback?.invoke(code, reason)
    }
}
