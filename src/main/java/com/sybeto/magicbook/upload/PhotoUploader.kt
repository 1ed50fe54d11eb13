/*
 * Uploads one photo's bytes with NetCallbacks.uploadFile and reports the result through a single
 * callback that takes a success flag and an object key. Errors report false with an empty key, and
 * a successful reply reports true with its objKey.
 */
package com.sybeto.magicbook.upload

import android.content.Context
import com.baidu.homework.common.net.NetCallbacks
import com.baidu.homework.common.net.NetError
import com.sybeto.magicbook.net.model.UploadModel
import com.syronix.common.logger.Logger

object PhotoUploader {
    private val logger = Logger("UploadPhoto", true)

    /**
     * 上传照片
     */
    fun upload(
        context: Context,
        photo: ByteArray,
        callback: (success: Boolean, objKey: String) -> Unit,
    ) {
        val responseListener = UploadSuccessCallback(callback)
        val errorListener = UploadErrorCallback(callback)
        val input = UploadModel.Input.buildInput()
        val fieldName = "file"
        NetCallbacks.uploadFile(context, input, fieldName, photo, responseListener, errorListener)
    }

    class UploadErrorCallback(
        private val callback: (success: Boolean, objKey: String) -> Unit,
    ) : NetCallbacks.ErrorListener() {
        override fun onErrorResponse(netError: NetError) {
            // The error details are dropped; callers only see false and an empty key.
            callback(false, "")
        }
    }

    class UploadSuccessCallback(
        private val callback: (success: Boolean, objKey: String) -> Unit,
    ) : NetCallbacks.ResponseListener<UploadModel>() {
        override fun onResponse(response: UploadModel?) {
            handleResponse(response)
        }

        fun handleResponse(response: UploadModel?) {
            logger.e("", "", response)
            // A null response invokes no callback at all, so the caller hears of neither success
            // nor failure.
            response?.let {
                callback(true, it.objKey)
            }
        }
    }


}
