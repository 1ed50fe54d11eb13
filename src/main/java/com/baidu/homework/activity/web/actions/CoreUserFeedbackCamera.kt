/*
 * Handles the web action core_userfeedbackcamera: it opens the system camera, uploads the captured
 * photo and reports the outcome to the page as JSON. onAction stores the activity and callback,
 * then starts the camera. onActivityResult reads the file path and calls submit. submit shows a
 * waiting dialog and starts the upload. Its response or error listener notifies the page and
 * closes the dialog. onAction must run first, because the later asynchronous steps read the stored
 * activity and callback.
 */
package com.baidu.homework.activity.web.actions

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import com.android.volley.Request
import com.baidu.homework.common.camera.SystemCameraActivity
import com.baidu.homework.common.net.NetCallbacks
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.model.v1.Picture
import com.baidu.homework.common.photo.PhotoUtils
import com.baidu.homework.common.ui.dialog.LoadingDialog
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.common.logger.Logger
import com.dradenor.annotation.FeAction
import org.json.JSONObject
import java.io.File

@FeAction(name = "core_userfeedbackcamera")
class CoreUserFeedbackCamera : WebAction() {

    private val log = Logger("CoreUserFeedbackCamera", true)
    private val dialogUtil = LoadingDialog()
    /**
     * Generated once per instance; onActivityResult ignores results carrying any other request
     * code.
     */
    private val REQUEST_CODE = WebAction.generateRequestCode()

    /**
     * These fields carry state from onAction and submit to the later result, upload and cancel
     * callbacks.
     */
    private var returnCallback: HybridWebView.ActionCallback? = null
    private var request: Request<*>? = null
    private var activity: Activity? = null

    override fun onAction(activity: Activity?, json: JSONObject?, returnCallback: HybridWebView.ActionCallback?) {
        if (PatchProxy.proxy(arrayOf(activity, json, returnCallback),
                        this,
                        changeQuickRedirect,
                        false,
                        2030,
                        arrayOf<Class<*>>(Activity::class.java, org.json.JSONObject::class.java, HybridWebView.ActionCallback::class.java),
                        Void.TYPE).isSupported) {
            return
        }
        this.returnCallback = returnCallback
        this.activity = activity

        val intent = SystemCameraActivity.createIntent(activity, PhotoUtils.PhotoId.ONLY_CAMERA)
        // With a null activity nothing is launched, so no result or page callback follows.
        activity?.startActivityForResult(intent, REQUEST_CODE)
    }

    override fun onActivityResult(activity: Activity?, view: HybridWebView?, requestCode: Int, resultCode: Int, data: Intent?) {
        if (PatchProxy.proxy(arrayOf(activity, view, requestCode, resultCode, data),
                        this,
                        changeQuickRedirect,
                        false,
                        2031,
                        arrayOf<Class<*>?>(Activity::class.java, HybridWebView::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Intent::class.java),
                        Void.TYPE).isSupported) {
            return
        }
        // The parent sees every result; only results for REQUEST_CODE are handled below.
        super.onActivityResult(activity, view, requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE) {
            log.w("onActivityResult", "  resultCode=[" + resultCode + "]")
            // A cancelled or failed capture returns without calling the page back.
            if (resultCode == Activity.RESULT_OK) {
                val filePath = data?.getStringExtra("RESULT_DATA_FILE_PATH")

               // A missing or empty path only shows a toast; the page gets no fail callback.
               if (filePath.isNullOrEmpty()) {
                    LoadingDialog.showToast("读取图片失败了")
                    return
                }
                submit(File(filePath!!))
            }
        }
    }

    private fun submit(imgFile: File) {
        if (PatchProxy.proxy(arrayOf(imgFile),
                        this,
                        changeQuickRedirect,
                        false,
                        2032,
                        arrayOf<Class<*>>(File::class.java),
                        Void.TYPE).isSupported) {
            return
        }
        // The cancel listener acts on the request stored by the upload call below.
        dialogUtil.showWaitingDialog(activity, null, "发送中...", true, false, object : DialogInterface.OnCancelListener {
            override fun onCancel(dialog: DialogInterface?) {
                if (PatchProxy.proxy(arrayOf(dialog),
                                this,
                                changeQuickRedirect,
                                false,
                                2037,
                                arrayOf<Class<*>>(DialogInterface::class.java),
                                Void.TYPE).isSupported) {
                    return
                }
                log.w("submit", " upload cancel")
                request?.h()
            }

        })
        val input = Picture.Input.buildInput()
        // The photo is sent under the name image. The returned request is kept so the cancel
        // listener can reach it.
        request = NetCallbacks.uploadFile(activity, input, "image", imgFile, object : NetCallbacks.ResponseListener<Picture>() {
            override fun onResponse(response: Picture) {
                if (PatchProxy.proxy(arrayOf<Any>(response),
                                this,
                                changeQuickRedirect,
                                false,
                                2038,
                              arrayOf<Class<*>>(Picture::class.java),
                                Void.TYPE).isSupported) {
                    return
                }
                log.i("upload", "callback upload  url = " + response.url)
                // type is always 1 and ori is the local file name, so the page receives the
                // uploaded url, that type and the name.
                callBackSuccess(response.url, 1, imgFile.name)
                dialogUtil.dismissWaitingDialog()
            }
        }, object : NetCallbacks.ErrorListener() {
            override fun onErrorResponse(error: NetError) {
                if (PatchProxy.proxy(arrayOf<Any>(error),
                                this,
                                changeQuickRedirect,
                                false,
                                2040,
                                arrayOf<Class<*>>(NetError::class.java),
                                Void.TYPE).isSupported) {
                    return
                }
                log.e("upload", "callback upload  error = " + error)
                // Failure sends only status -1; on both paths the page is notified before the
                // dialog is dismissed.
                callBackFail()
                dialogUtil.dismissWaitingDialog()
            }
        })
    }

    private fun callBackSuccess(url: String, type: Int, ori: String) {
        if (PatchProxy.proxy(arrayOf<Any>(url, type, ori),
                        this,
                        changeQuickRedirect,
                        false,
                        2033,
                        arrayOf<Class<*>?>(String::class.java, Int::class.javaPrimitiveType, String::class.java),
                        Void.TYPE).isSupported) {
            return
        }
        try {
            val result = JSONObject()
            result.put("url", url)
            result.put("type", type)
            result.put("ori", ori)
            // Any exception while building or delivering the JSON is printed and swallowed, so the
            // caller still dismisses the dialog.
            returnCallback!!.call(result)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun callBackFail() {
        if (PatchProxy.proxy(emptyArray(),
                        this,
                        changeQuickRedirect,
                        false,
                        2034,
                        arrayOf(),
                        Void.TYPE).isSupported) {
            return
        }
        try {
            val result = JSONObject()
            result.put("status", -1)
            // With a null callback nothing is sent.
            returnCallback?.call(result)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    companion object {
        /**
         * Static hook consulted by every PatchProxy.proxy call in this class and its listeners.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
