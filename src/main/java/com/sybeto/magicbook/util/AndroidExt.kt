/*
 * Small Android helpers: hiding the soft keyboard, reading an image's EXIF orientation, rotating a
 * bitmap, PNG-encoding a bitmap and converting dp to pixels.
 */
package com.sybeto.magicbook.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import java.io.ByteArrayOutputStream

/**
 * 隐藏键盘
 */
fun Activity.hideKeyboard() {
    // Acts only when some view has focus. The keyboard is hidden through that view's window token,
    // and then its focus is cleared.
    currentFocus?.let {
        ContextCompat.getSystemService(this, InputMethodManager::class.java)
            ?.hideSoftInputFromWindow(it.windowToken, 0)
        it.clearFocus()
    }
}

/**
 * 获取图片方向
 * @throws IOException
 */
fun getImageOrientation(uri: Uri, context: Context): Int =
    context.contentResolver.openInputStream(uri)?.use {
        // Returns the EXIF orientation code, ORIENTATION_NORMAL when the tag is absent, and 0 when
        // the resolver gives no stream.
        ExifInterface(it).getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL
        )
    } ?: 0

/**
 * 旋转bitmap
 */
fun rotateBitmap(bitmap: Bitmap, degrees: Float): Bitmap {
    val matrix = Matrix()
    matrix.postRotate(degrees)
    // Builds a filtered bitmap sized to the rotated bounds.
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
}

/**
 * Bitmap转ByteArray
 * @return ByteArray
 */
fun bitmapToByteArray(bitmap: Bitmap): ByteArray {
    val outputStream = ByteArrayOutputStream()
    // PNG is lossless, so the quality value 100 has no effect on the output.
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
    return outputStream.toByteArray()
}

/**
 * dp转px
 */
fun dpToPx(context: Context, dp: Float) =
    (dp * context.resources.displayMetrics.density + 0.5f).toInt()
