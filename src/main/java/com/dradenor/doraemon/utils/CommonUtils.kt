package com.dradenor.doraemon.utils

import android.util.Base64

object CommonUtils {
    /**
     * The value as it is sent: Base64 of its UTF-8 bytes.
     */
    fun getEncryptValue(value: String): String =
        Base64.encodeToString(value.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
}
