/*
 * Lets the web page pick a picture or video from the gallery, uploads it and returns the resulting
 * URL to the page. onAction stores the activity and callback, then launches the picker;
 * onActivityResult hands the returned path to submit, which checks size and type and routes to
 * submitImage or submitVideo. Both uploads show a waiting dialog, keep the pending request in a
 * field and finish through callBackSuccess or callBackFail. The stored activity and callback are
 * read by these later steps, so onAction must run first.
 */
package com.baidu.homework.activity.web.actions

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.webkit.MimeTypeMap
import com.android.volley.Request
import com.baidu.homework.common.camera.SystemCameraActivity
import com.baidu.homework.common.net.NetCallbacks
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.model.v1.Picture
import com.baidu.homework.common.net.model.v1.Video
import com.baidu.homework.common.photo.PhotoUtils
import com.baidu.homework.common.ui.dialog.LoadingDialog
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.livecommon.util.ToastUtil
import com.syronix.common.logger.Logger
import com.dradenor.annotation.FeAction
import org.json.JSONException
import org.json.JSONObject
import java.io.File

/**
 * 意见反馈，选择图片/视频后，返回给前端文件url
 * */
@FeAction(name = "core_userfeedbackphoto")
class CoreUserFeedbackPhoto : WebAction() {

    private var activity: Activity? = null
    private val log = Logger("CoreUserFeedbackPhoto", true)
    private val dialogUtil = LoadingDialog()
    /**
     * Compared against the incoming requestCode so that only the result of this action's picker
     * launch is handled.
     */
    private val REQUEST_CODE = WebAction.generateRequestCode()
    private var returnCallback: HybridWebView.ActionCallback? = null
    /**
     * Holds the most recent upload so the waiting dialog's cancel listener can reach it; each new
     * upload overwrites it.
     */
    private var request: Request<*>? = null


    override fun onAction(
        activity: Activity?,
        jsonObject: JSONObject,
        returnCallback: HybridWebView.ActionCallback?
    ) {
        this.returnCallback = returnCallback
        this.activity = activity

        var intent = SystemCameraActivity.createIntent(activity, PhotoUtils.PhotoId.GALLERY)
        activity?.startActivityForResult(intent, REQUEST_CODE)
    }

    override fun onActivityResult(
        activity: Activity?,
        view: HybridWebView?,
        requestCode: Int,
        resultCode: Int,
        intent: Intent?
    ) {
        super.onActivityResult(activity, view, requestCode, resultCode, intent)
        // A cancelled or failed pick sends nothing back to the page, so the page gets no response
        // in that case.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The picker returns the chosen file's path under this extra; a missing or empty path
            // only shows a toast.
            val outPath = intent?.getStringExtra("RESULT_DATA_FILE_PATH")
            if (outPath.isNullOrEmpty()) {
                LoadingDialog.showToast("读取失败")
            } else {
                submit(File(outPath))
            }
        }

    }

    fun submit(file: File) {
        // Size in KB with integer division, so the limit is 51200 KB: 52,429,823 bytes gives 51200
        // and passes, while 52,430,000 bytes gives 51201 and is rejected.
        val fileSize = file.length() / 1024
        if (fileSize > 50 * 1024) {
            LoadingDialog.showToast("文件太大，超出50M了")
            return
        }

        // The MIME type comes from the path's extension; when the platform can't map it, the
        // case-insensitive suffix checks below decide instead. Video checks run before image
        // checks, so "clip.MOV" goes to submitVideo.
        var extension = MimeTypeMap.getFileExtensionFromUrl(file.toString())
        var mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        if (mimeType.isNullOrEmpty() && file.toString().endsWith(".mp4", true)) {
            submitVideo(file)
            return
        }
        if (mimeType.isNullOrEmpty() && file.toString().endsWith(".mov", true)) {
            submitVideo(file)
            return
        }
        if (mimeType != null && (mimeType.contains("video"))) {
            submitVideo(file)
            return

        }

        if (mimeType.isNullOrEmpty() && file.toString().endsWith(".png", true)) {
            submitImage(file)
            return
        }
        if (mimeType.isNullOrEmpty() && file.toString().endsWith(".jpg", true)) {
            submitImage(file)
            return
        }
        if (mimeType != null && (mimeType.contains("image"))) {
            submitImage(file)
            return
        }
        // Anything not matched above is rejected with a format toast, and the page gets no
        // callback.
        LoadingDialog.showToast("文件格式应为jpg/png/mov/mp4")
        return
    }

    private fun submitImage(file: File) {
        // The listener runs when the user cancels the dialog, logs it and calls h() on the stored
        // request.
        dialogUtil.showWaitingDialog(activity, null, "发送中...", true, false, DialogInterface.OnCancelListener { di ->
            log.w("submit", " upload cancel")
            request?.h()
        })
        request = NetCallbacks.uploadFile(activity, Picture.Input.buildInput(),
            "image", file,
            object : NetCallbacks.ResponseListener<Picture>() {
                override fun onResponse(response: Picture) {
                    response.let { data ->
                        log.i("upload", "callback upload image url = ${data.url}")
                        // For images the local file name is sent as "ori", and "cover" keeps its
                        // empty default.
                        callBackSuccess(data.url, 1, file.name)
                        dialogUtil.dismissWaitingDialog()
                    }
                }
            },
            object : NetCallbacks.ErrorListener() {
                override fun onErrorResponse(error: NetError) {
                    log.e("upload", "callback upload  error = $error")
                    // Unlike the video path, an image failure also shows the server's error
                    // message before reporting failure.
                    ToastUtil.showToast(error.errorCode.getErrorInfo())
                    callBackFail()
                    dialogUtil.dismissWaitingDialog()
                }
            })
    }

    private fun submitVideo(file: File) {
        dialogUtil.showWaitingDialog(activity, null, "发送中...", true, false, DialogInterface.OnCancelListener { di ->
            log.w("submit", " upload cancel")
            request?.h()
        })
        request = NetCallbacks.uploadFile(activity, Video.Input.buildInput(),
            "file", file,
            object : NetCallbacks.ResponseListener<Video>() {
                override fun onResponse(data: Video) {
                    data.let { video ->
                        log.i("upload", "callback upload video response = $video  ")
                        // For videos, "ori" and "cover" come from the server response, not from
                        // the local file.
                        callBackSuccess(video.url, 2, video.ori, video.cover )
                        dialogUtil.dismissWaitingDialog()
                    }
                }
            },
            object : NetCallbacks.ErrorListener() {
                override fun onErrorResponse(error: NetError) {
                    log.w("upload", "callback upload  submit upload data==null , error = $error")
                    callBackFail()
                    dialogUtil.dismissWaitingDialog()
                }
            })
    }

    /**
     * Builds {url, type, ori, cover} for the page; type is 1 for an image and 2 for a video. Any
     * exception while building or calling is printed and not passed on.
     */
    private fun callBackSuccess(url: String, type: Int, ori: String = "", cover : String = "") {
        try {
            val result = JSONObject()
            result.put("url", url)
            result.put("type", type)   // 1图片，2视频
            result.put("ori", ori)   // 原文件名
            result.put("cover", cover)   //视频封面
            returnCallback!!.call(result)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Failure is reported only as {"status": -1}, with no reason attached.
     */
    private fun callBackFail() {
        try {
            val result = JSONObject()
            result.put("status", -1)
            returnCallback?.call(result)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

}
