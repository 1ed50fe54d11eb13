package com.syronix.airclass.live.init;

import android.app.Application;
import android.util.Log;

/**
 * Sets up the live module: this app's live module needs nothing beyond the application's own
 * start, so it only records the app type it runs as.
 */
public class LiveInitHelper {
    public static void init(Application app, String type) {
        Log.i("LiveInitHelper", "live module for app type " + type);
    }
}
