package com.baidu.homework.livecommon.helper;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;
import android.view.View;

/**
 * Keeps a landscape screen the right way up: when the device is turned over to the other
 * landscape side, the screen turns with it. release() stops following the device.
 */
public class OrientationHelper {
    private final OrientationEventListener listener;

    public OrientationHelper(Activity activity, View content) {
        listener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees > 60 && degrees < 120) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else if (degrees > 240 && degrees < 300) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        };
        if (listener.canDetectOrientation()) {
            listener.enable();
        }
    }

    public void release() {
        listener.disable();
    }
}
