/*
 * Lets callers that only know the service interfaces reach IndexActivity: its class name, whether
 * it is active, a pending scheme URL and intents that open it. Every answer comes from
 * IndexActivity's statics or factory methods, and the class keeps no state besides the shared
 * patch hook. Methods with a PatchProxy check return the proxy result when it reports isSupported
 * and otherwise fall through to IndexActivity. createIntent(IntentEnum, Bundle) has no such check.
 */
package com.syronix.airclass.serviceimpl.index;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.baidu.homework.activity.index.IndexActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.spi.service.activity.ActivityNameService;
import com.syronix.spi.service.index.IndexPageService;
import com.syronix.spi.service.intent.IntentCreator;
import com.syronix.spi.service.intent.IntentEnum;

public class IndexService implements IndexPageService, ActivityNameService, IntentCreator {


    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getIndexClassName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10748, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Logged at warning level on every unpatched call, and the returned name is the same
        // canonical name that was logged.
        Log.w("IndexService", "getIndexClassName: " + IndexActivity.class.getCanonicalName());
        return IndexActivity.class.getCanonicalName();
    }

    @Override
    public void setIndexSchemeUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 10750, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.w("IndexService", "setIndexSchemeUrl: " + url);
        // Only stores the URL in IndexActivity's static field, replacing any earlier value;
        // nothing here opens it.
        IndexActivity.pendingRouterUri = url;
    }

    @Override
    public boolean isIndexCreated() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10751, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Log.w("IndexService", "isIndexCreated: ");
        // Reads IndexActivity's static sIsActive flag directly, with no synchronization here.
        return IndexActivity.sIsActive;
    }

    @Override
    public Intent createIntent(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 10752, new Class[]{Activity.class}, Intent.class);
        return proxy.isSupported ? (Intent) proxy.result : IndexActivity.createIntent(activity);
    }

    @Override
    public Intent createLiveIntent(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 10753, new Class[]{Activity.class}, Intent.class);
        return proxy.isSupported ? (Intent) proxy.result : IndexActivity.createLiveIntent(activity);
    }

    @Override
    public String getActivityClassName() {
        // Goes through getIndexClassName, so its patch check and its log line apply here too.
        return getIndexClassName();
    }

    /** The home screen (the only screen IntentEnum names), with the extras. */
    @Override
    public Intent createIntent(IntentEnum screen, Bundle extras) {
        // Has no patch check and ignores screen. The intent is built from AppContextHolder's
        // context rather than from a caller's activity, and putExtras returns that same Intent
        // with the extras added.
        return IndexActivity.createIntent(com.baidu.homework.base.AppContextHolder.getContext()).putExtras(extras);
    }
}
