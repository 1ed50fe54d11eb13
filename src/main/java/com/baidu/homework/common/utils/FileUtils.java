package com.baidu.homework.common.utils;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {
    /** Deletes the file, or the folder with all it holds; null deletes nothing. */
    public static void deleteFile(String path) {
        if (path != null) {
            com.syronix.down.control.util.FileUtils.deleteFile(new File(path));
        }
    }
}
