/*
 * Keeps at most one web dialog and one action callback for the app. createBuilder stores the
 * callback unless a dialog is already showing, and returns a builder wired to CancelListener. The
 * builder's showDialog passes the new dialog back through setDialog. dismiss closes a showing
 * dialog and, when given data, first passes that data to the callback. A user cancel instead sends
 * the callback a response with code 0 and action 0. Both paths clear the dialog field, so
 * isShowing turns false and the next showDialog can proceed.
 */
package com.baidu.homework.common.ui.widget

import android.app.Activity
import android.content.DialogInterface
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

/**
 * 网页弹框管理
 */

object WebViewDialogManager {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * This is set by the builder and cleared by dismiss or a cancel.
     */
    private var dialog: WebViewDialog? = null // 当前弹框

    /**
     * Only one callback is kept; each createBuilder replaces it, unless a dialog is on screen.
     */
    private var callback: HybridWebView.ActionCallback? = null //交互回调

    /**
     * False both when no dialog is stored and when the stored dialog has been hidden.
     */
    fun isShowing(): Boolean {
        return dialog?.isShowing == true
    }

    fun setDialog(dialog: WebViewDialog?) {
        this.dialog = dialog
    }

    fun getDialog(): WebViewDialog? {
        return dialog
    }

    /**
     * 创建
     */
    fun createBuilder(activity: Activity, callback: HybridWebView.ActionCallback?, url: String): WebViewDialogBuilder {
        val patchRet = PatchProxy.proxy(arrayOf(activity, callback, url),this,changeQuickRedirect,false,5735,arrayOf(Activity::class.java,HybridWebView.ActionCallback::class.java,String::class.java),WebViewDialogBuilder::class.java)
        if(patchRet.isSupported){
            return patchRet.result as WebViewDialogBuilder
        }
        // While a dialog is on screen the earlier callback is kept; the new builder's showDialog
        // then returns null anyway.
        if (!isShowing()) this.callback = callback
        return WebViewDialogBuilder(activity, this, url).setOnCancelListener(CancelListener)
    }

    /**
     * 取消
     */
    fun dismiss(data: JSONObject? = null) {
        // The data argument defaults to null, so a plain dismiss() closes the dialog without
        // calling the callback.
        if(PatchProxy.proxy(arrayOf(data),this,changeQuickRedirect,false,5736,arrayOf(JSONObject::class.java),Void.TYPE).isSupported){
            return
        }
        // When nothing is showing, this does nothing and leaves the dialog field as it is.
        if (dialog?.isShowing == true) {
            if (data != null) {
                callback?.call(data)
            }
            dialog?.dismiss()
            dialog = null
        }
    }

    /**
     * 弹框被取消时回调
     */
    private object CancelListener : DialogInterface.OnCancelListener {
        /**
         * Android calls this when the dialog is cancelled, for example by the back key or a touch
         * outside it while cancelable.
         */
        override fun onCancel(dialog: DialogInterface) {
            if(PatchProxy.proxy(arrayOf(dialog),this,changeQuickRedirect,false,5738,arrayOf(DialogInterface::class.java),Void.TYPE).isSupported){
                return
            }
            // The callback gets code 0, msg "用户取消", and data {"action":0,"data":""}.
            callback?.call(createResponse(0, "用户取消", "action" to 0, "data" to ""))
            // Clearing the stored dialog lets the next showDialog pass its isShowing check.
            setDialog(null)
        }
    }
}
