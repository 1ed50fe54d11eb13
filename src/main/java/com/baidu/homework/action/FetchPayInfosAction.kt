/*
 * Handles the fetchPayInfos call from a web page: it sends the page's JSON params as a
 * Createpayorder request and answers through the action callback. Both replies use the same errNo,
 * errStr and data envelope. Success gives errNo 0 and a data object holding payInfo. Failure gives
 * the NetError's code number and text, with an empty array as data. Each outcome calls the
 * callback at most once. If building the reply throws a JSONException, the stack trace is printed
 * and the page gets no answer.
 */
package com.baidu.homework.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.net.NetCallbacks
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.model.v1.Createpayorder
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@FeAction(name = "fetchPayInfos")
class FetchPayInfosAction : WebAction() {
    override fun onAction(
        activity: Activity,
        params: JSONObject,
        returnCallback: HybridWebView.ActionCallback
    ) {
        // The patch check uses index 19 here, 20 in the success listener and 22 in the error
        // listener, so each body can be patched separately.
        if (PatchProxy.proxy(
                arrayOf<Any>(activity, params, returnCallback),
                this,
                changeQuickRedirect,
                false,
                19,
                arrayOf<Class<*>>(
                    Activity::class.java,
                    JSONObject::class.java,
                    HybridWebView.ActionCallback::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The whole params object is passed on as a JSON string, so every field the page sends
        // reaches buildInput unchanged.
        val input = Createpayorder.Input.buildInput(params.toString())
        NetCallbacks.request(
            activity, input,
            object : NetCallbacks.ResponseListener<Createpayorder>() {
                override fun onResponse(response: Createpayorder) {
                    if (PatchProxy.proxy(
                            arrayOf<Any>(response),
                            this,
                            changeQuickRedirect,
                            false,
                            20,
                            arrayOf<Class<*>>(
                                Createpayorder::class.java
                            ),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }
                    // An example success reply is
                    // {"errNo":0,"errStr":"success","data":{"payInfo":...}}.
                    val reply = JSONObject()
                    try {
                        reply.put("errNo", 0)
                        reply.put("errStr", "success")
                        val data = JSONObject()
                        // org.json removes a key when given null, so a null payInfo leaves data as
                        // {} and the page must handle a missing payInfo.
                        data.put("payInfo", response.payInfo)
                        reply.put("data", data)
                        returnCallback.call(reply)
                    } catch (e: JSONException) {
                        // The callback is skipped on this path, so the page receives no reply at
                        // all.
                        e.printStackTrace()
                    }
                }
            },
            object : NetCallbacks.ErrorListener() {
                override fun onErrorResponse(netError: NetError) {
                    if (PatchProxy.proxy(
                            arrayOf<Any>(netError),
                            this,
                            changeQuickRedirect,
                            false,
                            22,
                            arrayOf<Class<*>>(
                                NetError::class.java
                            ),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }
                    val reply = JSONObject()
                    try {
                        // Both reply fields come from the same NetError code, so errNo and errStr
                        // always describe the same failure.
                        reply.put("errNo", netError.getErrorCode().getErrorNo())
                        reply.put("errStr", netError.getErrorCode().getErrorInfo())
                        // On failure, data is an empty array, while on success it is an object, so
                        // the page should check errNo before reading data.
                        reply.put("data", JSONArray())
                        returnCallback.call(reply)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            })
    }

    companion object {
        // Set by Robust when a hot patch is loaded.
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
