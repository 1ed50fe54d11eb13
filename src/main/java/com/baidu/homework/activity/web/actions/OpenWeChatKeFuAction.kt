/*
 * Opens a WeChat customer service chat from the web page, but only after the user accepts a
 * confirmation built by ConfirmHelper from the page's params. On confirm it reads the corp ID and
 * chat URL, registers the app with WeChat and sends an open-chat request. If WeChat is missing, a
 * toast is shown; if the installed version is too old, nothing happens. Cancelling does nothing.
 */
package com.baidu.homework.activity.web.actions

import android.app.Activity
import com.baidu.homework.common.confirm.ConfirmHelper
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.livecommon.helper.WxHelper
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.syronix.airclass.R
import com.syronix.design.dialog.CustomDialog
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "app_zyb_openWXKF")
class OpenWeChatKeFuAction : WebAction() {

    companion object {
        private const val INPUT_KF_URL = "kfUrl"
        private const val INPUT_CORP_ID = "corpId"
    }

    override fun onAction(
        activity: Activity,
        params: JSONObject,
        returnCallback: HybridWebView.ActionCallback
    ) {
        // This changes the caller's params object itself; ConfirmHelper gets it with "from" set to
        // 4, and onConfirm later reads the same object.
        params.put("from", 4)
        ConfirmHelper.showConfirm(activity, params, object : ConfirmHelper.ConfirmCallback {
            override fun onConfirm() {
                activity?.let {
                    if (params != null) {
                        // optString returns an empty string for a missing key, so the request is
                        // still sent with blank values.
                        val corpId = params.optString(INPUT_CORP_ID)
                        val kfUrl = params.optString(INPUT_KF_URL)
                        val api = WXAPIFactory.createWXAPI(activity, WxHelper.INPUT_AIRCLASS_WX_APPID)
                        // The API must be registered with the app ID before the install and
                        // version checks and sendReq below.
                        api.registerApp(WxHelper.INPUT_AIRCLASS_WX_APPID)
                        if (!api.isWXAppInstalled) {
                            CustomDialog.showToast(activity.getString(R.string.wx_is_not_installed))
                            // This returns only from onConfirm, so no request is sent.
                            return
                        }
                        // Versions below the open-chat support level fall through silently, with
                        // no toast.
                        if (api.getWXAppSupportAPI() >= Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
                            val req = WXOpenCustomerServiceChat.Req()
                            req.corpId = corpId // 企业 ID
                            req.url = kfUrl
                            api.sendReq(req)
                        }
                    }
                }
            }

            override fun onCancel() {

            }
        })
    }

}
