/*
 * Supplies the live-common bridge with the activity list kept by ActivityLifecycleTracker, as its
 * IActivityStackProvider implementation.
 */
package com.baidu.homework.router.livecommon;

import android.app.Activity;

import com.baidu.homework.activity.user.livecommon.bridge.IActivityStackProvider;
import com.baidu.homework.livecommon.lifecycle.ActivityLifecycleTracker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class ActivityStackProvider implements IActivityStackProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.baidu.homework.activity.user.livecommon.bridge.IActivityStackProvider
    public List<Activity> getActivities() {
        // When a Robust redirect is set on changeQuickRedirect, PatchProxy reports isSupported and
        // its result replaces the tracker's list.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9890, new Class[0], List.class);
        return proxy.isSupported ? (List) proxy.result : ActivityLifecycleTracker.getActivities();
    }
}
