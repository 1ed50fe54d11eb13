package com.baidu.homework.common.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Image helpers.
 */
public class ImageUtils {
    /** Writes the bitmap to the file as a JPEG of the quality; answers whether it was written. */
    public static boolean compressToFile(Bitmap bitmap, File file, int quality) {
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (Exception e) {
            return false;
        }
    }
}
