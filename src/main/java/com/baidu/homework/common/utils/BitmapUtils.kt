package com.baidu.homework.common.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaScannerConnection
import android.view.View
import com.baidu.homework.base.AppContextHolder
import java.io.File
import java.io.FileOutputStream

/**
 * Bitmaps: drawing a view, saving a picture.
 */
object BitmapUtils {
    /**
     * Saves the bitmap as name.png in the directory; notifyGallery lets the gallery see it.
     * Answers whether it was written.
     */
    fun saveBitmap(bitmap: Bitmap, directory: String, name: String, notifyGallery: Boolean): Boolean {
        return try {
            val file = File(directory, "$name.png")
            file.parentFile?.mkdirs()
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            if (notifyGallery) {
                MediaScannerConnection.scanFile(AppContextHolder.getContext(), arrayOf(file.path), arrayOf("image/png"), null)
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /** Draws a view that was never laid out at the screen's width and its own height. */
    fun viewToBitmap(view: View): Bitmap {
        val width = view.resources.displayMetrics.widthPixels
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
