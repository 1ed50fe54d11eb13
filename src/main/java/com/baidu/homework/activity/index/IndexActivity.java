/*
 * Hosts the app's home screen: a FragmentTabHost whose tab fragments come from a page delegate,
 * driven by a custom bottom bar instead of the built-in tab indicators. Launch intents choose the
 * starting tab through the INPUT_TAB_INDEX extra or a tab query parameter on a VIEW intent, while
 * a static pending router URI can override that tab and is then opened and cleared.
 * BottomTabController keeps the bar's selected state, unread dot and icon animations in step with
 * the tab host, and gates the mine tab behind login. After creation, startup work is queued on an
 * idle scheduler at rising delays, including a course-check request whose callback stores image
 * and switch settings and refreshes the mine tab fragment. Event-bus subscriptions and the back
 * key switch tabs, or exit on a second press within two seconds.
 */
package com.baidu.homework.activity.index;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.baidu.homework.activity.UserFragment;
import com.baidu.homework.activity.base.TitleFragment;
import com.baidu.homework.activity.message.MessageManager;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.CommonPreference;
import com.baidu.homework.common.login.LoginUtils;
import com.baidu.homework.common.net.NetCallbacks;
import com.baidu.homework.common.net.model.v1.Coursecheckappinfo;
import com.baidu.homework.common.statistics.StatisticsHelper;
import com.baidu.homework.common.ui.dialog.LoadingDialog;
import com.baidu.homework.common.utils.AppConfigUtils;
import com.baidu.homework.common.utils.CommonStringUtils;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.common.utils.RomUtils;
import com.baidu.homework.common.utils.UpdateDialogUtils;
import com.baidu.homework.common.utils.WindowUtils;
import com.baidu.homework.eventbus.Subscribe;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.eventbus.core.CommonEvent;
import com.baidu.homework.eventbus.core.EventCenter;
import com.baidu.homework.eventbus.core.login.LoginStatusEvent;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.salelog.LogChannels;
import com.baidu.homework.livecommon.config.item.SwitchKeyType;
import com.baidu.homework.livecommon.event.EventReporter;
import com.baidu.homework.livecommon.event.EventStat;
import com.baidu.homework.livecommon.event.LiveEventIds;
import com.baidu.homework.livecommon.logger.LiveLog;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.livecommon.util.OsTypeUtil;
import com.baidu.homework.livecommon.util.ScreenUtils;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mmkv.MMKV;
import com.syronix.airclass.R;
import com.syronix.airclass.services.in.ICustomService;
import com.syronix.airclass.usercenter.UserCenterFragment;
import com.syronix.arc.gate.Arc;
import com.syronix.common.datastorage.DataStorage;
import com.syronix.common.datastorage.store.StoreStorage;
import com.syronix.common.logger.Logger;
import com.syronix.design.base.CompatTitleFragment;
import com.syronix.plugin.runtimestatistical.BlockManager;
import com.syronix.thread.ThreadPools;
import com.dradenor.base.annotation.AppMainPage;
import com.dradenor.lib.LibPreference;
import com.dradenor.util.vendor.HuaWeiUtils;
import com.dradenor.util.vendor.VivoUtils;

import java.lang.ref.WeakReference;

/**
 * 主页
 */
@AppMainPage
public class IndexActivity extends LiveBaseActivity implements com.baidu.homework.livecommon.adapt.pad.PadAdaptable {
    /**
     * Redirect hook read by the PatchProxy.proxy guards of this activity's own methods; when a
     * guard reports isSupported, the method returns the hook's result and skips its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Logger sLogger = LogChannels.homeMainLogger;

    /**
     * True from onCreate until onDestroy; static, so it is shared by all instances of this
     * activity.
     */
    public static boolean sIsActive;

    /**
     * Holds one fragment per delegate-supplied class, tagged TAB_0, TAB_1 and so on; it is set in
     * onCreate, so selectTab calls made before then find null and skip switching.
     */
    private ModifiedFragmentTabHost tabHost;
    /**
     * Request code for the verification-code login; onActivityResult matches it to open the mine
     * tab after a successful login.
     */
    private int loginRequestCode = 1001;
    private BottomTabController tabController;
    private LoadingDialog dialogHelper = new LoadingDialog();
    /**
     * Set by the first back press and cleared 2000 ms later; a back press while it is set finishes
     * the activity.
     */
    private boolean isExitPending = false;
    /**
     * Holds the startup tasks queued in scheduleDelayedTasks; onDestroy clears it.
     */
    private IdleTaskScheduler delayedTasks = new IdleTaskScheduler();

    /**
     * Chooses the pad delegate and is passed to each tab icon; onCreate sets it to false.
     */
    private boolean isAdaptPad;

    /**
     * Supplies the layout id, the tab fragment classes and view setup, and also receives activity
     * results.
     */
    private IndexTab pageDelegate;

    /**
     * When non-null, told about a re-click on the selected tab and, for the mine tab under the
     * live switch, asked to dispatch a pending event.
     */
    private IndexTabController tabCallback;

    /**
     * Route waiting to be opened; while it is non-empty, selectTab ignores its argument and uses
     * pendingTabIndex. handleRouterUri opens it and resets it to the empty string.
     */
    public static String pendingRouterUri;
    /**
     * Last index passed to tabHost.setCurrentTab by selectTab.
     */
    public static int currentTabIndex;

    /**
     * Tab taken from the pending route's jumpLiveClass parameter: 1 stays 1 and any other digits
     * give 0; handleRouterUri sets it to -1, which selectTab treats as tab 0.
     */
    private int pendingTabIndex = 0;

    /**
     * Length of the bottom bar arrays and the modulus for a deep link's tab parameter, e.g. tab=7
     * gives 7 % 3 = 1.
     */
    public static int TAB_COUNT = 3;
    /**
     * Index of the mine tab; clicks on it require login, and its fragment is looked up under the
     * tag TAB_2.
     */
    public static int MINE_TAB_INDEX = 2;

    /**
     * Opens tab 0 in a fresh task: NEW_TASK together with CLEAR_TASK removes any activities
     * already in that task.
     */
    public static Intent createIntent(Context context) {
        // Most methods here open with this guard: when the redirect reports isSupported, its
        // result is returned and the body below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 552, new Class[]{Context.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent(context, IndexActivity.class);
        intent.putExtra("INPUT_TAB_INDEX", 0);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    /**
     * Targets tab 1; NEW_TASK lets a context that is not an activity start it, and CLEAR_TOP
     * removes activities above an existing instance.
     */
    public static Intent createNewTaskIntent(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 553, new Class[]{Context.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent(context, IndexActivity.class);
        intent.putExtra("INPUT_TAB_INDEX", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Tab 0 with CLEAR_TOP only; unlike createIntent it adds no NEW_TASK flag.
     */
    public static Intent createLiveIntent(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 554, new Class[]{Context.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent(context, IndexActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("INPUT_TAB_INDEX", 0);
        return intent;
    }

    /**
     * Like createLiveIntent but targets MINE_TAB_INDEX; selectTab does not check login, so this
     * opens the mine tab even when logged out.
     */
    public static Intent createMeIntent(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 555, new Class[]{Context.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent(context, IndexActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("INPUT_TAB_INDEX", MINE_TAB_INDEX);
        return intent;
    }

    /**
     * Tag linking a tab index to its tab spec and fragment, e.g. 2 gives TAB_2; onTabChanged
     * parses the number back from after the TAB_ prefix.
     */
    private static String getTabTag(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, null, changeQuickRedirect, true, 556, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "TAB_" + index;
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 557, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);

        // The pending route is parsed before selectTab so its jumpLiveClass tab overrides the tab
        // this intent asks for.
        if (!TextUtils.isEmpty(pendingRouterUri)) {
            parseJumpLiveClass();
        }

        // The explicit extra wins over a VIEW intent's tab query parameter; a value of -1 from the
        // extra is ignored.
        if (intent.hasExtra("INPUT_TAB_INDEX")) {
            int selectIndex = intent.getIntExtra("INPUT_TAB_INDEX", -1);
            if (selectIndex != -1) {
                selectTab(selectIndex);
            }
        } else if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri dataUri = intent.getData();
            if (dataUri != null) {
                String selectIndexStr = dataUri.getQueryParameter("tab");
                // isDigitsOnly admits only digit strings, so the number is non-negative; e.g.
                // tab=4 selects 4 % 3 = 1.
                if (!TextUtils.isEmpty(selectIndexStr) && TextUtils.isDigitsOnly(selectIndexStr)) {
                    int selectIndex = Math.abs(Integer.parseInt(selectIndexStr));
                    selectTab(selectIndex % TAB_COUNT);
                }
            }
        }
        // Runs after selectTab so the pending route can still override the tab before it is
        // cleared.
        handleRouterUri();
    }

    /**
     * Opens the pending route, if there is one, then clears both route and tab so later selectTab
     * calls use their own index.
     */
    private void handleRouterUri() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 558, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(pendingRouterUri)) {
            Uri uri = Uri.parse(pendingRouterUri);
            if (uri != null) {
                LiveLog.log("router: 跳转地址：fixUri = " + uri);
                // A route whose string holds one of the two live paths and the text url anywhere
                // is opened as a hybrid page from its decoded url parameter; any other route goes
                // through ARouter by URI.
                if ((uri.toString().contains("/app/live/web") || uri.toString().contains("/basework/live/coursedetail")) && uri.toString().contains("url")) {
                    String url = uri.getQueryParameter("url");
                    url = CommonStringUtils.decodeUrl(url);
                    LiveLog.log("router: 跳转地址：hybrid url = " + url);
                    com.baidu.homework.routernative.NativeRouter.openUrl(this, url);
                } else {
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build(uri).navigation();
                }
            }

        }
        // Reset even when no route was pending, so pendingTabIndex is -1 after each call.
        pendingTabIndex = -1;
        pendingRouterUri = "";
    }

    /**
     * Reads jumpLiveClass from the pending route into pendingTabIndex: 1 maps to tab 1, other
     * digit strings to tab 0, and a missing or non-digit value leaves the field as it was.
     * Exceptions are printed and swallowed.
     */
    private void parseJumpLiveClass() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 559, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            Uri uri = Uri.parse(pendingRouterUri);

            String selectIndexStr = uri.getQueryParameter("jumpLiveClass");
            if (!TextUtils.isEmpty(selectIndexStr) && TextUtils.isDigitsOnly(selectIndexStr)) {
                int selectIndex = Integer.parseInt(selectIndexStr);
                if (selectIndex == 1) {
                    pendingTabIndex = 1;
                } else {
                    pendingTabIndex = 0;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Queues startup work in three groups keyed by a delay in milliseconds, about 100, 5000 and
     * 10000, then starts the scheduler; it runs once from the end of onCreate, after the views and
     * tab controller exist.
     */
    private void scheduleDelayedTasks() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 562, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // 100ms 左右
        delayedTasks.addTasks(100,
                new com.baidu.homework.common.e.b() {
                    @Override
                    public void work() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 591, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Logged-in users get the message manager started and the tab 1 dot
                        // update; others go through the live tab dot path.
                        if (LoginUtils.getInstance().isLoggedIn()) {
                            MessageManager.init();
                            onTabDotUpdate(1);
                        }else{
                            showTabLiveDot();
                        }
                    }
                },
                new com.baidu.homework.common.e.b() {
                    @Override
                    public void work() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 593, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Any exception from building or sending the course-check request is
                        // swallowed here instead of reaching the scheduler.
                        try {
                            requestCourseCheckAppInfo();
                        } catch (Exception ex) {
                            //
                        }
                    }
                },
                new com.baidu.homework.common.e.b() {
                    @Override
                    public void work() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 594, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        com.baidu.homework.livecommon.LiveCommonManager.getInstance().init(IndexActivity.this);
                    }
                }
        );
        // 5s 左右
        delayedTasks.addTasks(5000,
                new com.baidu.homework.common.e.b() {
                    @Override
                    public void work() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 595, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        reportInstallReferrer();
                    }
                }
        );

        //10s 左右
        delayedTasks.addTasks(10000,
                new com.baidu.homework.common.e.b() {
                    @Override
                    public void work() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 596, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        com.baidu.homework.livecommon.logreport.LogReportManager.getInstance().upload();
                    }
                },
                new com.baidu.homework.common.e.b() {
                    @Override
                    public void work() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 597, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        com.syronix.airclass.services.ServiceManager.getInstance().getService(ICustomService.class).init();
                    }
                },
                new com.baidu.homework.common.e.b() {
                    @Override
                    public void work() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 598, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Block statistics are dumped and then reset only in QA or debug builds.
                        if (BaseApplication.isQaOrDebug()) {
                            BlockManager.dump();
                            BlockManager.clear();
                        }
                    }
                },
                new com.baidu.homework.common.e.b() {
                    @Override
                    public void work() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 599, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Reports the total and actual size of both MMKV stores as alternating key
                        // and value strings.
                        MMKV spstorage = DataStorage.getMmkv();
                        MMKV storestorage = StoreStorage.getMmkv();
                        EventReporter.report(LiveEventIds.MMKV_STORAGE_SIZE, new String[]{"spTotalSize",
                                spstorage.totalSize() + "", "spActualSize", spstorage.actualSize() + "",
                                "storeTotalSize", storestorage.totalSize() + "", "storeActualSize", storestorage.actualSize() + ""});
                    }
                }
        );

        delayedTasks.start();
    }

    /**
     * 上报安装账号信息：第一次启动，广告渠道，安装后第一次启动
     */
    private void reportInstallReferrer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 563, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The referrer lookup and event reporting run on a pooled thread, not on the caller's
        // thread.
        ThreadPools.get("ZybLog").execute(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 600, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                String referrerInfo = "";
                String source = "";
                // Only the two vendor ROMs checked here yield referrer data and a source label; on
                // other devices both stay empty and the events below go out without parameters.
                if (RomUtils.isHuawei()) {
                    referrerInfo = HuaWeiUtils.getInstallReferrerParams(IndexActivity.this);
                    source = "huaweifb";
                } else if (RomUtils.isVivo()) {
                    referrerInfo = VivoUtils.getInstallReferrerParams(IndexActivity.this);
                    source = "vivofb";
                }
                // 第一次启动
                boolean hasFirstStart = LivePreferenceUtils.getBoolean(LiveCommonPreference.KEY_LIVE_USER_FIRST_START);
                // The stored flag makes LAUNCH_FIRST fire only until the preference is set, which
                // happens right after the event.
                if (!hasFirstStart) {
                    if (!TextUtils.isEmpty(referrerInfo))
                        EventStat.onEventWithParams("LAUNCH_FIRST", new String[]{source, referrerInfo});
                    else
                        EventStat.onEventWithValue("LAUNCH_FIRST", "");

                    LivePreferenceUtils.setBoolean(LiveCommonPreference.KEY_LIVE_USER_FIRST_START, true);
                }
                // Unlike LAUNCH_FIRST, this event is sent on each run of this task, carrying the
                // referrer when one was found.
                if (!TextUtils.isEmpty(referrerInfo))
                    EventStat.onEventWithParams("USER_FIRST_STARTAPP_IDFA", new String[]{source, referrerInfo});
                else
                    EventStat.onEvent("USER_FIRST_STARTAPP_IDFA");
            }
        });
    }

    /**
     * Sends the course-check request with the application context; the callback holds the activity
     * only through a weak reference.
     */
    private void requestCourseCheckAppInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 564, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Coursecheckappinfo.Input input = Coursecheckappinfo.Input.buildInput();
        NetCallbacks.request(getApplicationContext(), input, new CourseCheckCallback(this), null);
    }

    /**
     * Handles the course-check response: starts an update check on a live activity, stores image
     * and switch settings, and refreshes the mine tab fragment. The WeakReference lets the
     * activity be collected while the request is in flight.
     */
    public static class CourseCheckCallback extends NetCallbacks.ResponseListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final WeakReference<Activity> activityRef;

        public CourseCheckCallback(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void onResponse(Object object) {
            if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 602, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            // The response is cast to Coursecheckappinfo; a null response reaches
            // handleCourseCheckInfo as null, which skips the settings block.
            handleCourseCheckInfo((Coursecheckappinfo) object);
        }

        public void handleCourseCheckInfo(Coursecheckappinfo data) {
            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 601, new Class[]{Coursecheckappinfo.class}, Void.TYPE).isSupported) {
                return;
            }
            Activity activity = activityRef.get();
            // The update check needs an activity that still exists and is not finishing; the
            // settings below are stored even when it is gone.
            if (activity != null && !activity.isFinishing()) {
                UpdateDialogUtils.checkUpdate(activity, true, false, CourseCheckCallback::onUpdateResult);
            }

            // 图像压缩配置
            if (data != null && data.baseInfo != null) {
                // Width and quality are stored together and only when both pass their floors, e.g.
                // 720 and 80 are saved, while 480 and 80 leave the previous pair in place.
                if (data.baseInfo.imageWidth > 500
                        && data.baseInfo.imageQuality > 50
                ) {
                    PreferenceUtils.setInt(CommonPreference.PHOTO_WIDTH, data.baseInfo.imageWidth);
                    PreferenceUtils.setInt(CommonPreference.PHOTO_QUALITY, data.baseInfo.imageQuality);
                }

                // These four values are written on each response that has baseInfo, with 1 mapping
                // to true and any other number to false; the tips switch comes from data, not from
                // baseInfo.
                PreferenceUtils.setInt(CommonPreference.PHOTO_BLUR, data.baseInfo.imageBlur);
                PreferenceUtils.setBoolean(CommonPreference.USE_WEBP, data.baseInfo.useWebp == 1);
                PreferenceUtils.setBoolean(LibPreference.HTTPS, data.baseInfo.httpsSwitch == 1);
                PreferenceUtils.setBoolean(CommonPreference.SWITCH_TIPS, data.showTipsSwitch == 1 ? true : false);
            }

            // 后台开关刷新界面
            IndexActivity mainActivity = (IndexActivity) activity;
            if (mainActivity != null) {
                try {
                    // The mine tab fragment is looked up by its TAB_ tag and is null when the tab
                    // host has not created it.
                    Fragment userFragment = mainActivity.getSupportFragmentManager().findFragmentByTag(getTabTag(MINE_TAB_INDEX));
                    if (userFragment != null && userFragment instanceof UserCenterFragment) {
                        UserCenterFragment userCenterFragment = (UserCenterFragment) userFragment;
                        if (null != userCenterFragment) {
                            userCenterFragment.refresh();
                        }
                    }

                    if (userFragment != null && userFragment instanceof UserFragment) {
                        UserFragment fragment = (UserFragment) userFragment;
                        if (null != fragment) {
                            fragment.refresh();
                        }
                    }

                    if (userFragment != null && userFragment instanceof UserCenterFragment) {
                        UserCenterFragment fragment = (UserCenterFragment) userFragment;
                        if (null != fragment) {
                            fragment.refresh();
                        }
                    }
                } catch (Exception ex) {
                    //
                }
            }
        }


        /**
         * Posts event 51 only when the update check reports status 2.
         */
        private static void onUpdateResult(Integer status) {
            if (PatchProxy.proxy(new Object[]{status}, null, changeQuickRedirect, true, 603, new Class[]{Integer.class}, Void.TYPE).isSupported) {
                return;
            }
            if (status == 2) {
                EventCenter.post(51);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 560, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // onCreate is bracketed by ActivityAgent trace markers, begun here and ended as its last
        // step.
        ActivityAgent.onTrace("com.baidu.homework.activity.index.IndexActivity", "onCreate", true);
        // Set before super.onCreate, so it is already true while the base class creates.
        sIsActive = true;
        // Clearing the bundle before super.onCreate leaves no saved fragment or view state to
        // restore, so the tabs are built fresh below.
        if (savedInstanceState != null) {
            savedInstanceState.clear();
        }
        com.syronix.hook.ActivityHooks.beforeCreate(this);
        super.onCreate(savedInstanceState);

        // Pad adaptation is off here, so the branch below picks FragmentTabsConfig and each tab
        // icon is given false.
        isAdaptPad = false;
        Arc.writeLogWithType("hall", 2, "HomeMain_onCreate", " isPad:" + ScreenUtils.isPad(getApplication()) + "|isAdaptPad=" + isAdaptPad, "onCreate", "IndexActivity", "");

        if (isAdaptPad) {
            pageDelegate = new PadShoppingTab(this);
        } else {
            pageDelegate = new FragmentTabsConfig(this);
        }
        // The layout must be set before the findViewById calls below and before
        // BottomTabController reads the tab container.
        setContentLayout(pageDelegate.getLayoutId(), true);

        // Logs the home page view with the OS type ordinal and device build fields.
        StatisticsHelper.logEventWithParams("HOME_PAGE", new String[]{
                "type", String.valueOf(OsTypeUtil.getOsType().ordinal()),
                "os_manufacturer", Build.MANUFACTURER,
                "os_model", Build.MODEL,
                "os_display", Build.DISPLAY,
                "push_type", "1"});
        setSwipeBackEnabled(false);
        WindowUtils.setupWindow(this);
        // Parsed before the first selectTab so a jumpLiveClass value decides the opening tab.
        if (!TextUtils.isEmpty(pendingRouterUri)) {
            parseJumpLiveClass();
        }
        tabHost = findViewById(android.R.id.tabhost);
        // Fragments go into R.id.realtabcontent through the support fragment manager; tabs can
        // only be added after this setup.
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        Class[] fragmentClasses = pageDelegate.getFragmentClasses();
        pageDelegate.initViews(savedInstanceState);
        // Each tab gets a GONE placeholder indicator, since the layout's own tab container, wired
        // by BottomTabController, acts as the visible bar.
        for (int index = 0; index < fragmentClasses.length; index++) {
            String tabTag = getTabTag(index);
            View tabIndicator = new View(this);
            tabIndicator.setVisibility(View.GONE);
            tabHost.addTab(tabHost.newTabSpec(tabTag).setIndicator(tabIndicator), fragmentClasses[index], null);
        }
        // Built only after the tabs exist, because its constructor registers the tab change
        // listener on tabHost and reads the bar views.
        tabController = new BottomTabController();

        Intent intent = getIntent();
        // Same tab choice as onNewIntent: the extra first, otherwise a VIEW intent's tab query
        // parameter taken modulo TAB_COUNT.
        if (intent.hasExtra("INPUT_TAB_INDEX")) {
            int selectIndex = intent.getIntExtra("INPUT_TAB_INDEX", -1);
            if (selectIndex != -1) {
                selectTab(selectIndex);
            }
        } else if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri dataUri = intent.getData();
            if (dataUri != null) {
                String selectIndexStr = dataUri.getQueryParameter("tab");
                if (!TextUtils.isEmpty(selectIndexStr) && TextUtils.isDigitsOnly(selectIndexStr)) {
                    int selectIndex = Math.abs(Integer.parseInt(selectIndexStr));
                    selectTab(selectIndex % TAB_COUNT);
                }
            }
        }

        // Registered here and unregistered in onDestroy; this enables the @Subscribe handlers
        // below.
        EventCenter.register(this);
        // Without a connection only a toast is shown and startup continues.
        if (!NetUtils.isNetworkConnected()) {
            showToastTip(R.string.net_work_error_init);
        }
        //处理路由跳转
        handleRouterUri();

        // Queued last, once the views and the tab controller exist.
        scheduleDelayedTasks();
        ActivityAgent.onTrace("com.baidu.homework.activity.index.IndexActivity", "onCreate", false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 565, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Undoes onCreate: clears the active flag, the event bus registration, the queued startup
     * tasks and the tab controller's unread listener.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 566, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        sIsActive = false;
        EventCenter.unregister(this);
        delayedTasks.clear();
        // tabController is null when onCreate never reached its construction.
        if (null != tabController) {
            tabController.release();
        }
        Arc.writeLogWithType("hall", 2, "HomeMain_IndexActivity", "onDestroy", "onDestroy", "IndexActivity", "");

    }

    @Override
    public boolean isSupportPad() {
        return true;
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 567, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.index.IndexActivity", "onResume", true);
        super.onResume();
        // Unread counts are refreshed on each resume.
        com.baidu.homework.activity.message.MessageManager.refreshUnread();

        // With the update-dialog preference set, an update check runs and posts event 51 only on
        // status 2; otherwise the app config is fetched and event 51 is posted on its callback
        // whatever the status.
        if (PreferenceUtils.getBoolean(CommonPreference.APP_SHOW_UPDATE_DIALOG)) {
            UpdateDialogUtils.checkUpdate(this, true, false, IndexActivity::onUpdateDismiss);
        } else {
            AppConfigUtils.fetch(this, IndexActivity::onUpdateShown);
        }

        Arc.writeLogWithType("hall", 2, "HomeMain_IndexActivity", "onResume", "onResume", "IndexActivity", "");
        ActivityAgent.onTrace("com.baidu.homework.activity.index.IndexActivity", "onResume", false);
    }

    /**
     * Callback of the resume-time update check; it follows the same rule as
     * CourseCheckCallback.onUpdateResult.
     */
    private static void onUpdateDismiss(Integer status) {
        if (PatchProxy.proxy(new Object[]{status}, null, changeQuickRedirect, true, 584, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        if (status == 2) {
            EventCenter.post(51);
        }
    }

    /**
     * Ignores the status and posts event 51 once the config fetch reports back.
     */
    private static void onUpdateShown(Integer status) {
        if (PatchProxy.proxy(new Object[]{status}, null, changeQuickRedirect, true, 583, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        EventCenter.post(51);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 568, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
    }

    /**
     * Switches the tab host, records the index and logs a click event for the chosen tab; a
     * pending route overrides the requested index.
     */
    public void selectTab(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 570, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // While a route is pending the argument is replaced by pendingTabIndex, or by 0 when that
        // is -1, so selectTab(2) with pendingTabIndex -1 lands on tab 0.
        if (!TextUtils.isEmpty(pendingRouterUri)) {
            //设置路由获取的tab索引
            index = pendingTabIndex != -1 ? pendingTabIndex : 0;
        }

        // Before onCreate builds the host nothing is switched or recorded, though the log call
        // below still runs.
        if (tabHost != null) {
            tabHost.setCurrentTab(index);

            currentTabIndex = index;
            // Selecting tab 1 also refreshes the zbkGTCSwitch config each time.
            if (index == 1) {
                StatisticsHelper.logEvent("LIVE_CLICK_COURSETIMETABLE");

                com.baidu.homework.livecommon.config.SwitchConfigManager.refresh(SwitchKeyType.zbkGTCSwitch);
            } else if (index == 0) {
                StatisticsHelper.logEvent("LIVE_CLICK_CHOOSE_COURSE");
            } else if (index == MINE_TAB_INDEX) {
                StatisticsHelper.logEvent("LIVE_CLICK_MINE");
            }
        }
        Arc.writeLogWithType("hall", 2, "HomeMain_Tabclick", "首页tab点击 index = " + index, "onResume", "IndexActivity", "");

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 571, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        switch (keyCode) {
            // Back is consumed here so one press never finishes the activity; other keys go to the
            // superclass.
            case KeyEvent.KEYCODE_BACK:
                handleBackPressed();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Two back presses within 2000 ms exit: the first shows a hint and arms isExitPending, the
     * second finishes the activity and clears the cache directory.
     */
    public void handleBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 572, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isExitPending) {
            isExitPending = true;
            LoadingDialog.showToast(this, getString(R.string.try_again_exit_app), false);
            if (tabHost != null) {
                // The reset runs on the tab host's message queue 2000 ms after the first press.
                tabHost.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 592, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        isExitPending = false;
                    }
                }, 2000);
            }
        } else {
            Arc.writeLogWithType("hall", 2, "HomeMain_doExit", "用户通过返回键退出程序", "doExit", "IndexActivity", "");
            finish();
            DirectoryManager.clearCache();
        }
    }

    /**
     * Event type 16 returns to tab 0, subject to selectTab's pending-route override.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, types = 16)
    public void goToChoosePage(CommonEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 573, new Class[]{CommonEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        selectTab(0);
    }

    /**
     * Drives the bottom bar in the tab container: maps each child to a tab index by position,
     * keeps their selected state in step with the tab host, shows the mine tab's unread dot and
     * plays icon animations. It expects at most TAB_COUNT children, each carrying views tagged
     * index_tabs_dot, index_tabs_num, index_tabs_textView and index_tabs_icon.
     */
    public class BottomTabController implements View.OnClickListener, TabHost.OnTabChangeListener {

        /**
         * Slot i of each array belongs to the i-th child of the tab container.
         */
        private ViewGroup[] tabViews = new ViewGroup[IndexActivity.TAB_COUNT];
        private TextView tabNumViews[] = new TextView[IndexActivity.TAB_COUNT];
        private View tabDotViews[] = new View[IndexActivity.TAB_COUNT];

        private TextView[] tabTitleViews = new TextView[IndexActivity.TAB_COUNT];
        private LottieRelativeLayout[] tabIconViews = new LottieRelativeLayout[IndexActivity.TAB_COUNT];

        public BottomTabController() {

            // Child order in the container defines the tab indices, so it has to match the order
            // of the delegate's fragment classes.
            LinearLayout tabLayout = findViewById(R.id.index_ll_tab_container);
            for (int i = 0; i < tabLayout.getChildCount(); i++) {
                View tabItem = tabLayout.getChildAt(i);
                tabViews[i] = (ViewGroup) tabItem;
                tabDotViews[i] = tabViews[i].findViewWithTag("index_tabs_dot");
                tabNumViews[i] = tabViews[i].findViewWithTag("index_tabs_num");

                tabTitleViews[i] = tabViews[i].findViewWithTag("index_tabs_textView");

                tabViews[i].setOnClickListener(this);
                tabIconViews[i] = tabViews[i].findViewWithTag("index_tabs_icon");

                // Each icon is told its index and the pad mode here.
                tabIconViews[i].setPosition(i, IndexActivity.this.isAdaptPad);
            }
            // Tab 0 starts selected; later switches update this through onTabChanged.
            tabViews[0].setSelected(true);

            // From here on each tab change, whether from a click or from selectTab, reaches
            // onTabChanged.
            tabHost.setOnTabChangedListener(this);

            // Removed again in release, which onDestroy calls.
            com.baidu.homework.activity.message.MessageManager.addListener(MessageManager.MessageType.USER_MODAL, unreadListener);
        }

        private com.baidu.homework.activity.message.MessageManager.MessageListener unreadListener = new com.baidu.homework.activity.message.MessageManager.MessageListener() {
            @Override
            public void onCountChanged(int modal, int size) {
                if (PatchProxy.proxy(new Object[]{new Integer(modal), new Integer(size)}, this, changeQuickRedirect, false, 612, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Acts only if the dot array reaches MINE_TAB_INDEX; a modal count of zero or less
                // hides the dot, e.g. 3 shows it.
                if (tabDotViews.length <= MINE_TAB_INDEX) {
                    return;
                }
                // update unread dot layout
                tabDotViews[MINE_TAB_INDEX].setVisibility(modal <= 0 ? View.GONE : View.VISIBLE);

                // The count is also passed on to the mine fragment when it is a UserFragment.
                if (getTabFragment(MINE_TAB_INDEX) instanceof UserFragment) {
                    ((UserFragment) getTabFragment(MINE_TAB_INDEX)).updateUnreadCount(modal);
                }
            }
        };

        /**
         * Finds the clicked tab by identity; a click on the selected tab refreshes it, otherwise
         * the tab is selected, with the mine tab first requiring login.
         */
        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 604, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            int index = -1;
            for (int i = 0; i < tabViews.length; i++) {
                if (tabViews[i] == v) {
                    index = i;
                    break;
                }
            }
            if (index == -1) {
                return;
            }

            // Re-click: the tab fragment refreshes itself if it implements TabRefreshable, and
            // tabCallback is told as well.
            if (v.isSelected()) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(getTabTag(index));
                if (fragment instanceof com.syronix.spi.service.tab.refresh.TabRefreshable) {
                    ((com.syronix.spi.service.tab.refresh.TabRefreshable) fragment).refresh();
                }
                if (tabCallback != null) {
                    tabCallback.postTabRefresh();
                }
            } else {

                //守护：如果未登录点击我的需要去登录 这时拦截
                if (index == MINE_TAB_INDEX && !LoginUtils.getInstance().isLoggedIn()) {
                    // Selection is abandoned here; onActivityResult switches to the mine tab when
                    // the login returns RESULT_OK.
                    LoginUtils.getInstance().startVerifyCodeLogin(IndexActivity.this, loginRequestCode);
                    return;
                }

                // Bar state and the icon animation are set before the host switches tabs.
                setTabSelected(true, index);
                selectTab(index);
            }

            // Runs after both branches, so on the phone layout a re-click on the mine tab also
            // logs and dispatches when the live switch is on.
            if (!isAdaptPad) {
                if (index == MINE_TAB_INDEX) {
                    if (com.baidu.homework.livecommon.util.LiveSwitchUtils.isEnabled()) {
                        if (tabCallback != null) {
                            StatisticsHelper.logEvent("YK_N346_21_2");
                            tabCallback.dispatchPendingEvent();
                        }
                    }
                }
            }
        }

        /**
         * Null until the tab host has created the fragment for that tab.
         */
        public Fragment getTabFragment(int index) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 605, new Class[]{Integer.TYPE}, Fragment.class);
            if (result.isSupported) {
                return (Fragment) result.result;
            }
            return getSupportFragmentManager().findFragmentByTag(getTabTag(index));
        }

        @Override
        public void onTabChanged(String tabId) {
            if (PatchProxy.proxy(new Object[]{tabId}, this, changeQuickRedirect, false, 607, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Tab ids come from getTabTag, e.g. TAB_1 parses to 1.
            int index = Integer.parseInt(tabId.substring("TAB_".length()));
            for (int i = 0; i < tabViews.length; i++) {
                if (i == index) {
                    tabViews[index].setSelected(true);
                } else {
                    tabViews[i].setSelected(false);
                }
            }
            // The live helper is told of each switch after the bar has been updated.
            com.baidu.homework.livecommon.base.LiveActivityHelper.onTabChanged(IndexActivity.this);
            // Visiting tab 1 hides its dot if it is showing.
            if (index == 1) {  //课表的红点逻辑
                if (tabDotViews[index].getVisibility() == View.VISIBLE) {
                    tabDotViews[index].setVisibility(View.GONE);
                }
            }
        }

        /**
         * Marks only index as selected, restores tab 0's slide title when tab 0 is deselected,
         * then plays the icon animation. The animation follows the fragment's isCurReSelected
         * flag, stays true for other fragment types or a missing fragment, and is forced off when
         * typeBtn is false.
         */
        public void setTabSelected(boolean typeBtn, int index) {
            if (PatchProxy.proxy(new Object[]{new Byte(typeBtn ? (byte) 1 : (byte) 0), new Integer(index)}, this, changeQuickRedirect, false, 608, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            for (int i = 0; i < tabViews.length; i++) {
                if (index == i) {
                    tabViews[index].setSelected(true);
                } else {
                    tabViews[i].setSelected(false);
                    //设置主页为根碎片
                    if (i == 0) {
                        restoreTitleForSlide(0);
                    }
                }
            }

            Fragment fragment = getTabFragment(index);
            boolean playAnimated = true;

            if (fragment instanceof CompatTitleFragment) {
                playAnimated = ((CompatTitleFragment) fragment).isCurReSelected;
            } else if (fragment instanceof TitleFragment) {
                playAnimated = ((TitleFragment) fragment).isCurReSelected;
            }

            if (!typeBtn) {
                playAnimated = false;
            }

            tabIconViews[index].showTabAnim(playAnimated, index);
        }

        /**
         * Drops the unread listener and three of the view arrays; the controller must not be used
         * afterwards, since its other methods index these arrays.
         */
        public void release() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 609, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            com.baidu.homework.activity.message.MessageManager.removeListener(MessageManager.MessageType.USER_MODAL, unreadListener);
            tabViews = null;
            tabNumViews = null;
            tabDotViews = null;
        }

        //滑动效果
        public void updateTitleForSlide(int slideOffset) {
            if (PatchProxy.proxy(new Object[]{new Integer(slideOffset)}, this, changeQuickRedirect, false, 610, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (tabViews[0] != null && tabViews[0].isSelected()) {
                if (tabIconViews[0] != null) {
                    tabIconViews[0].setIconSlideToTop(slideOffset);
                }
            }
            if (tabTitleViews[0] != null) {
                tabTitleViews[0].setText(slideOffset == 0 ? "回顶部" : IndexActivity.this.getResources().getString(R.string.index_index_live));
            }
        }

        //定义还原操作
        public void restoreTitleForSlide(int slideOffset) {
            if (PatchProxy.proxy(new Object[]{new Integer(slideOffset)}, this, changeQuickRedirect, false, 611, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (tabViews[0] != null && tabViews[0].isSelected()) {
                if (tabIconViews[0] != null) {
                    tabIconViews[0].restoreIconSlideStatus(slideOffset);
                }
            } else {
                if (tabIconViews[0] != null) {
                    tabIconViews[0].restoreIconSlideStatus(0);
                }
            }
            if (tabTitleViews[0] != null) {
                tabTitleViews[0].setText(slideOffset == 2 ? "回顶部" : IndexActivity.this.getResources().getString(R.string.index_index_live));
            }
        }
    }

    /**
     * Maps the event's index to a tab, swapping 0 and 1: 0 opens tab 1, 1 opens tab 0 and 2 the
     * mine tab. If another activity is on top, a CLEAR_TOP intent started from it brings this
     * activity forward with the tab extra; otherwise the tab switches in place. Other values start
     * the intent without the extra, or do nothing in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, types = 46)
    public void gotoLiveClassPage(CommonEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 576, new Class[]{CommonEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The event data must be an Integer for this cast to succeed.
        int index = (int) event.getData();
        // Compares the class names of the top activity and this one, not the instances.
        if (!BaseApplication.getTopActivity().getClass().getCanonicalName().equals(getClass().getCanonicalName())) {
            Intent intent = new Intent(BaseApplication.getTopActivity(), IndexActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //如果已经找到相同的activity,则finish当前在此之前的Activity.
            switch (index) {
                case 0:
                    intent.putExtra("INPUT_TAB_INDEX", 1);
                    break;
                case 1:
                    intent.putExtra("INPUT_TAB_INDEX", 0);
                    break;
                case 2:
                    intent.putExtra("INPUT_TAB_INDEX", MINE_TAB_INDEX);
                    break;
            }
            BaseApplication.getTopActivity().startActivity(intent);
        } else {  //如果当前页面为主页
            switch (index) {
                case 0:
                    selectTab(1);
                    break;
                case 1:
                    selectTab(0);
                    break;
                case 2:
                    selectTab(MINE_TAB_INDEX);
                    break;
            }
        }
    }

    public void onTabDotUpdate(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 574, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isFinishing() || index == -1)
            return;

        LinearLayout mainTabs = findViewById(R.id.index_ll_tab_container);
        mainTabs.getChildAt(1);
    }

    public void showTabLiveDot() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 575, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        LinearLayout mainTabs = findViewById(R.id.index_ll_tab_container);
        mainTabs.getChildAt(2);
    }

    /**
     * Width basis handed to the screen adaptation, alongside isBaseOnWidth returning true.
     */
    @Override
    public int getAdaptWidth() {
        return 960;
    }

    /**
     * Acts on logout only: returns to tab 0 and asks for login again with the same request code,
     * so a successful login then opens the mine tab through onActivityResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginStatusChanged(LoginStatusEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 577, new Class[]{LoginStatusEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!event.isLogin()) {
            tabController.setTabSelected(true, 0);
            selectTab(0);
            LoginUtils.getInstance().startVerifyCodeLogin(IndexActivity.this, loginRequestCode);
        }
    }

    /**
     * The result goes to the page delegate first, then a successful login selects the mine tab,
     * then each fragment currently in the support fragment manager receives it too.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 578, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (pageDelegate != null) {
            pageDelegate.onActivityResult(requestCode, resultCode, data);
        }

        if (resultCode == RESULT_OK) {
            if (requestCode == loginRequestCode) {
                tabController.setTabSelected(true, MINE_TAB_INDEX);
                selectTab(MINE_TAB_INDEX);
            }

        }

        // 支持统一Activity透传Activity Result
        // FragmentManager
        if (getSupportFragmentManager().getFragments().size() > 0) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public boolean isAdaptScreen() {
        return true;
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 589, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only wraps the superclass call in begin and end trace markers, as onStart does.
        ActivityAgent.onTrace("com.baidu.homework.activity.index.IndexActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.baidu.homework.activity.index.IndexActivity", "onRestart", false);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 588, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.index.IndexActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.baidu.homework.activity.index.IndexActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 590, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Records a trace start before passing the focus change to the superclass.
        ActivityAgent.onTrace("com.baidu.homework.activity.index.IndexActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
