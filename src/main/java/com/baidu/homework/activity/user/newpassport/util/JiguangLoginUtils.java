/*
 * Static front for a JiguangLoginHelper module taken from ModuleLocator and cached in a static
 * field. The lookup is lazy. Public calls other than the two init methods first run ensureHelper
 * and quietly do nothing if no helper exists. The initialized flag records whether init has run
 * since the last clearPreLogin, and clearing it makes the next call run init again.
 * shouldUseJiguang adds a debug-only switch that skips this login once.
 */
package com.baidu.homework.activity.user.newpassport.util;

import android.content.Context;

import com.baidu.homework.activity.user.livecommon.service.LiveLoginService;
import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.module.ModuleLocator;
import com.baidu.homework.common.utils.EnvUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.approve.JiguangCallback;
import com.dradenor.approve.JiguangLoginHelper;
import com.dradenor.approve.JiguangRequestCallback;
import com.syronix.spi.locator.ServiceLocator;

import java.util.concurrent.atomic.AtomicBoolean;

public class JiguangLoginUtils {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static JiguangLoginHelper jiguangHelper;
    /**
     * Set true by both init methods and reset by clearPreLogin; ensureHelper uses it to decide
     * whether to rerun init.
     */
    private static AtomicBoolean initialized = new AtomicBoolean(false);

    public static int preLoginStatus = 0;

    /**
     * Only looks the helper up and, unlike initWithCallback, never calls jiGuangInit. It marks the
     * class initialized even when no module was found.
     */
    public static void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1511, new Class[]{Context.class}, Void.TYPE).isSupported)
            return;
        if (jiguangHelper == null) {
            jiguangHelper = ModuleLocator.getModule(JiguangLoginHelper.class);
        }
        initialized.set(true);
    }

    /**
     * 支持带回调的初始化
     */
    public static void initWithCallback(Context context, JiguangRequestCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, null, changeQuickRedirect, true, 1512, new Class[]{Context.class, JiguangRequestCallback.class}, Void.TYPE).isSupported)
            return;
        if (jiguangHelper == null) {
            jiguangHelper = ModuleLocator.getModule(JiguangLoginHelper.class);
        }
        // jiGuangInit runs only when a helper exists, but the flag is set either way. ensureHelper
        // still retries the lookup while the helper is null.
        if (jiguangHelper != null) {
            jiguangHelper.jiGuangInit(context, callback);
        }
        initialized.set(true);
    }

    public static boolean shouldUseJiguang(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1513, new Class[]{Context.class}, boolean.class);
        if (proxyResult.isSupported) return (boolean) proxyResult.result;
        // In debug builds a stored skip flag makes this return false and clears the flag, so only
        // the next call is skipped.
        if (EnvUtils.isDebug() && ServiceLocator.getService(LiveLoginService.class).shouldSkipJiguang()) {
            ServiceLocator.getService(LiveLoginService.class).setSkipJiguang(false);
            return false;
        }
        return isJiguangLoginAvailable(context);
    }

    public static boolean isJiguangLoginAvailable(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1514, new Class[]{Context.class}, boolean.class);
        if (proxyResult.isSupported) return (boolean) proxyResult.result;
        ensureHelper();
        // False when no helper module is available.
        return jiguangHelper != null && jiguangHelper.isUseJiguangLogin(context);
    }

    public static void clearPreLogin() {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 1515, new Class[]{}, Void.TYPE).isSupported)
            return;
        ensureHelper();
        if (jiguangHelper != null) {
            // The flag is reset only when a helper exists, so the next ensureHelper reruns init.
            jiguangHelper.clearPreLoginCache();
            initialized.set(false);
        }
    }

    public static void preLogin(JiguangCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, null, changeQuickRedirect, true, 1516, new Class[]{JiguangCallback.class}, Void.TYPE).isSupported)
            return;
        ensureHelper();
        if (jiguangHelper != null) {
            jiguangHelper.preLogin(callback);
        }
    }

    public static void loginAuth(Context context, JiguangCallback callback, String jrid) {
        if (PatchProxy.proxy(new Object[]{context, callback, jrid}, null, changeQuickRedirect, true, 1517, new Class[]{Context.class, JiguangCallback.class, String.class}, Void.TYPE).isSupported)
            return;
        ensureHelper();
        if (jiguangHelper != null) {
            jiguangHelper.loginAuth(context, callback, jrid);
        }
    }

    private static void ensureHelper() {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 1522, new Class[]{}, Void.TYPE).isSupported)
            return;
        // Runs init when the helper is missing or when initialized was false; compareAndSet flips
        // the flag to true on the way. Example: after clearPreLogin, the first call reruns init
        // and later calls skip it.
        if (jiguangHelper == null || initialized.compareAndSet(false, true)) {
            // Uses the application context, because callers such as preLogin pass no context.
            init(AppContextHolder.getAppContext());
        }
    }
}
