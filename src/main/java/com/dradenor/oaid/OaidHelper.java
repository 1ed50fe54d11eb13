/*
 * Picks the OaidProvider to use: the one ServiceFactory returns for OaidProvider, or a built-in
 * fallback when that lookup gives null. The fallback's init does nothing, and its request calls
 * the callback right away on the calling thread with an EmptyOaidResult. Callers therefore still
 * get a completion when no provider is registered.
 */
package com.dradenor.oaid;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.router.ServiceFactory;

public class OaidHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static OaidProvider getOaidProvider() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18072, new Class[0], OaidProvider.class);
        if (proxy.isSupported) {
            return (OaidProvider) proxy.result;
        }
        OaidProvider oaidProvider = ServiceFactory.getService(OaidProvider.class);
        return oaidProvider != null ? oaidProvider : getDefaultOaidProvider();
    }

    private static OaidProvider getDefaultOaidProvider() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18073, new Class[0], OaidProvider.class);
        // A new fallback is built on every call; it keeps no state, so separate instances behave
        // the same.
        return proxy.isSupported ? (OaidProvider) proxy.result : new OaidProvider() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void init(Context context) {
            }

            public void request(Context context, OaidCallack oaidCallack) {
                if (!PatchProxy.proxy(new Object[]{context, oaidCallack}, this, changeQuickRedirect, false, 18074, new Class[]{Context.class, OaidCallack.class}, Void.TYPE).isSupported) {
                    // No null check is made, so the callback passed in must be non-null.
                    oaidCallack.onComplete(new EmptyOaidResult());
                }
            }
        };
    }
}
