package com.baidu.homework.common.utils;

import java.io.File;

/**
 * File helpers of the common module, over the download module's.
 */
public class FileUtils {
    /** Deletes a file or a folder with all it holds; null deletes nothing. */
    public static void deleteFile(File file) {
        if (file != null) {
            com.syronix.down.control.util.FileUtils.deleteFile(file);
        }
    }

    /** The same by path. */
    public static void deleteFile(String path) {
        if (path != null) {
            deleteFile(new File(path));
        }
    }
}
