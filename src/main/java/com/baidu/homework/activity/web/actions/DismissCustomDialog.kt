/*
 * Closes the web view dialog and passes the user's choice from the page to
 * WebViewDialogManager.dismiss.
 */
package com.baidu.homework.activity.web.actions

import android.app.Activity
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.common.ui.widget.WebViewDialogManager
import com.baidu.homework.common.ui.widget.createResponse
import com.dradenor.annotation.FeAction
import org.json.JSONObject

/**
 * 弹窗Action
 */
@FeAction(name = "dismissCustomDialog")
class DismissCustomDialog : WebAction() {
    override fun onAction(activity: Activity?, params: JSONObject, returnCallback: HybridWebView.ActionCallback?) {
        // optInt gives 0 when "action" is missing, and optJSONObject gives null for a missing
        // "data", so both are always sent with code 0.
        val action = params.optInt("action")
        val data = params.optJSONObject("data")
        WebViewDialogManager.dismiss(createResponse(0, "用户选择", "action" to action, "data" to data))
    }
}
