/*
 * Configures and launches the Matisse image picker and reads its result URIs; the Pictures
 * directory is registered with DirectoryManager once, when the object is first used.
 */
package com.baidu.homework.common.camera.picker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.baidu.homework.common.utils.DirectoryManager
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.a.a.b
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.syronix.airclass.R

/**
 * Function: Matisse配置
 */
object MatisseHelper {
    private val picturesDirectory: DirectoryManager.DirectoryType =
        DirectoryManager.DirectoryType("Pictures", -1)


    init {
        DirectoryManager.registerDirectory(picturesDirectory)
    }

    @JvmStatic
    fun openPicker(
        activity: Activity,
        maxSelectable: Int,
        requestCode: Int,
        singleMediaType: Boolean,
        showPreview: Boolean,
        applyBtnText: String
    ) {
        // Restricts choices to image MIME types, passes the caller's count and request code into
        // the builder chain, and sizes grid cells in pixels from the grid_expected_size dimension.
        Matisse.from(activity)
            .choose(MimeType.ofImage())
            .c(true)
            .d(singleMediaType)
            .b(true)
            .a(true)
            .captureStrategy(
                CaptureStrategy(true, "com.dradenor.parent.fileprovider")
            )
            .a(maxSelectable)
            .c(activity.resources.getDimensionPixelSize(R.dimen.grid_expected_size))
            .b(1)
            .imageEngine(b())
            .e(requestCode)
    }

    @JvmStatic
    fun obtainResult(data: Intent): List<Uri> {
        // Returns the picked URIs, read from the result Intent by Matisse.
        return Matisse.obtainResult(data)
    }

}
