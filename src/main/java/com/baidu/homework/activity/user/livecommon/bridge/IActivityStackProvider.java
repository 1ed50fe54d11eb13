package com.baidu.homework.activity.user.livecommon.bridge;

import android.app.Activity;

import java.util.List;

/**
 * The user-centre library's view of the app's open screens.
 */
public interface IActivityStackProvider {
    List<Activity> getActivities();
}
