package com.syronix.down;

import com.syronix.down.log.ErrorLog;

/**
 * The downloader's shared settings: the log it writes to.
 */
public class DownConfig {
    public static final ErrorLog errorLog = new ErrorLog();
}
