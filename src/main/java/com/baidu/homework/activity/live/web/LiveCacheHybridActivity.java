/*
 * Hosts a cached hybrid web page for live lessons. The base activity builds the web view and calls
 * the factory methods here for the page delegate, params object, providers, page-status listener
 * and cache listener, while onCreate applies the loading and background options from the parsed
 * params. Lifecycle callbacks are forwarded to an H5PluginController, and event-bus subscriptions
 * let other code push JavaScript URLs, login reloads and volume-listening requests into the page.
 * Volume keys go to a VolumeChangeObserver only while a VolumeEvent has switched listening on, and
 * each level change is posted back to the page as a NATIVE_CALLBACK JSON payload. Most methods
 * first ask PatchProxy whether a redirect handles the call, and the nested LaunchBuilder writes
 * the Intent extras used to start this activity.
 */
package com.baidu.homework.activity.live.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.activity.live.web.action.LiveCloseGradeLoadingAction;
import com.baidu.homework.activity.live.web.action.LiveWebViewAction;
import com.baidu.homework.activity.live.web.observer.VolumeChangeObserver;
import com.baidu.homework.activity.live.web.observer.VolumeEvent;
import com.baidu.homework.activity.live.web.provider.LiveLoadingProvider;
import com.baidu.homework.activity.live.web.provider.LiveStatusBarProvider;
import com.baidu.homework.activity.live.web.provider.LiveTitleBarProvider;
import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.CommonStringUtils;
import com.baidu.homework.common.utils.RomUtils;
import com.baidu.homework.eventbus.Subscribe;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.eventbus.core.EventCenter;
import com.baidu.homework.eventbus.core.Event;
import com.baidu.homework.livecommon.helper.OrientationHelper;
import com.baidu.homework.livecommon.lifecycle.ActivityLifecycleTracker;
import com.baidu.homework.livecommon.res.ResourcesAdapter;
import com.baidu.homework.common.task.TaskUtils;
import com.baidu.homework.common.utils.ScreenUtils;
import com.baidu.homework.livecommon.util.WeakRunnable;
import com.baidu.homework.livecommon.widget.WebErrorTitleBar;
import com.baidu.homework_livecommon.R;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.work.debugplugin.DebugPlugin;
import com.syronix.arc.gate.Arc;
import com.syronix.common.web.WebView;
import com.syronix.hybrid.HybridWebViewLifecycleHelper;
import com.syronix.page.HybridPageDelegate;
import com.syronix.page.activity.BaseCacheHybridActivity;
import com.syronix.page.listener.DefaultCacheListener;
import com.syronix.page.listener.PageStatusListener;
import com.syronix.page.model.BaseHybridParamsInfo;
import com.syronix.page.provider.DefaultProviderFactory;
import com.syronix.page.provider.LoadingProvider;
import com.syronix.page.provider.ProviderFactory;
import com.syronix.page.provider.StatusBarProvider;
import com.syronix.page.provider.TitleBarProvider;
import com.syronix.plugin.H5PluginController;
import com.syronix.spi.locator.ServiceLocator;
import com.syronix.spi.service.activity.ActivityNameService;
import com.syronix.spi.service.intent.IntentCreator;
import com.syronix.spi.service.intent.IntentEnum;
import com.syronix.widget.CacheHybridWebView;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * zhibo activity
 *
 */
public class LiveCacheHybridActivity extends BaseCacheHybridActivity implements DebugHost {
    /**
     * Created in onCreate only when the activity starts in landscape, and released and set to null
     * in onDestroy, so it stays null for an activity that starts in portrait.
     */
    private OrientationHelper orientationHelper;
    /**
     * Static handle passed to every PatchProxy.proxy call in this class; when the returned result
     * reports isSupported, the method returns that result and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shows a fallback title bar through updateTitle after a load error; it is dismissed again on
     * a reload request and in onDestroy.
     */
    private WebErrorTitleBar.Helper titleBarHelper = WebErrorTitleBar.Helper.create();
    /**
     * Lazy cache for getResources: -1 means not yet computed, 1 means resources are wrapped by
     * ResourcesAdapter, 0 means the plain resources are used.
     */
    private int airClassResMode = -1;
    private int statusFlag = 0;
    /**
     * Mirror of the last value passed to setRequestedOrientation, which onConfigurationChanged
     * reads to decide whether to push a fixed orientation back.
     */
    int requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    /**
     * The base class's hybridParamsInfo cast to LiveHybridParamsInfo in onCreate; the cast holds
     * because createParamsInfo returns that type.
     */
    private LiveHybridParamsInfo paramsInfo;
    /**
     * Created lazily by startVolumeObserver and set back to null by stopVolumeObserver, so a
     * stopped observer is never reused.
     */
    private VolumeChangeObserver volumeObserver;
    /**
     * Gates onKeyDown: only while this is true are the volume keys diverted to volumeObserver
     * instead of the default handling.
     */
    private boolean volumeListening;
    /**
     * Created at the end of onCreate; every lifecycle method null-checks it before forwarding.
     */
    protected H5PluginController pluginController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a redirect is present and reports isSupported, the whole creation below is skipped,
        // including the event-bus registration.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 924, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.live.web.LiveCacheHybridActivity", "onCreate", true);
        // hybridParamsInfo and webView come from the base class and are read only after
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        // Pairs with EventCenter.unregister in onDestroy; from here on callWebJs,
        // loginRefreshWebView and callWebJsVolume receive their event types.
        EventCenter.register(this);
        Arc.writeLogWithType("hall", 2, "zbapp_LiveCacheHybridActivity", "onCreate() 网页开始加载", "onCreate", "LiveCacheHybridActivity", "");
        this.paramsInfo = (LiveHybridParamsInfo) hybridParamsInfo;
        // A hideLoading of 0 shows the loading view; any other value leaves it hidden, and null
        // params skip both this block and the colour block.
        if (paramsInfo != null && paramsInfo.hideLoading == 0) {
            getProviderManager().getLoadingProvider().showLoading();
            Arc.writeLogWithType("hall", 2, "zbapp_LiveCacheHybridActivity", "Webview load url = " + paramsInfo.inputUrl + " , 设置颜色异常:" + paramsInfo.backgroundColor, "onCreate", "LiveCacheHybridActivity", "");
        }
        if (paramsInfo != null && !TextUtils.isEmpty(paramsInfo.backgroundColor)) {
            try {
                // The colour is stored without a leading '#', so "FFFFFF" becomes "#FFFFFF"; a
                // value Color.parseColor rejects, such as "zz", throws IllegalArgumentException,
                // which is logged and leaves the default background.
                webView.setBackgroundColor(Color.parseColor("#" + paramsInfo.backgroundColor));
            }catch (IllegalArgumentException e) {
                Arc.writeLogWithType("hall", 2, "zbapp_backgroundColor", "设置颜色异常:" + paramsInfo.backgroundColor, "onCreate", "LiveCacheHybridActivity", "");
            }
        }
        // The orientation is checked once at creation, so rotating to landscape later does not
        // create an orientationHelper; getResources here runs through the override below.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientationHelper = new OrientationHelper(this, webView);
        }

        // Built after the web view is set up; onStart and later callbacks forward to it.
        pluginController = new H5PluginController(this);

        ActivityAgent.onTrace("com.baidu.homework.activity.live.web.LiveCacheHybridActivity", "onCreate", false);
    }

    @Override
    public Resources getResources() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 925, new Class[0], Resources.class);
        if (result.isSupported) {
            return (Resources) result.result;
        }
        // Computed on the first call only: 1 when the device is a tablet and the package name
        // equals the one string checked here, else 0; a phone therefore gets 0 and the plain
        // resources.
        if (this.airClassResMode == -1) {
            this.airClassResMode = ScreenUtils.isTablet(AppContextHolder.getApplication()) && getPackageName().equals("com.syronix.airclass") ? 1 : 0;
        }
        // Mode 1 wraps the resources with ResourcesAdapter on each call rather than caching the
        // wrapped object.
        return this.airClassResMode == 1 ? ResourcesAdapter.adapt(super.getResources(), this) : super.getResources();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestedOrientation)}, this, changeQuickRedirect, false, 926, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
        // Stored after the super call so onConfigurationChanged compares against the latest
        // request; the delayed task below also comes back through this method and refreshes it.
        this.requestedOrientation = requestedOrientation;
        Log.e("setRequestedOrientation", "orientation: " + requestedOrientation);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 927, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // requestedOrientation starts unspecified, so until setRequestedOrientation is called no
        // change is reverted below. A configuration that already matches a fixed landscape or
        // portrait request returns here with nothing scheduled.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && this.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            return;
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && this.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            return;
        }
        // For example, with PORTRAIT requested and the configuration turning landscape, a task is
        // posted that re-applies PORTRAIT after 1000 ms; sensor values such as the ones set by
        // handleScreenOrientation schedule nothing.
        final int target = this.requestedOrientation;
        if (target == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || target == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // target is a final copy, so a later setRequestedOrientation call does not change the
            // value this pending task applies.
            TaskUtils.postDelayed(new WeakRunnable(new WeakReference(this)) {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void safeRun() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 955, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    LiveCacheHybridActivity.this.setRequestedOrientation(target);
                }
            }, 1000);
        }
        // Logs the whole new configuration at error level, also on the paths that schedule a task.
        Log.e("onConfigurationChanged", "changeList: " + newConfig);
    }

    @Override
    public void showDebugInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 928, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Adds a blue "LiveHybrid" label to the root layout; a tap hides it with GONE without
        // removing it, so each call adds another label.
        RelativeLayout root = findViewById(R.id.webview_root_layout);
        final TextView debugView = new TextView(this);
        debugView.setBackgroundColor(Color.parseColor("#0000ff"));
        debugView.setText("LiveHybrid");
        debugView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 956, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                debugView.setVisibility(View.GONE);
            }
        });
        root.addView(debugView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        // Binds the current web view to the debug plugin so it can inspect this page.
        DebugPlugin.getInstance().bindWebView(webView);
    }

    /**
     * Returns null until onCreate has created the controller.
     */
    public H5PluginController getPluginController() {
        return pluginController;
    }

    @Override
    public void registerWebActions() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 929, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base actions are registered first; the two names below are then added under the
        // exact strings the page uses to call native code.
        super.registerWebActions();
        // The page's "requestDataFromNative" calls go to LiveWebViewAction and its
        // "loadingTypeClose" calls go to LiveCloseGradeLoadingAction.
        webView.registerHereditrayAction("requestDataFromNative", new LiveWebViewAction());
        webView.registerHereditrayAction("loadingTypeClose", new LiveCloseGradeLoadingAction());
    }

    @Override
    public HybridPageDelegate createPageDelegate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 930, new Class[0], HybridPageDelegate.class);
        if (result.isSupported) {
            return (HybridPageDelegate) result.result;
        }
        return new LiveHybridPageDelegate();
    }

    @Override
    public BaseHybridParamsInfo createParamsInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 931, new Class[0], BaseHybridParamsInfo.class);
        if (result.isSupported) {
            return (BaseHybridParamsInfo) result.result;
        }
        // Must stay a LiveHybridParamsInfo: onCreate and onPageFinished cast hybridParamsInfo to
        // that type.
        return new LiveHybridParamsInfo();
    }

    @Override
    public ProviderFactory createProviderFactory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 932, new Class[0], ProviderFactory.class);
        if (result.isSupported) {
            return (ProviderFactory) result.result;
        }
        // Replaces only the loading, title-bar and status-bar providers with live variants; every
        // other provider comes from DefaultProviderFactory unchanged.
        return new DefaultProviderFactory() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public LoadingProvider createLoadingProvider() {
                PatchProxyResult result1 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 957, new Class[0], LoadingProvider.class);
                if (result1.isSupported) {
                    return (LoadingProvider) result1.result;
                }
                return new LiveLoadingProvider() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onRequestReload() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 960, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // The base reload runs first, then the fallback title bar shown by
                        // updateTitle after an error is dismissed so it does not stay over the
                        // reloaded page.
                        super.onRequestReload();
                        LiveCacheHybridActivity.this.titleBarHelper.dismiss();
                        Arc.writeLogWithType("hall", 3, "zbapp_LiveCacheHybridActivity", "onRequestReload", "createLoadingProvider", "LiveCacheHybridActivity", "");
                    }
                };
            }

            @Override
            public TitleBarProvider createTitleBarProvider() {
                PatchProxyResult result1 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 958, new Class[0], TitleBarProvider.class);
                if (result1.isSupported) {
                    return (TitleBarProvider) result1.result;
                }
                return new LiveTitleBarProvider();
            }

            @Override
            public StatusBarProvider createStatusBarProvider() {
                PatchProxyResult result1 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 959, new Class[0], StatusBarProvider.class);
                if (result1.isSupported) {
                    return (StatusBarProvider) result1.result;
                }
                return new LiveStatusBarProvider();
            }
        };
    }

    @Override
    public PageStatusListener createPageStatusListener() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 933, new Class[0], PageStatusListener.class);
        if (result.isSupported) {
            return (PageStatusListener) result.result;
        }
        // Drives the loading provider from page events: an error shows the failure view, while a
        // finished page shows either the error view or the main view.
        return new PageStatusListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onPageFinished(WebView view, String url) {
                if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 961, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPageFinished(view, url);
                // isReceivedError belongs to the PageStatusListener base; after onReceivedError
                // has shown the failure view, the finish callback switches to the error view and
                // the fallback title.
                if (isReceivedError) {
                    LiveCacheHybridActivity.this.getProviderManager().getLoadingProvider().showErrorView();
                    LiveCacheHybridActivity.this.updateTitle(null);
                    Arc.writeLogWithType("hall", 2, "zbapp_LiveCacheHybridActivity", "onPageFinished() isReceivedError url = " + url, "createPageStatusListener", "LiveCacheHybridActivity", "");
                }else {
                    // Reads hybridParamsInfo afresh into a local that shadows the activity's
                    // paramsInfo field.
                    LiveHybridParamsInfo paramsInfo = (LiveHybridParamsInfo) hybridParamsInfo;
                    // A loadingType of 0 reveals the main view as soon as the page finishes; any
                    // other value leaves the loading view up, and onCloseLoading is the path in
                    // this class that dismisses it.
                    if (paramsInfo != null && paramsInfo.loadingType == 0) {
                        LiveCacheHybridActivity.this.getProviderManager().getLoadingProvider().showMainView();
                        Arc.writeLogWithType("hall", 2, "zbapp_LiveCacheHybridActivity", "onPageFinished() showMainView url = " + url, "createPageStatusListener", "LiveCacheHybridActivity", "");
                    }
                }
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 962, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The failure view and a null fallback title are shown before logging the error
                // code, description and failing URL.
                LiveCacheHybridActivity.this.getProviderManager().getLoadingProvider().showLoadFailed();
                LiveCacheHybridActivity.this.updateTitle(null);
                Arc.writeLogWithType("hall", 4, "zbapp_LiveCacheHybridActivity", "onReceivedError() errorCode = " + errorCode + " description : " + description + " failingUrl = " + failingUrl, "onReceivedError", "LiveCacheHybridActivity", "");
            }
        };
    }

    @Override
    public CacheHybridWebView.CacheListener createCacheListener() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 934, new Class[0], CacheHybridWebView.CacheListener.class);
        if (result.isSupported) {
            return (CacheHybridWebView.CacheListener) result.result;
        }
        // Adds no overrides, so cache events get DefaultCacheListener behaviour.
        return new DefaultCacheListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
        };
    }


    /**
     * Shows the fallback title bar only when params exist and the page's own title bar is hidden;
     * both error paths pass null as the title.
     */
    private void updateTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 935, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (hybridParamsInfo != null && !hybridParamsInfo.isShowTitleBar) {
            // attach is called on each show, tying the helper to the current rootView before
            // showing the title.
            this.titleBarHelper.attach(rootView).show(title);
        }
    }

    /**
     * The cast holds because createLoadingProvider above always returns a LiveLoadingProvider
     * subclass.
     */
    @Override
    public void onCloseLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 936, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ((LiveLoadingProvider) getProviderManager().getLoadingProvider()).dismissLoading();
    }

    @Override // android.app.Activity
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 937, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A second finish call while already finishing returns here, so the index screen is not
        // launched twice.
        if (isFinishing()) {
            return;
        }
        // Launches the index screen only when stayApp is set, no tracked activity matches the
        // class named by ActivityNameService, and this is the only tracked activity.
        if (getHybridParams().stayApp && !hasAirClassActivity() && ActivityLifecycleTracker.getActivities().size() == 1) {
            Bundle bundle = new Bundle();
            // Tab index 0 and the new-task flag travel as bundle values for the IntentCreator to
            // turn into the index Intent.
            bundle.putInt("INPUT_TAB_INDEX", 0);
            bundle.putBoolean("FLAG_ACTIVITY_NEW_TASK", true);
            try {
                startActivity(ServiceLocator.get(IntentCreator.class).createIntent(IntentEnum.INDEX_ACTIVITY, bundle));
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The orientation is adjusted before super.finish so it is set while this activity is
        // still the one on top.
        handleScreenOrientation();
        super.finish();
    }

    private void handleScreenOrientation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 938, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Applies only from API 27 (O_MR1) on one ROM and one device model named in the check; all
        // other devices return without changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && RomUtils.isHuawei() && Build.MODEL.contains("BKK-AL10")) {
            List<Activity> list = ActivityLifecycleTracker.getActivities();
            // With a tracked list such as [index, this], size 2 gives get(0), the activity below
            // the last one; a portrait one there leads to SENSOR_PORTRAIT here.
            if (list != null && list.size() >= 2) {
                Configuration configuration = list.get(list.size() - 2).getResources().getConfiguration();
                Arc.writeLogWithType("hall", 2, "zbapp_finish", "设置屏幕方向", "handleScreenOrientation", "LiveCacheHybridActivity", "");
                if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // Sensor variants are used, so onConfigurationChanged schedules no revert for
                    // them.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                } else if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }
            }
        }
    }

    /**
     * Scans the tracked activities for a class name equal to the one ActivityNameService returns;
     * an empty or null list gives false.
     */
    private boolean hasAirClassActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 939, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            List<Activity> list = ActivityLifecycleTracker.getActivities();
            if (list == null || list.isEmpty()) {
                return false;
            }
            for (Activity activity : list) {
                // The service is looked up again for each activity compared.
                if (activity != null && activity.getComponentName().getClassName().equals(ServiceLocator.get(ActivityNameService.class).getActivityClassName())) {
                    return true;
                }
            }
            return false;
        }catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 940, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.live.web.LiveCacheHybridActivity", "onStart", true);
        super.onStart();
        // Forwarded after super.onStart so the base page is started before the plugins.
        if (pluginController != null) {
            pluginController.onStart();
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.live.web.LiveCacheHybridActivity", "onStart", false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 941, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.live.web.LiveCacheHybridActivity", "onResume", true);
        super.onResume();
        if (pluginController != null) {
            // isHomeClick is passed to the plugins on resume, pause and stop; with null params it
            // is treated as false.
            pluginController.onResume(hybridParamsInfo != null && hybridParamsInfo.isHomeClick);
        }
        // Tells the debug plugin which activity is in front; onPause clears it again.
        DebugPlugin.getInstance().onActivityResumed(this);
        ActivityAgent.onTrace("com.baidu.homework.activity.live.web.LiveCacheHybridActivity", "onResume", false);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 942, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        if (pluginController != null) {
            pluginController.onPause(hybridParamsInfo != null && hybridParamsInfo.isHomeClick);
        }
        DebugPlugin.getInstance().onActivityPaused();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 943, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        if (pluginController != null) {
            pluginController.onStop(hybridParamsInfo!=null && hybridParamsInfo.isHomeClick);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 944, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // After the base teardown, event type 43 is posted while this activity is still
        // registered, then it unregisters.
        super.onDestroy();
        EventCenter.post(43);
        EventCenter.unregister(this);
        // Unregisters any volume observer and clears volumeListening, so a pending listener cannot
        // call back into the page.
        stopVolumeObserver();
        if (this.orientationHelper != null) {
            this.orientationHelper.release();
            this.orientationHelper = null;
        }
        this.titleBarHelper.dismiss();
        if (pluginController != null) {
            // The plugins get onDestroy first and then release.
            pluginController.onDestroy();
            pluginController.release();
        }
    }

    /**
     * Treats the event data as a URL, usually a "javascript:" string, and loads it in the cached
     * web view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, types = 42)
    public void callWebJs(Event<String> eventData) {
        if (PatchProxy.proxy(new Object[]{eventData}, this, changeQuickRedirect, false, 945, new Class[]{Event.class}, Void.TYPE).isSupported) {
            return;
        }
        String data = eventData.getData();
        // The log line is written before the empty check, so empty events are logged too.
        Arc.writeLogWithType("hall", 2, "zbapp_LiveCacheHybridActivity", " callWebJs eventType=[" + eventData.type + "] data[ " + data + " ]", "callWebJs", "LiveCacheHybridActivity", "");
        if (CommonStringUtils.isEmpty(data)) {
            return;
        }
        CacheHybridWebView cacheWebView = getCacheWebView();
        // Uses getCacheWebView here, while sendVolumeCallback loads into the webView field.
        if (cacheWebView != null) {
            cacheWebView.loadUrl(data);
        }
    }

    /**
     * Handles events of type 19, which LoginUtils posts on a sign-in or out, by reloading every
     * HybridWebView the helper finds in this activity, not only the main one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, types = 19)
    public void loginRefreshWebView(Event event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 946, new Class[]{Event.class}, Void.TYPE).isSupported) {
            return;
        }
        Arc.writeLogWithType("hall", 2, "zbapp_LiveCacheHybridActivity", "接收到eventbus -- login " + getClass().getName(), "loginRefreshWebView", "LiveCacheHybridActivity", "");
        HybridWebViewLifecycleHelper.traverse(this, new HybridWebViewLifecycleHelper.Visitor() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override // com.syronix.hybrid.HybridWebViewLifecycleHelper.Visitor
            public void visit(HybridWebView hybridWebView) {
                if (PatchProxy.proxy(new Object[]{hybridWebView}, this, changeQuickRedirect, false, 964, new Class[]{HybridWebView.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The visitor null-checks each view and reloads and logs only non-null ones.
                if (hybridWebView != null) {
                    hybridWebView.reload();
                    Arc.writeLogWithType("hall", 2, "zbapp_LiveCacheHybridActivity", "webView -- reload  " + hybridWebView.getClass().getName(), "loginRefreshWebView.visit", "LiveCacheHybridActivity", "");
                }
            }
        });
    }

    /**
     * Returns false for the base class's page-cache switch, unlike the cache-related factories
     * above.
     */
    @Override
    public boolean isPageCacheEnabled() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(keyCode), event}, this, changeQuickRedirect, false, 947, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (!this.volumeListening || (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_VOLUME_UP)) {
            return super.onKeyDown(keyCode, event);
        } else {
            // The volume key goes to the observer, and returning true stops it from reaching
            // super.onKeyDown.
            this.volumeObserver.onVolumeKey(keyCode);
            return true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void callWebJsVolume(VolumeEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 948, new Class[]{VolumeEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Listening starts only for status 1 with a non-empty actionType; a null event, status 0
        // or an empty actionType all stop it.
        if (event != null && event.status == 1 && !TextUtils.isEmpty(event.actionType)) {
            startVolumeObserver(event.actionType);
        } else {
            stopVolumeObserver();
        }
    }

    private void startVolumeObserver(final String actionType) {
        if (PatchProxy.proxy(new Object[]{actionType}, this, changeQuickRedirect, false, 949, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The flag is set before registration, so onKeyDown diverts volume keys as soon as this
        // returns.
        this.volumeListening = true;
        // An observer that is already registered is left as is, so a second start keeps the
        // listener and actionType of the first.
        if (this.volumeObserver == null || !this.volumeObserver.isRegistered()) {
            if (this.volumeObserver == null) {
                this.volumeObserver = new VolumeChangeObserver(this);
            }
            // The maximum is read once at registration and captured by the listener for every
            // later callback.
            final int maxVolume = this.volumeObserver.getMaxVolume();
            this.volumeObserver.setOnVolumeChangeListener(currentLevel -> sendVolumeCallback(maxVolume, actionType, currentLevel));
            this.volumeObserver.register();
        }
    }

    /**
     * Builds the payload {"action_type":t,"data":{"data":{"volume":v},"code":0,"msg":"success"}}
     * and runs it through NATIVE_CALLBACK in the page.
     */
    private void sendVolumeCallback(int maxVolume, String actionType, int currentLevel) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(maxVolume), actionType, Integer.valueOf(currentLevel)}, this, changeQuickRedirect, false, 951, new Class[]{Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject returnParams = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            // Volume is the fraction currentLevel / maxVolume, e.g. level 5 of 15 gives about
            // 0.333; a maxVolume of 0 gives a non-finite value that JSONObject.put rejects with
            // JSONException.
            data.put("volume", currentLevel / ((float) maxVolume));
            JSONObject wrapperObj = new JSONObject();
            wrapperObj.put("data", data);
            wrapperObj.put("code", 0);
            wrapperObj.put("msg", "success");
            returnParams.put("action_type", actionType);
            returnParams.put("data", wrapperObj);
        }catch (JSONException e) {
            e.printStackTrace();
        }
        // Ending in void(0) makes the javascript: URL evaluate to undefined, so the web view runs
        // the call without replacing the page.
        String javaScript = "javascript:NATIVE_CALLBACK(" + returnParams.toString() + ");void(0);";
        webView.loadUrl(javaScript);
    }

    private void stopVolumeObserver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 950, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Can be called with no observer, as onDestroy does; the flag is cleared and the null
        // check skips unregistering.
        this.volumeListening = false;
        if (this.volumeObserver != null) {
            this.volumeObserver.unregister();
            // Nulling the observer makes the next startVolumeObserver create a fresh one with the
            // new actionType.
            this.volumeObserver = null;
        }
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 953, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.live.web.LiveCacheHybridActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.baidu.homework.activity.live.web.LiveCacheHybridActivity", "onRestart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The boolean is boxed as a byte 1 or 0 for the redirect check.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 954, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.live.web.LiveCacheHybridActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Builds an explicit Intent for this activity; each setter adds extras and returns this for
     * chaining, and the caller starts the activity with getIntent.
     */
    public static class LaunchBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Extras whose setters are never called are simply absent from this Intent.
         */
        Intent intent;

        public LaunchBuilder(Context context) {
            this.intent = new Intent(context, LiveCacheHybridActivity.class);
        }

        public Intent getIntent() {
            return this.intent;
        }

        public LaunchBuilder setInputHtml(String inputHtml) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{inputHtml}, this, changeQuickRedirect, false, 965, new Class[]{String.class}, LaunchBuilder.class);
            if (result.isSupported) {
                return (LaunchBuilder) result.result;
            }
            this.intent.putExtra("inputHtml", inputHtml);
            return this;
        }

        public LaunchBuilder setHideNav(int hideNav) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(hideNav)}, this, changeQuickRedirect, false, 966, new Class[]{Integer.TYPE}, LaunchBuilder.class);
            if (result.isSupported) {
                return (LaunchBuilder) result.result;
            }
            this.intent.putExtra("hideNav", hideNav);
            return this;
        }

        public LaunchBuilder setHideStatus(int hideStatus) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(hideStatus)}, this, changeQuickRedirect, false, 967, new Class[]{Integer.TYPE}, LaunchBuilder.class);
            if (result.isSupported) {
                return (LaunchBuilder) result.result;
            }
            this.intent.putExtra("hideStatus", hideStatus);
            return this;
        }

        public LaunchBuilder setLandscapeType(int landscapeType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(landscapeType)}, this, changeQuickRedirect, false, 968, new Class[]{Integer.TYPE}, LaunchBuilder.class);
            if (result.isSupported) {
                return (LaunchBuilder) result.result;
            }
            this.intent.putExtra("landscapeType", landscapeType);
            return this;
        }

        public LaunchBuilder setLandscape(int landscape) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(landscape)}, this, changeQuickRedirect, false, 969, new Class[]{Integer.TYPE}, LaunchBuilder.class);
            if (result.isSupported) {
                return (LaunchBuilder) result.result;
            }
            // The landscape value is written under the key "isLandscape", which differs from the
            // setter's name.
            this.intent.putExtra("isLandscape", landscape);
            return this;
        }

        public LaunchBuilder setUrl(String url) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 970, new Class[]{String.class}, LaunchBuilder.class);
            if (result.isSupported) {
                return (LaunchBuilder) result.result;
            }
            this.intent.putExtra("url", url);
            return this;
        }

        public LaunchBuilder setStaticTitle(String staticTitle) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{staticTitle}, this, changeQuickRedirect, false, 971, new Class[]{String.class}, LaunchBuilder.class);
            if (result.isSupported) {
                return (LaunchBuilder) result.result;
            }
            // The same title is written under two keys, "staticTitle" and "ZybStaticTitle".
            this.intent.putExtra("staticTitle", staticTitle);
            this.intent.putExtra("ZybStaticTitle", staticTitle);
            return this;
        }

        public LaunchBuilder setForbidBack(boolean isForbidBack) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Byte.valueOf(isForbidBack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 974, new Class[]{Boolean.TYPE}, LaunchBuilder.class);
            if (result.isSupported) {
                return (LaunchBuilder) result.result;
            }
            // Stored as a boolean extra, unlike the int flags such as hideNav and hideStatus.
            this.intent.putExtra("forbidBack", isForbidBack);
            return this;
        }

        public LaunchBuilder setFinish(boolean isFinish) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Byte.valueOf(isFinish ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 975, new Class[]{Boolean.TYPE}, LaunchBuilder.class);
            if (result.isSupported) {
                return (LaunchBuilder) result.result;
            }
            this.intent.putExtra("isFinish", isFinish);
            return this;
        }

        public LaunchBuilder setPostFunction(int postFunction, String postParam) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(postFunction), postParam}, this, changeQuickRedirect, false, 976, new Class[]{Integer.TYPE, String.class}, LaunchBuilder.class);
            if (result.isSupported) {
                return (LaunchBuilder) result.result;
            }
            // The function code and its parameter are written as a pair under "postFunction" and
            // "postParam".
            this.intent.putExtra("postFunction", postFunction);
            this.intent.putExtra("postParam", postParam);
            return this;
        }

        public LaunchBuilder setStaBarFull(int staBarFull) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(staBarFull)}, this, changeQuickRedirect, false, 979, new Class[]{Integer.TYPE}, LaunchBuilder.class);
            if (result.isSupported) {
                return (LaunchBuilder) result.result;
            }
            this.intent.putExtra("staBarFull", staBarFull);
            return this;
        }

        public LaunchBuilder setLoadingType(int loadingType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(loadingType)}, this, changeQuickRedirect, false, 980, new Class[]{Integer.TYPE}, LaunchBuilder.class);
            if (result.isSupported) {
                return (LaunchBuilder) result.result;
            }
            // This is the value onPageFinished reads: 0 reveals the main view when loading ends.
            this.intent.putExtra("loadingType", loadingType);
            return this;
        }

        public LaunchBuilder setDialog(String title, String subTitle, String positiveText, String negativeText, int closeBtn) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{title, subTitle, positiveText, negativeText, Integer.valueOf(closeBtn)}, this, changeQuickRedirect, false, 981, new Class[]{String.class, String.class, String.class, String.class, Integer.TYPE}, LaunchBuilder.class);
            if (result.isSupported) {
                return (LaunchBuilder) result.result;
            }
            // The dialog texts and the close-button flag go under five keys, each with a "dialog"
            // prefix.
            this.intent.putExtra("dialogTitle", title);
            this.intent.putExtra("dialogSubTitle", subTitle);
            this.intent.putExtra("dialogPositiveText", positiveText);
            this.intent.putExtra("dialogNegativeText", negativeText);
            this.intent.putExtra("dialogCloseBtn", closeBtn);
            return this;
        }
    }
}
