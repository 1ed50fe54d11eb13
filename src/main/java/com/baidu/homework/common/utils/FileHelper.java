/*
 * Provides small file operations: a delete that accepts null, and copying a raw resource into a
 * file.
 */
package com.baidu.homework.common.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers.
 */
public class FileHelper {
    public static boolean delete(File file) {
        // Null gives false without touching the file system.
        return file != null && file.delete();
    }

    /** Copies a raw resource to the file; answers whether it was copied. */
    public static boolean copyRawResource(Context context, int resId, File to) {
        // Both streams close when the block exits, and an existing target file is overwritten.
        try (InputStream in = context.getResources().openRawResource(resId); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            // Any failure, including a missing resource, gives false, and a partly written file is
            // left in place.
            return false;
        }
    }
}
