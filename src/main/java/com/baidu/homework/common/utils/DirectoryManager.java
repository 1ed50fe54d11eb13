/*
 * Creates a directory for each type under the app's files directory on demand, and deletes the
 * cache directory's contents recursively, depth first.
 */
package com.baidu.homework.common.utils;

import com.baidu.homework.base.AppContextHolder;

import java.io.File;

/**
 * The app's working directories, one under the files directory for each type.
 */
public class DirectoryManager {
    public enum DirectoryType {
        LOG, IMAGE
    }

    public static File getDirectory(DirectoryType type) {
        // The constant's lowercase name is the folder name, so LOG maps to files/log.
        File dir = new File(AppContextHolder.getContext().getFilesDir(), type.name().toLowerCase());
        // Runs on every call and its result is ignored, so an existing folder and a failed
        // creation both return the same File.
        dir.mkdirs();
        return dir;
    }

    /** Empties the app's cache directory. */
    public static void clearCache() {
        delete(AppContextHolder.getContext().getCacheDir(), false);
    }

    private static void delete(File file, boolean self) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child, true);
            }
        }
        // Children go first because File.delete fails on a non-empty directory; clearCache passes
        // false to keep the cache folder itself.
        if (self) {
            file.delete();
        }
    }
}
