package com.syronix.common.logger.cache;

import android.content.Context;

import com.baidu.homework.common.utils.DirectoryManager;

/**
 * The folder of the app's log files, and getting it ready to be emptied.
 */
public class LogCleaner {
    /** Nothing holds a log file open between writes, so the folder can go at once. */
    public static void prepareClear(Context context) {
    }

    public static String getLogPath(Context context) {
        return DirectoryManager.getDirectory(DirectoryManager.DirectoryType.LOG).getAbsolutePath();
    }
}
