/*
 * Wraps a byte array in a Binder so it can be stored in a Bundle; byteArray must be assigned
 * before it is read.
 */
package com.baidu.homework.common.photo.core

import android.os.Binder
import com.meituan.robust.ChangeQuickRedirect

/**
 * @description 通过Binder传递byte数组
 */
class ByteArrayBinder : Binder() {

    /**
     * 存放的byte数组
     */
    lateinit var byteArray: ByteArray

    companion object {
        @JvmField
        var changeQuickRedirect : ChangeQuickRedirect? = null
    }
}
