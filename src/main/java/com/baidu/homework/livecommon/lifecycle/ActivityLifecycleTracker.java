/*
 * Application lifecycle callbacks that add each activity to a shared static list on creation, drop
 * it on destruction, and reapply the eye-protection layer on every resume. Access to the list is
 * locked on the class, and getActivities hands out a copy, so callers can iterate while screens
 * come and go.
 */
package com.baidu.homework.livecommon.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.baidu.homework.livecommon.base.EyeProtectUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's open screens, oldest first, and gives each screen the eye-protection mode as
 * it comes to the front.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Holds strong references to activities until onActivityDestroyed removes them.
     */
    private static final List<Activity> activities = new ArrayList<>();

    public static synchronized List<Activity> getActivities() {
        return new ArrayList<>(activities);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (ActivityLifecycleTracker.class) {
            activities.add(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (ActivityLifecycleTracker.class) {
            activities.remove(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resume also covers returning from another screen, so a flag changed elsewhere shows once
        // this screen is back in front.
        EyeProtectUtils.applyEyeProtection(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
