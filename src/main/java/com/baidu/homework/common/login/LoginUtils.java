/*
 * Keeps the app's login state, cached user profile and login screens in step. Login screens open
 * through a family of start* methods that share a one-second debounce and force a logout first.
 * Most of them get their intent from createLoginIntent, which falls back to the splash screen.
 * logout and fetchUserInfo change the stored profile and then call notifyLoginStatusChange, which
 * pushes the new state into crash reporting, grade settings, notifications, the login observer and
 * the event bus. Every method first lets PatchProxy handle the call and returns its result when
 * isSupported is true. The grade and location getters read values from preferences.
 */
package com.baidu.homework.common.login;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.baidu.homework.activity.index.IndexPreference;
import com.baidu.homework.activity.live.helper.LivePreference;
import com.baidu.homework.activity.message.MessageManager;
import com.baidu.homework.activity.user.newpassport.JiguangApproveNewActivity;
import com.baidu.homework.activity.user.newpassport.LoginSplashNewActivity;
import com.baidu.homework.activity.user.newpassport.LoginVerifyCodeNewActivity;
import com.baidu.homework.activity.user.newpassport.util.JiguangLoginUtils;
import com.baidu.homework.activity.user.passport.PassportManager;
import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.UserInfoPreference;
import com.baidu.homework.common.net.NetCallbacks;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.AdInfoStoreBean;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.LiveUserInfoSuccessListener;
import com.baidu.homework.common.stat.StatUtils;
import com.baidu.homework.common.task.TaskUtils;
import com.baidu.homework.common.task.Worker;
import com.baidu.homework.common.ui.dialog.LoadingDialog;
import com.baidu.homework.common.utils.LoginCacheUtils;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.eventbus.helper.EventBusHelper;
import com.baidu.homework.eventbus.core.login.LoginStatusEvent;
import com.baidu.homework.livecommon.LiveCommonContext;
import com.baidu.homework.livecommon.base.YKBaseActivity;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.zybloginunion.LoginUnionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.bugly.crashreport.CrashReport;
import com.syronix.airclass.R;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.airclass.services.in.ICustomService;
import com.syronix.arc.gate.Arc;
import com.syronix.common.datastorage.DataStorageUtils;
import com.syronix.common.logger.Logger;
import com.syronix.spi.locator.ServiceLocator;
import com.syronix.spi.service.user.UserGradeService;
import com.syronix.spi.service.user.callback.UserInfoCallback;
import com.dradenor.communication.core.YKPocess;
import com.dradenor.permission.PermissionCheck;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 处理登录、token、userInfo
 */
public class LoginUtils {
    private static final Logger logger = new Logger("LoginUtils", true);
    /**
     * Keys are compared as exact strings, so "02" or " 2" miss and getGradeYear falls back to its
     * default. Codes "16" and "21" share offset 5. "62" has offset -1, so it yields the current
     * year plus one, or the current year when the last change fell before 15 July.
     */
    private static final Map<String, Integer> gradeCodes = new HashMap<>();
    private static LoginUtils instance;
    /**
     * Passed to every PatchProxy.proxy call in this class; when the returned result has
     * isSupported true, the method returns that result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * While true, refreshPassport returns without asking PassportManager to refresh.
     */
    private boolean isPendingLogin = false;
    /**
     * elapsedRealtime of the last accepted login-screen start, shared by every start* method as a
     * one-second debounce. The initial 0 lets the first call through once the device has been up
     * more than a second.
     */
    private long lastLoginTime = 0;

    // grade code -> year offset used by getGradeYear
    static {
        gradeCodes.put("62", -1);
        gradeCodes.put("11", 0);
        gradeCodes.put("12", 1);
        gradeCodes.put("13", 2);
        gradeCodes.put("14", 3);
        gradeCodes.put("15", 4);
        gradeCodes.put("16", 5);
        gradeCodes.put("21", 5);
        gradeCodes.put("2", 6);
        gradeCodes.put("3", 7);
        gradeCodes.put("4", 8);
        gradeCodes.put("5", 9);
        gradeCodes.put("6", 10);
        gradeCodes.put("7", 11);
    }

    /**
     * Lazily creates the single instance on first use and returns the same one afterwards; static
     * helpers such as notifyLoginStatusChange reach instance state through it.
     */
    public static LoginUtils getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3048, new Class[0], LoginUtils.class);
        if (result.isSupported) {
            return (LoginUtils) result.result;
        }
        if (instance == null) {
            instance = new LoginUtils();
        }
        return instance;
    }

    private LoginUtils() {
    }

    /**
     * Broadcasts a login-state change. On login, crash reporting, the message manager, the grade
     * service, the last grade-change time and the not-set-grade flag are updated from the cached
     * profile, and a background task checks storage permission. On logout, the listed message
     * notifications are cancelled and login caches are cleared. Both branches then notify the live
     * login observer and post a LoginStatusEvent and event type 19, in that order. Callers save or
     * clear the profile first, because the login branch reads it through getLiveUserInfo.
     */
    public static void notifyLoginStatusChange(boolean isLogin) {
        if (PatchProxy.proxy(new Object[]{new Byte(isLogin ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 3049, new Class[]{Boolean.TYPE}, void.class).isSupported) {
            return;
        }
        logger.w("onLoginStatusChange", "islogin=" + isLogin);
        if (isLogin) {
            // getUid gives -1 when no profile is stored, so crash reports can receive "-1" even on
            // this login branch.
            CrashReport.setUserId(String.valueOf(getInstance().getUid()));
            MessageManager.onLogin();
            // getLiveUserInfo returns null when the passport is not logged in or no profile is
            // stored, so the grade state and login-union data are refreshed only when a profile
            // exists.
            if (getInstance().getLiveUserInfo() != null) {
                ServiceLocator.get(UserGradeService.class).setGradeId(getInstance().getLiveUserInfo().gradeId);
                ServiceLocator.get(UserGradeService.class).setGradeInfo("");
                PreferenceUtils.setLong(LivePreference.KEY_LIVE_LAST_CHANGE_GRADE_TIME, getInstance().getLiveUserInfo().gradeUpdatedAt);
                // An isShowGrade of 0 stores notSetGrade as true; any other value stores false.
                getInstance().setNotSetGrade(getInstance().getLiveUserInfo().isShowGrade != 0 ? false : true);
                LoginUnionUtils.doUpdateLoginData(AppContextHolder.getContext(), PassportManager.getInstance().getToken(), getInstance().getUid().longValue());
            }
            String userId = String.valueOf(getInstance().getUid());
            // Both -1 (no profile, see getUid) and 0 are replaced by the same fixed id that the
            // logout branch sends, so the log never receives those two values as a user id.
            Arc.logUpdateUserID(("-1".equals(userId) || "0".equals(userId)) ? "233" : userId);
            Worker task = new Worker() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void work() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3083, new Class[0], void.class).isSupported) {
                        return;
                    }
                    if (PermissionCheck.hasPermissions(LiveCommonContext.getApplication(), "android.permission.READ_EXTERNAL_STORAGE")) {
                        LoginUtils.logger.e("videoCacheList", "有存储权限，开始加载缓存视频列表：" + System.currentTimeMillis());
                        LoginUtils.logger.e("videoCacheList", "有存储权限，加载缓存视频列表完成: " + System.currentTimeMillis());
                        return;
                    }
                    LoginUtils.logger.e("videoCacheList", "无存储权限，不加载缓存视频列表");
                }
            };
            // The permission check runs inside the Worker handed to TaskUtils.doWork rather than
            // inline on the caller's thread.
            TaskUtils.doWork(task);
        } else {
            CrashReport.setUserId(String.valueOf(-1));
            // Each message notification is cancelled by its resource id before the login caches
            // are cleared.
            NotificationManager notificationManager = (NotificationManager) BaseApplication.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(R.id.message_chat_message_id);
            notificationManager.cancel(R.id.message_question_ask_message_id);
            notificationManager.cancel(R.id.message_question_answer_message_id);
            notificationManager.cancel(R.id.message_task_message_id);
            notificationManager.cancel(R.id.message_feedback_id);
            notificationManager.cancel(R.id.message_app_url_id);
            // This branch clears the login caches and the login-union data; it does not touch the
            // grade preferences written on login.
            LoginCacheUtils.clear();
            LoginUnionUtils.unLoginClearUnion();
            Arc.logUpdateUserID("233");
        }
        // Observers run after the local state above is updated, so a listener that reads getUid or
        // getLiveUserInfo already sees the new state.
        LiveCommonContext.getLoginObserver().onLoginStatusChange(isLogin);
        EventBusHelper.post(new LoginStatusEvent(isLogin));
        EventBusHelper.postEventType(19);
    }

    public void refreshPassport(Context activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 3050, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // A refresh is skipped entirely while a login is marked pending.
        if (this.isPendingLogin) {
            return;
        }
        PassportManager.getInstance().refresh();
    }

    /**
     * Opens the login screen with no result expected and back navigation off, going through
     * startLoginActivity and its debounce.
     */
    public void startLogin(Context activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 3051, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        startLoginActivity(activity, false, false);
    }

    /**
     * Opens the splash login screen directly, skipping the Jiguang check in createLoginIntent, and
     * passes false as that screen's second flag. It is debounced and logs out like the other
     * start* methods.
     */
    public void startLoginSplashActivity(Context context, boolean backAvailable) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(backAvailable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3052, new Class[]{Context.class, Boolean.TYPE}, void.class).isSupported) {
            return;
        }
        // Debounce: if an accepted start happened less than 1000 ms ago, the call is dropped
        // silently. For example, calls at elapsedRealtime 5000 and 5600 accept the first and drop
        // the second, and a third call at 6100 passes.
        if (SystemClock.elapsedRealtime() - this.lastLoginTime < 1000) {
            return;
        }
        // The time is stamped before the launch, so a launch that fails with
        // ActivityNotFoundException still blocks further starts for a second.
        this.lastLoginTime = SystemClock.elapsedRealtime();
        // Clears the stored session before the screen opens; when nobody is logged in, only the
        // non-live-process notification in logout runs.
        logout(true);
        Intent intent = LoginSplashNewActivity.createIntent(context, false, backAvailable);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Used by startLogin and handleLoginExpired. The intent comes from createLoginIntentWithSource
     * with no source, and isActivityResult is only forwarded into the intent, since this method
     * launches with startActivity and delivers no result here.
     */
    public void startLoginActivity(Context activity, boolean isActivityResult, boolean isBackAvailable) {
        if (PatchProxy.proxy(new Object[]{activity, new Byte(isActivityResult ? (byte) 1 : (byte) 0), new Byte(isBackAvailable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3053, new Class[]{Context.class, Boolean.TYPE, Boolean.TYPE}, void.class).isSupported) {
            return;
        }
        if (SystemClock.elapsedRealtime() - this.lastLoginTime < 1000) {
            return;
        }
        this.lastLoginTime = SystemClock.elapsedRealtime();
        logout(true);
        Intent intent = createLoginIntentWithSource(activity, isActivityResult, isBackAvailable, null);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts login with no source and delivers the outcome to onActivityResult under requestCode;
     * see startLoginForResultWithSource.
     */
    public void startLoginForResult(Activity activity, int requestCode) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(requestCode)}, this, changeQuickRedirect, false, 3054, new Class[]{Activity.class, Integer.TYPE}, void.class).isSupported) {
            return;
        }
        startLoginForResultWithSource(activity, requestCode, null);
    }

    /**
     * Works like startLoginActivity but launches with startActivityForResult, so the calling
     * Activity receives requestCode. The back-navigation and activity-result flags in the intent
     * are both false, and source is used only if the Jiguang screen is chosen.
     */
    public void startLoginForResultWithSource(Activity activity, int requestCode, String source) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(requestCode), source}, this, changeQuickRedirect, false, 3056, new Class[]{Activity.class, Integer.TYPE, String.class}, void.class).isSupported) {
            return;
        }
        if (SystemClock.elapsedRealtime() - this.lastLoginTime < 1000) {
            return;
        }
        this.lastLoginTime = SystemClock.elapsedRealtime();
        logout(true);
        Intent intent = createLoginIntentWithSource(activity, false, false, source);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to startLoginWithParamsAndFlag with isActionButton set to false.
     */
    public void startLoginWithParams(Activity activity, int requestCode, String sourcePage, String sourceAction, String source) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(requestCode), sourcePage, sourceAction, source}, this, changeQuickRedirect, false, 3057, new Class[]{Activity.class, Integer.TYPE, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        startLoginWithParamsAndFlag(activity, requestCode, sourcePage, sourceAction, source, false);
    }

    /**
     * Uses the same debounce, logout and result launch as startLoginForResultWithSource, but
     * isActionButton reaches createLoginIntent, which forwards it to both the Jiguang and the
     * splash intents.
     */
    public void startLoginWithParamsAndFlag(Activity activity, int requestCode, String sourcePage, String sourceAction, String source, boolean isActionButton) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(requestCode), sourcePage, sourceAction, source, new Byte(isActionButton ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3058, new Class[]{Activity.class, Integer.TYPE, String.class, String.class, String.class, Boolean.TYPE}, void.class).isSupported) {
            return;
        }
        if (SystemClock.elapsedRealtime() - this.lastLoginTime < 1000) {
            return;
        }
        this.lastLoginTime = SystemClock.elapsedRealtime();
        logout(true);
        Intent intent = createLoginIntent(activity, false, false, source, isActionButton);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Launches through the Fragment, so onActivityResult is delivered to the fragment with
     * requestCode. The intent is built from the host activity with all flags false and no source.
     */
    public void startLoginForFragment(Fragment fragment, int requestCode) {
        if (PatchProxy.proxy(new Object[]{fragment, new Integer(requestCode)}, this, changeQuickRedirect, false, 3060, new Class[]{Fragment.class, Integer.TYPE}, void.class).isSupported) {
            return;
        }
        if (SystemClock.elapsedRealtime() - this.lastLoginTime < 1000) {
            return;
        }
        this.lastLoginTime = SystemClock.elapsedRealtime();
        logout(true);
        Intent intent = createDefaultLoginIntent(fragment.getActivity());
        try {
            fragment.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * When JiguangLoginUtils.shouldUseJiguang approves the context, the Jiguang approval screen
     * receives every argument; otherwise the splash screen receives only isActionButton and
     * isBackAvailable. Any exception while checking or building falls back to the splash intent,
     * so callers get an intent unless that fallback itself throws.
     */
    private Intent createLoginIntent(Context activity, boolean isActivityResult, boolean isBackAvailable, String source, boolean isActionButton) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, new Byte(isActivityResult ? (byte) 1 : (byte) 0), new Byte(isBackAvailable ? (byte) 1 : (byte) 0), source, new Byte(isActionButton ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3061, new Class[]{Context.class, Boolean.TYPE, Boolean.TYPE, String.class, Boolean.TYPE}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent;
        try {
            if (JiguangLoginUtils.shouldUseJiguang(activity)) {
                intent = JiguangApproveNewActivity.createSkipIntent(activity, isBackAvailable, isActivityResult, source, isActionButton);
            } else {
                intent = LoginSplashNewActivity.createIntent(activity, isActionButton, isBackAvailable);
            }
            return intent;
        } catch (Exception e) {
            return LoginSplashNewActivity.createIntent(activity, isActionButton, isBackAvailable);
        }
    }

    /**
     * Same as createLoginIntent with isActionButton set to false.
     */
    private Intent createLoginIntentWithSource(Context activity, boolean isActivityResult, boolean isBackAvailable, String source) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, new Byte(isActivityResult ? (byte) 1 : (byte) 0), new Byte(isBackAvailable ? (byte) 1 : (byte) 0), source}, this, changeQuickRedirect, false, 3062, new Class[]{Context.class, Boolean.TYPE, Boolean.TYPE, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        return createLoginIntent(activity, isActivityResult, isBackAvailable, source, false);
    }

    /**
     * Same as createLoginIntent with every flag false and no source.
     */
    private Intent createDefaultLoginIntent(Context activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 3063, new Class[]{Context.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        return createLoginIntent(activity, false, false, null, false);
    }

    /**
     * Logs out and resets per-user state. Outside the live process the custom service is told
     * first, whether or not anyone is logged in. The reset runs only when PassportManager reports
     * a login, so repeated calls do nothing more. The reset replaces the ad-dialog bean with an
     * empty one, sets two counters to 0, clears the stored profile and tells listeners through
     * notifyLoginStatusChange(false). force is passed only to PassportManager.logout.
     */
    public void logout(boolean force) {
        if (PatchProxy.proxy(new Object[]{new Byte(force ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3064, new Class[]{Boolean.TYPE}, void.class).isSupported) {
            return;
        }
        if (!YKPocess.isLiveProcess()) {
            logger.w("logout", "非直播进程触发 logout ");
            ServiceManager.getInstance().getService(ICustomService.class).onLogout();
        }
        if (PassportManager.getInstance().isLogin()) {
            PassportManager.getInstance().logout(force);
            LivePreferenceUtils.putObject(LiveCommonPreference.KEY_LIVE_SHOW_AD_DIALOG_BEAN, new AdInfoStoreBean());
            DataStorageUtils.putInt(UserInfoPreference.KEY_IS_FIRST_HANDLE_LOGIN, 0);
            LivePreferenceUtils.putInt(LiveCommonPreference.KEY_LIVE_REALNAME_DIALOG, 0);
            // The profile is cleared before the broadcast, so listeners already see no stored
            // profile.
            saveUserInfo(null);
            notifyLoginStatusChange(false);
        }
    }

    /**
     * Reads the passport state on every call; nothing is cached in this class.
     */
    public boolean isLoggedIn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3065, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return PassportManager.getInstance().isLogin();
    }

    public boolean isUserInfoMigrated() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3066, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return UseInfoMove.isMigrated();
    }

    /**
     * Returns the profile from UseInfoMove only while logged in, so any stored profile stays
     * hidden after the passport logs out.
     */
    public LiveUserInfo getLiveUserInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3067, new Class[0], LiveUserInfo.class);
        if (result.isSupported) {
            return (LiveUserInfo) result.result;
        }
        if (isLoggedIn()) {
            return UseInfoMove.getUserInfo();
        }
        return null;
    }

    /**
     * Stores the profile under KEY_USER_INFO; logout passes null here to clear it.
     */
    public void saveUserInfo(LiveUserInfo userInfo) {
        if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 3069, new Class[]{LiveUserInfo.class}, void.class).isSupported) {
            return;
        }
        DataStorageUtils.putObject(UserInfoPreference.KEY_USER_INFO, userInfo);
    }

    /**
     * Returns 0 when logged out or when no profile is stored.
     */
    public int getGradeId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3070, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        LiveUserInfo userInfo = getLiveUserInfo();
        if (userInfo != null) {
            return userInfo.gradeId;
        }
        return 0;
    }

    /**
     * Returns the profile's uid, or -1 when logged out or when no profile is stored.
     */
    public Long getUid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3071, new Class[0], Long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        if (isLoggedIn()) {
            LiveUserInfo userInfo = getLiveUserInfo();
            if (userInfo != null) {
                return Long.valueOf(userInfo.uid);
            }
            return -1L;
        }
        return -1L;
    }

    /**
     * Handles an expired session, recording message as the LOGIN_EXPIRE stat value. Without a top
     * activity it only shows the toast (when isReLogin) and does not log out. Otherwise it logs
     * out, passing showLoginDialog as the force flag, and opens the login screen unless the top
     * YKBaseActivity refuses through canStartLogin. Activities of other types never refuse.
     */
    public void handleLoginExpired(String message, String toastMsg, boolean isReLogin, boolean showLoginDialog) {
        if (PatchProxy.proxy(new Object[]{message, toastMsg, new Byte(isReLogin ? (byte) 1 : (byte) 0), new Byte(showLoginDialog ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3072, new Class[]{String.class, String.class, Boolean.TYPE, Boolean.TYPE}, void.class).isSupported) {
            return;
        }
        StatUtils.onEventWithValue("LOGIN_EXPIRE", message);
        Activity currentAct = BaseApplication.getTopActivity();
        if (currentAct == null) {
            if (isReLogin) {
                LoadingDialog.showToast(BaseApplication.getApplication(), TextUtils.isEmpty(toastMsg) ? "登录过期，请重新登录" : toastMsg, false);
            }
            return;
        }
        // Logout happens before the canStartLogin check, so a refusing activity still ends up
        // logged out, with no toast and no login screen.
        getInstance().logout(showLoginDialog);
        YKBaseActivity activity = currentAct instanceof YKBaseActivity ? (YKBaseActivity) currentAct : null;
        if (activity != null && !activity.canStartLogin()) {
            return;
        }
        if (isReLogin) {
            LoadingDialog.showToast(BaseApplication.getApplication(), TextUtils.isEmpty(toastMsg) ? "登录过期，请重新登录" : toastMsg, false);
        }
        // startLoginActivity calls logout(true) again, which finds no login and skips the reset.
        // Its one-second debounce can still drop this launch if another start ran just before.
        getInstance().startLoginActivity(currentAct, false, false);
    }

    /**
     * Requests the live user profile. On success the response is saved, the callback gets true,
     * and notifyLoginStatusChange(true) runs after the callback. On error the callback gets false,
     * a toast appears if requested, and LOGIN_ERROR is recorded. If the application context is
     * missing, the method returns without calling the callback at all. callback may be null.
     */
    public void fetchUserInfo(final UserInfoCallback callback, final boolean isNeedErrorToast) {
        if (PatchProxy.proxy(new Object[]{callback, new Byte(isNeedErrorToast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3073, new Class[]{UserInfoCallback.class, Boolean.TYPE}, void.class).isSupported) {
            return;
        }
        final Application application = LiveCommonContext.getApplication();
        if (application == null) {
            return;
        }
        NetCallbacks.request(application, LiveUserInfo.Input.buildInput(), new LiveUserInfoSuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 3085, new Class[]{Object.class}, void.class).isSupported) {
                    return;
                }
                onResponse((LiveUserInfo) response);
            }

            @Override
            public void onResponse(LiveUserInfo response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 3084, new Class[]{LiveUserInfo.class}, void.class).isSupported) {
                    return;
                }
                // The base listener's handling runs before the profile is saved.
                super.onResponse(response);
                LoginUtils.this.saveUserInfo(response);
                if (callback != null) {
                    callback.onCompleted(true);
                }
                LoginUtils.notifyLoginStatusChange(true);
            }
        }, new NetCallbacks.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 3086, new Class[]{NetError.class}, void.class).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.onCompleted(false);
                }
                if (isNeedErrorToast) {
                    LoadingDialog.showToast(application, "登录失败", true);
                }
                StatUtils.onEvent("LOGIN_ERROR");
            }
        });
    }

    /**
     * Same as fetchUserInfo with the error toast turned on.
     */
    public void fetchUserInfoDefault(UserInfoCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 3074, new Class[]{UserInfoCallback.class}, void.class).isSupported) {
            return;
        }
        fetchUserInfo(callback, true);
    }

    /**
     * Returns the current year minus the code's offset, and subtracts one more when the last grade
     * change fell before 15 July. Unknown codes, null, or any exception give the current year
     * minus 6. For example, code "13" (offset 2) with a change in March gives the current year
     * minus 3; with a change on 20 August it gives the current year minus 2.
     */
    public int getGradeYear(String gradeCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{gradeCode}, this, changeQuickRedirect, false, 3075, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int year = currentYear - 6;
        try {
            if (gradeCodes.containsKey(gradeCode)) {
                long lastChangeGradeTime = getLastGradeChangeTime();
                // The stored change time is in seconds and is converted to milliseconds here.
                // currentYear was read before this step, so only the month and day come from the
                // change time, in the device's default time zone.
                calendar.setTimeInMillis(1000 * lastChangeGradeTime);
                // MONTH is zero-based, hence the +1.
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int baseGradeSpace = gradeCodes.get(gradeCode).intValue();
                // "Before 15 July" covers January to June plus 1 to 14 July; those dates take one
                // extra year off.
                if (month < 7 || (month == 7 && day < 15)) {
                    return (currentYear - baseGradeSpace) - 1;
                }
                return currentYear - baseGradeSpace;
            }
        } catch (Exception e) {
        }
        return year;
    }

    /**
     * Reads the preference on every call; nothing is cached in this class.
     */
    public int getSchoolCityId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3076, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return PreferenceUtils.getInt(LivePreference.KEY_USER_SCHOOL_CITY_ID);
    }

    public String getEducationalSystem() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3077, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return PreferenceUtils.getString(LivePreference.KEY_USER_EDUCATIONAL_SYSTEM);
    }

    /**
     * The value is in seconds, since getGradeYear multiplies it by 1000. notifyLoginStatusChange
     * writes it from gradeUpdatedAt on login.
     */
    public long getLastGradeChangeTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3078, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        return PreferenceUtils.getLong(LivePreference.KEY_LIVE_LAST_CHANGE_GRADE_TIME);
    }

    public int getLocationCityCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3079, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return PreferenceUtils.getInt(IndexPreference.KEY_LOCATION_CITY_CODE);
    }

    /**
     * notifyLoginStatusChange writes this on login from isShowGrade.
     */
    public void setNotSetGrade(boolean notSetGrade) {
        if (PatchProxy.proxy(new Object[]{new Byte(notSetGrade ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3080, new Class[]{Boolean.TYPE}, void.class).isSupported) {
            return;
        }
        PreferenceUtils.setBoolean(LivePreference.KEY_NOT_SET_GRADE, notSetGrade);
    }

    /**
     * Verify-code login with the same debounce and logout as the other start* methods. The Jiguang
     * approval screen is preferred, and the verify-code screen is used when Jiguang is not chosen
     * or the check throws. The result returns to the activity under requestCode.
     */
    public void startVerifyCodeLogin(Activity activity, int requestCode) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(requestCode)}, this, changeQuickRedirect, false, 3082, new Class[]{Activity.class, Integer.TYPE}, void.class).isSupported) {
            return;
        }
        if (SystemClock.elapsedRealtime() - this.lastLoginTime < 1000) {
            return;
        }
        this.lastLoginTime = SystemClock.elapsedRealtime();
        logout(true);
        Intent intent;
        try {
            if (JiguangLoginUtils.shouldUseJiguang(activity)) {
                intent = JiguangApproveNewActivity.createIntent(activity);
            } else {
                intent = LoginVerifyCodeNewActivity.createBackIntent(activity);
            }
        } catch (Exception e) {
            intent = LoginVerifyCodeNewActivity.createBackIntent(activity);
        }
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
