/*
 * Sends every OAID request to the shared proxy from OaidProviderFactory, so callers through this
 * class join its single cached lookup. init does nothing.
 */
package com.dradenor.oaid.impl;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.oaid.OaidCallack;
import com.dradenor.oaid.OaidProvider;

public class OaidProviderRouteImpl implements OaidProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void init(Context context) {
    }

    public void request(Context context, OaidCallack oaidCallack) {
        if (!PatchProxy.proxy(new Object[]{context, oaidCallack}, this, changeQuickRedirect, false, 18095, new Class[]{Context.class, OaidCallack.class}, Void.TYPE).isSupported) {
            // The factory is asked on each call, so a Robust patch of getOaidProvider applies here
            // as well.
            OaidProviderFactory.getOaidProvider().request(context, oaidCallack);
        }
    }
}
