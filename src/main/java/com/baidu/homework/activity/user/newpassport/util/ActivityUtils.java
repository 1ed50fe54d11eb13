/*
 * Resolves the Activity behind a Context and tells whether an Activity can still be used; both are
 * static helpers that share no state beyond the patch hook.
 */
package com.baidu.homework.activity.user.newpassport.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ActivityUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Activity getActivity(Context context) {
        // When a Robust patch replaces this method, the patched result is returned and the body
        // below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1482, new Class[]{Context.class}, Activity.class);
        if (proxyResult.isSupported) {
            return (Activity) proxyResult.result;
        }

        // An Activity passed in directly is returned at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && context instanceof Activity) {
            return (Activity) context;
        }
        // Other contexts are unwrapped through their base contexts until an Activity appears. Null
        // input, or a chain ending in a context that is not a wrapper, returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }


    public static boolean isActivityDead(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 1484, new Class[]{Activity.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Null counts as dead. isDestroyed exists only from API 17, so older devices rely on
        // isFinishing alone.
        return activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }
}
