/*
 * Deletes the files directly inside the cache directory's user folder.
 */
package com.baidu.homework.common.utils;

import com.baidu.homework.base.AppContextHolder;

import java.io.File;

/**
 * The signed-in user's cached files, removed on logout.
 */
public class LoginCacheUtils {
    public static void clear() {
        // listFiles returns null when the folder is missing, and delete fails on non-empty
        // subfolders.
        File[] files = new File(AppContextHolder.getContext().getCacheDir(), "user").listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
