/*
 * Lets a web page pick images and returns the chosen file paths as an images array. onAction reads
 * count, requestWidth and maxSize, falling back to 6, the screen width and 500. It builds a
 * PhotoPicker from them and keeps it in a field. The picker's result arrives later:
 * onActivityResult forwards the intent data to the picker, whose ResultCallback then answers the
 * page. If the activity is invalid, the page gets an empty JSON object at once.
 */
package com.baidu.homework.activity.web.actions

import android.app.Activity
import android.content.Intent
import com.baidu.homework.activity.user.photo.picker.PhotoPicker
import com.baidu.homework.base.ResultCallback
import com.baidu.homework.common.ui.util.DpConverter
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.common.utils.NumberParser
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.util.ActivityStateChecker
import com.dradenor.annotation.FeAction
import org.json.JSONArray
import org.json.JSONObject

/**
 * 图片选择：按 count、requestWidth、maxSize 选图，结果以 images 数组回传给 H5
 */
@FeAction(name = "app_zyb_uploadImage")
class ZybUploadImageAction : WebAction() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * These are the JSON keys read from the page's params and written to the reply.
         */
        const val MAX_COUNT = "count"
        const val MAX_SIZE = "maxSize"
        const val REQUEST_WIDTH = "requestWidth"
        const val OUTPUT_IMAGES = "images"
    }

    /**
     * Held between onAction and onActivityResult. Each onAction replaces it, so only the latest
     * picker receives activity results.
     */
    private var photoPicker: PhotoPicker? = null
    private val defaultMaxCount = 6
    /**
     * The screen width is read on first use, not when the action is created.
     */
    private val defaultWidth by lazy { DpConverter.getScreenWidth() }
    private val defaultSize = 500

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        callback: HybridWebView.ActionCallback?
    ) {
        if (PatchProxy.proxy(
                arrayOf(
                    activity,
                    params,
                    callback
                ), this, changeQuickRedirect, false, 2247, arrayOf(
                    Activity::class.java,
                    JSONObject::class.java,
                    HybridWebView.ActionCallback::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Answering with an empty object still completes the page's call, even though no picker is
        // started.
        if (ActivityStateChecker.isInvalid(activity)) {
            callback?.call(JSONObject())
            return
        }

        // Each value is read as a string, so a missing key yields an empty string, or null when
        // params is null. That string goes to NumberParser together with the default.
        val maxCount = NumberParser.parseOrDefault(
            params?.optString(
                MAX_COUNT
            ), defaultMaxCount
        )
        val requestWidth = NumberParser.parseOrDefault(
            params?.optString(
                REQUEST_WIDTH
            ), defaultWidth
        )
        val maxSize = NumberParser.parseOrDefault(
            params?.optString(
                MAX_SIZE
            ), defaultSize
        )
        // setResultCallback is applied to the object returned by build(), after the size, width
        // and count setters.
        photoPicker = PhotoPicker()
            .setActivity(activity)
            .setMaxSize(maxSize)
            .setRequestWidth(requestWidth)
            .setMaxCount(maxCount)
            .build()
            .setResultCallback(object : ResultCallback<List<String>?> {
                override fun callback(imagesPath: List<String>?) {
                    // This callback shares the companion's changeQuickRedirect with the action's
                    // own methods.
                    if (PatchProxy.proxy(
                            arrayOf(imagesPath),
                            this,
                            changeQuickRedirect,
                            false,
                            2252,
                            arrayOf(List::class.java),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }
                    // A null or empty path list gives an empty reply. Two paths "a" and "b" give
                    // {"images":["a","b"]}.
                    val reply = JSONObject()
                    imagesPath?.let {
                        if (imagesPath.isNotEmpty()) {
                            val images = JSONArray()
                            for (path in imagesPath) {
                                images.put(path)
                            }
                            reply.put(OUTPUT_IMAGES, images)
                        }
                    }
                    callback?.call(reply)
                }

            })
    }

    /**
     * super runs first, and then the result goes to the picker. If onAction never ran, photoPicker
     * is null and nothing is forwarded.
     */
    override fun onActivityResult(
        activity: Activity?,
        hybridWebView: HybridWebView?,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        if (PatchProxy.proxy(
                arrayOf(
                    activity,
                    hybridWebView,
                    requestCode,
                    resultCode,
                    data
                ), this, changeQuickRedirect, false, 2248,
                arrayOf(
                    Activity::class.java, HybridWebView::class.java, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Intent::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onActivityResult(activity, hybridWebView, requestCode, resultCode, data)
        photoPicker?.onActivityResult(requestCode, resultCode, data)
    }

}
