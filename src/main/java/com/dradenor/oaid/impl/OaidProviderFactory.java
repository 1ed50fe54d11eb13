/*
 * Hands out the OAID pieces of this package: a new OaidInitializerImpl per call, one shared
 * OaidProviderProxy, and the init flag that OaidInitializerImpl.isMSAInit reports. Each method
 * first defers to a Robust patch when one is present.
 */
package com.dradenor.oaid.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.oaid.OaidInitializer;
import com.dradenor.oaid.OaidProvider;

public class OaidProviderFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The nested holder class is initialized the first time getOaidProvider reads sProvider, so
     * the proxy is created lazily, and the JVM's class initialization creates it once even with
     * concurrent callers.
     */
    public static class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final OaidProviderProxy sProvider = new OaidProviderProxy();

        private Holder() {
        }
    }

    public static OaidInitializer getOaidInitializer() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18079, new Class[0], OaidInitializer.class);
        if (proxy.isSupported) {
            return (OaidInitializer) proxy.result;
        }
        return new OaidInitializerImpl();
    }

    public static OaidProvider getOaidProvider() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18080, new Class[0], OaidProvider.class);
        return proxy.isSupported ? (OaidProvider) proxy.result : Holder.sProvider;
    }

    public static boolean isOAidInited() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18081, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : OaidInitializerImpl.isMSAInit();
    }
}
