package com.baidu.homework.livecommon.util;

import android.app.Activity;
import android.view.View;

/**
 * The activity behind a view, and whether it can still be used; the passport's ActivityUtils
 * does the work.
 */
public class ActivityUtils {
    public static Activity getActivityFromView(View view) {
        return com.baidu.homework.activity.user.newpassport.util.ActivityUtils.getActivity(view.getContext());
    }

    public static boolean isActivityInvalid(Activity activity) {
        return com.baidu.homework.activity.user.newpassport.util.ActivityUtils.isActivityDead(activity);
    }
}
