package com.dradenor.communication.core;

import android.app.Application;

/**
 * Which process this is: the live room runs in the ":live" process.
 */
public class YKPocess {
    public static boolean isLiveProcess() {
        String name = Application.getProcessName();
        return name != null && name.endsWith(":live");
    }
}
