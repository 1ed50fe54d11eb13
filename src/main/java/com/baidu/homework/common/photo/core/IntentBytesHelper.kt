/*
 * Carries a byte array through an Intent. On API 18 and above, putBytes wraps the array in a
 * ByteArrayBinder and stores it in a nested Bundle; on older versions it stores the array as a
 * plain byte-array extra. getBytes looks in the Bundle under bundleKey first, then falls back to
 * the plain extra under key, so the writer and reader must use the same key and bundleKey. Each
 * method first passes the call to PatchProxy and returns early when PatchProxy reports it as
 * supported.
 */
package com.baidu.homework.common.photo.core

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * @description 通过Binder传递byte数组
 */
object IntentBytesHelper {

    /**
     * 放入字节数据到intent
     */
    @JvmStatic
    fun putBytes(bytes: ByteArray?, intent: Intent, key: String?, bundleKey: String?) {
        // When PatchProxy reports the call as supported, the patched code has already run, so the
        // body here is skipped.
        if(PatchProxy.proxy(arrayOf(bytes, intent, key, bundleKey),null,IntentBytesHelper.changeQuickRedirect,true,4816
                ,arrayOf(ByteArray::class.java,Intent::class.java, String::class.java, String::class.java),Void.TYPE).isSupported){
            return
        }
        // The binder goes in under key, inside a Bundle stored under bundleKey; on older versions
        // only key is used and bundleKey is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            val bundle = Bundle()
            val binder = ByteArrayBinder()
            // bytes must be non-null on API 18 and above; a null throws here.
            binder.byteArray = bytes!!
            bundle.putBinder(key, binder)
            intent.putExtra(bundleKey, bundle)
        } else {
            intent.putExtra(key, bytes)
        }
    }

    /**
     * 获取字节数组 做最大兼容
     */
    @JvmStatic
    fun getBytes(intent: Intent, key: String?, bundleKey: String?): ByteArray? {
        // A supported proxy result replaces the whole lookup, and its result is cast to a nullable
        // ByteArray.
        val patchRet = PatchProxy.proxy(arrayOf(intent, key, bundleKey),null,IntentBytesHelper.changeQuickRedirect,true,4817
                ,arrayOf(Intent::class.java, String::class.java, String::class.java),kotlin.ByteArray::class.java)
        if(patchRet.isSupported){
            return patchRet.result as ByteArray?
        }
        var bytes: ByteArray? = null

        //先从binder找
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // A missing bundleKey extra gives null here, which leaves bytes null and sends the
            // lookup to the plain extra.
            val bundle: Bundle? = intent.getBundleExtra(bundleKey)
            if (bundle != null) {
                val binder: IBinder? = bundle.getBinder(key)
                // Only an in-process ByteArrayBinder passes this check; any other binder leaves
                // bytes null and falls through to the plain extra.
                if (binder != null && binder is ByteArrayBinder) {
                    bytes = binder.byteArray
                }
            }
        }

        //再从intent找
        if (bytes == null) {
            bytes = intent.getByteArrayExtra(key)
        }

        // The result is null only when neither the binder nor the plain extra holds an array under
        // these keys.
        return bytes
    }

    @JvmField
    var changeQuickRedirect : ChangeQuickRedirect? = null
}
