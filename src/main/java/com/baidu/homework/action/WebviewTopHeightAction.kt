/*
 * Answers the webviewTopHeight call from a web page with the top height that ScreenUtils reports
 * for the activity, sent as {"height": n}. If the activity or callback is null, it returns without
 * replying, so the page gets nothing.
 */
package com.baidu.homework.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.common.utils.ScreenUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import org.json.JSONException
import org.json.JSONObject

@FeAction(name = "webviewTopHeight")
class WebviewTopHeightAction : WebAction() {
    @Throws(JSONException::class)
    override fun onAction(
        activity: Activity?,
        args: JSONObject,
        callback: HybridWebView.ActionCallback?
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(activity, args, callback),
                this,
                changeQuickRedirect,
                false,
                28,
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
        // With no callback there is nowhere to send the answer, so the lookup is skipped.
        if ((activity == null) || (callback == null)) {
            return
        }
        val topHeight = ScreenUtils.getTopHeight(activity)
        // The JSON is built as text, so a top height of 72 becomes {"height":72}; a parse failure
        // throws the JSONException that the @Throws annotation declares.
        val result = JSONObject("{\"height\":" + topHeight + "}")
        callback.call(result)
    }

    companion object {
        // Set by Robust when a hot patch is loaded.
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
