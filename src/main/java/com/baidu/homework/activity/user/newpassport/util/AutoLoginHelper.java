/*
 * Runs a silent login that has two seconds to finish. autoLogin starts a timeout, then uses the
 * traffic state or requests it, gets a cached account through LoginUnionUtils, logs in with it to
 * get a token, and finally fetches user info. Every outcome except a cancel goes through
 * callbackResult. It lets only the first outcome through by storing it in loginResult, and later
 * ones are dropped. Code 1 means success and 0 means failure, and each failure sends a string
 * error code to statistics. The Activity is held weakly, and a collected Activity ends the flow
 * with "3999".
 */
package com.baidu.homework.activity.user.newpassport.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.homework.activity.user.UserCenterService;
import com.baidu.homework.activity.user.livecommon.service.LiveLoginService;
import com.baidu.homework.activity.user.livecommon.service.TrafficStateService;
import com.baidu.homework.activity.user.livecommon.stat.StatisticsLogger;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetworkRequest;
import com.baidu.homework.common.net.model.v1.Decryptzyb;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.LiveUserInfoSuccessListener;
import com.baidu.homework.common.utils.CommonStringUtils;
import com.baidu.homework.zybloginunion.LoginUnionUtils;
import com.baidu.homework.base.ResultCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger;
import com.syronix.spi.locator.ServiceLocator;
import com.syronix.spi.service.phone.PhoneService;
import com.syronix.spi.service.traffic.TrafficService;
import com.syronix.spi.service.user.UserInfoService;

import java.lang.ref.WeakReference;

public class AutoLoginHelper {

    public static ChangeQuickRedirect changeQuickRedirect;
    public Logger log;
    /**
     * Weak so that a pending login does not keep the Activity alive; get() returns null once it is
     * collected.
     */
    protected WeakReference<Activity> activityRef;
    /**
     * -1 means no result yet, 0 failure and 1 success. Nothing in this class resets it, so each
     * helper reports at most one result.
     */
    public int loginResult = -1;
    /**
     * Kept as a field because timeoutRunnable has no parameter through which to receive the
     * callback.
     */
    private Callback callback;
    /**
     * Main-looper handler, so the timeout runs on the UI thread whatever thread autoLogin is
     * called from.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public AutoLoginHelper(Activity activity) {
        activityRef = new WeakReference<>(activity);
        log = new Logger("log_AutoLogin", true);
    }

    public void autoLogin(Callback<Integer> callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 1485, new Class[]{Callback.class}, Void.TYPE).isSupported)
            return;
        StatisticsLogger.report("YK_N387_2_1", "YK_N387"); // 进入到上报请求
        this.callback = callback;
        // A collected Activity fails right away, before the timeout is scheduled.
        if (activityRef.get() == null) {
            callbackResult(callback, 0, "3999");
            return;
        }
        // Scheduled before either branch, so both the direct path and the traffic request are
        // bounded. callbackResult removes it when a result arrives first.
        handler.postDelayed(timeoutRunnable, 2000L);

        //小流量接口数据已回调,直接请求
        if (isSmallTrafficReady() && ServiceLocator.getService(LiveLoginService.class).isUnionLoginEnabled()) {
            log.e("AutoLogin", "小流量接口已回调,直接请求联合登录");
            requestUnionLogin(activityRef.get(), callback);
        } else {// 小流量还没有回调,自己主动回调
            ServiceLocator.getService(TrafficService.class).request(new ResultCallback() {
                @Override
                public void callback(Object result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 1499, new Class[]{Object.class}, Void.TYPE).isSupported)
                        return;
                    onCallbackResult((Boolean) result);
                }

                public void onCallbackResult(Boolean result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 1498, new Class[]{Boolean.class}, Void.TYPE).isSupported)
                        return;
                    log.e("AutoLogin", "调用小流量接口callback :" + result);
                    // A false result or disabled union login ends with "4001". The Activity is
                    // read again here because this may run well after autoLogin.
                    if (result && ServiceLocator.getService(LiveLoginService.class).isUnionLoginEnabled()) {
                        requestUnionLogin(activityRef.get(), callback);
                    } else {
                        callbackResult(callback, 0, "4001");
                    }
                }
            });
        }
    }

    private boolean isSmallTrafficReady() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1486, new Class[]{}, boolean.class);
        if (proxyResult.isSupported) return (boolean) proxyResult.result;
        return ServiceLocator.getService(TrafficStateService.class).isCallbackReceived();
    }

    /**
     * The Activity came from the weak reference and may be null by now; that case fails with
     * "3999".
     */
    private void requestUnionLogin(Activity activity, Callback<Integer> callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, 1487, new Class[]{Activity.class, Callback.class}, Void.TYPE).isSupported)
            return;
        if (activity == null) {
            callbackResult(callback, 0, "3999");
            return;
        }
        log.e("AutoLogin", "调用requestUnionLogin");
        // The cached account result, which may be null, is handed to onUnionResult.
        LoginUnionUtils.doCheckCacheAndShowDialog(activity, decryptzyb -> {
            onUnionResult(callback, activity, decryptzyb);
        });
    }

    /**
     * Needs a non-null decryptzyb that has a userList, otherwise it fails with "4002". The phone,
     * or uname when phone is empty, is saved as the login account, and then a cache login produces
     * a token.
     */
    private void onUnionResult(Callback callback, Activity activity, Decryptzyb decryptzyb) {
        if (PatchProxy.proxy(new Object[]{callback, activity, decryptzyb}, this, changeQuickRedirect, false, 1493, new Class[]{Callback.class, Activity.class, Decryptzyb.class}, Void.TYPE).isSupported)
            return;
        if (decryptzyb != null && decryptzyb.userList != null) {
            log.e("AutoLogin", "decryptzyb.userList: uname:" + decryptzyb.userList.uname
                    + " --appId:" + decryptzyb.userList.appId
                    + " --phone:" + decryptzyb.userList.phone);
            String phone = decryptzyb.userList.phone;
            if (CommonStringUtils.isEmpty(phone)) {
                phone = decryptzyb.userList.uname;
            }
            ServiceLocator.getService(LiveLoginService.class).setLoginAccount(phone);
            LoginUnionUtils.doLoginByCache(activity, decryptzyb, new ResultCallback() {

                @Override
                public void callback(Object result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 1501, new Class[]{Object.class}, Void.TYPE).isSupported)
                        return;
                    onCacheLogin((String) result);
                }

                public void onCacheLogin(String token) {
                    if (PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 1500, new Class[]{String.class}, Void.TYPE).isSupported)
                        return;
                    // If a result such as the timeout was already reported, this stops, so no
                    // token is saved after the caller has moved on.
                    if (loginResult != -1) return;
                    log.d("AutoLogin", "调用doLoginByCache:" + token);
                    // An empty token fails with "4003". Otherwise the token is saved first and
                    // then user info is requested.
                    if (!TextUtils.isEmpty(token)) {// token获取成功进行下一步
                        ServiceLocator.getService(UserInfoService.class).saveToken(token);
                        requestUserInfo(activity, callback);
                    } else {
                        callbackResult(callback, 0, "4003");
                    }
                }
            });
        } else {
            callbackResult(callback, 0, "4002");
            log.e("AutoLogin", "decryptzyb, userList 为空");
        }
    }


    /**
     * Fires 2000 ms after autoLogin with "4006" and reads the callback field. If another result
     * came first, it has already been removed, and if it still runs, the loginResult guard drops
     * it.
     */
    Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1497, new Class[]{}, Void.TYPE).isSupported)
                return;
            log.e("AutoLogin", "超时处理,接口超过2s未响应");
            callbackResult(callback, 0, "4006");
        }
    };

    // 请求用户信息
    private void requestUserInfo(Activity activity, Callback<Integer> callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, 1488, new Class[]{Activity.class, Callback.class}, Void.TYPE).isSupported)
            return;
        if (activity == null) {
            callbackResult(callback, 0, "3999");
        }
        log.e("AutoLogin", "调用requestUserInfo:");
        // A network error fails with "4004" and marks the user-info request finished in
        // UserInfoService.
        NetworkRequest.ErrorListener errorListener = new NetworkRequest.ErrorListener() {

            @Override
            public void onErrorResponse(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 1504, new Class[]{NetError.class}, Void.TYPE).isSupported)
                    return;
                callbackResult(callback, 0, "4004");
                ServiceLocator.getService(UserInfoService.class).setRequestFinished(true);
            }
        };
        LiveUserInfoSuccessListener listener = new LiveUserInfoSuccessListener() {
            @Override
            public void onResponse(LiveUserInfo liveUserInfo) {
                if (PatchProxy.proxy(new Object[]{liveUserInfo}, this, changeQuickRedirect, false, 1502, new Class[]{LiveUserInfo.class}, Void.TYPE).isSupported)
                    return;
                super.onResponse(liveUserInfo);
                // A result already reported (for example the timeout) means this response is
                // discarded, though the request is still marked finished.
                if (loginResult != -1) {
                    ServiceLocator.getService(UserInfoService.class).setRequestFinished(true);
                    return;
                }
                // A non-null response stores the user info, phone and uid and sets the user-info
                // callback flag before success is reported with code 1. A null response fails with
                // "4004".
                if (liveUserInfo != null) {
                    ServiceLocator.getService(UserInfoService.class).saveUserInfo(liveUserInfo);
                    ServiceLocator.getService(PhoneService.class).savePhone(liveUserInfo.phone);
                    ServiceLocator.getService(LiveLoginService.class).setUid("" + liveUserInfo.uid);
                    // 设置小流量资料接口为已回调
                    ServiceLocator.getService(UserInfoService.class).setUserInfoCallbackDone(true);
                    log.e("AutoLogin", "静默登录接口已成功");
                    callbackResult(callback, 1, null);
                } else {
                    // 登录失败
                    callbackResult(callback, 0, "4004");
                    ServiceLocator.getService(UserInfoService.class).setRequestFinished(true);
                }
            }
        };
        // Sends the user-info request bound to the activity; the two listeners above handle its
        // outcome.
        NetworkRequest.request(activity, LiveUserInfo.Input.buildInput(), listener, errorListener);
    }


    /**
     * Synchronized together with cancelRequest, so checking and setting loginResult happen as one
     * step. Example: the timeout fires "4006" at 2000 ms and the user info arrives later. That
     * later call returns at the guard, and the callback has seen only 0.
     */
    private synchronized void callbackResult(Callback<Integer> callback, int code, final String errorcode) {
        if (PatchProxy.proxy(new Object[]{callback, new Integer(code), errorcode}, this, changeQuickRedirect, false, 1489, new Class[]{Callback.class, Integer.TYPE, String.class}, Void.TYPE).isSupported)
            return;
        log.e("autoLogin", "回调前AutoLoginHelper callbackResult" + ", 当前对象:" + this.toString());
        if (loginResult != -1) return;
        loginResult = code;
        if (callback != null) {
            callback.callback(code);
        }

        // A failure reports its error code to statistics and a success reports the success event.
        // The pending timeout is removed last in either case.
        if (loginResult == 0) {
            reportLoginError(errorcode);
        } else if (loginResult == 1) {
            // 成功统计上报
            StatisticsLogger.report("YK_N387_4_1", "YK_N387");
        }
        if (handler != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
    }


    /**
     * Marks the flow as failed with "4005" without invoking the callback, and stops the timeout.
     * Returns false if a result was already reported and true if this call ended the flow. Later
     * steps that reach callbackResult are then dropped.
     */
    public synchronized boolean cancelRequest() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1490, new Class[]{}, boolean.class);
        if (proxyResult.isSupported) return (boolean) proxyResult.result;
        log.e("autoLogin", "取消请求AutoLoginHelper cancelRequest" + ", 当前对象:" + this.toString());
        if (loginResult != -1) return false;
        // 取消登录,登录失败统计上报
        reportLoginError("4005");
        loginResult = 0;
        if (handler != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
        return true;
    }

    private void reportLoginError(final String errorcode) {
        if (PatchProxy.proxy(new Object[]{errorcode}, this, changeQuickRedirect, false, 1491, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        StatisticsLogger.reportWithExtra("YK_N387_3_1", "YK_N387", "loginErr", errorcode);
    }

    /**
     * True only when the user center says login is needed and LiveLoginService has not disabled
     * auto login.
     */
    public static boolean shouldAutoLogin() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 1492, new Class[]{}, boolean.class);
        if (proxyResult.isSupported) return (boolean) proxyResult.result;
        return ServiceLocator.getService(UserCenterService.class).needLogin() && !ServiceLocator.getService(LiveLoginService.class).isAutoLoginDisabled();
    }

}
