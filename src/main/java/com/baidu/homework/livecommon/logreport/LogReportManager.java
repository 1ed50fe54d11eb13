package com.baidu.homework.livecommon.logreport;

import android.util.Log;

/**
 * Stand-in for the log-upload service, which is not rebuilt here: there is nowhere to upload to.
 */
public class LogReportManager {
    private static final LogReportManager INSTANCE = new LogReportManager();

    public static LogReportManager getInstance() {
        return INSTANCE;
    }

    public void upload() {
        Log.i("LogReportManager", "upload skipped");
    }
}
