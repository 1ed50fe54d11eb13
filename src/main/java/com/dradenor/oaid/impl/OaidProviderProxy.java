/*
 * Shares one OAID lookup among all callers and caches its result. request hops to the UI thread.
 * There, requestOnUI either answers from the cache or queues the callback, and the first call also
 * starts doRequestImpl. That fetches an IOaidCertificate, runs OaidInitializerImpl.initImpl with
 * it, then back on the UI thread makes a new OaidProviderImpl request with this proxy as callback.
 * onComplete caches the result and notifies and clears the queue, with
 * ThreadUtils.assertOnUiThread called before each change.
 */
package com.dradenor.oaid.impl;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.j.m;
import com.dradenor.base.ObserverList;
import com.dradenor.oaid.IOaidCertificate;
import com.dradenor.oaid.OaidCallack;
import com.dradenor.oaid.OaidProvider;
import com.dradenor.oaid.OaidResult;
import com.dradenor.router.ServiceFactory;
import com.dradenor.tp.ThreadUtils;

import java.util.Iterator;

public class OaidProviderProxy implements OaidCallack, OaidProvider {
    /**
     * States only advance from INIT in requestOnUI to REQUEST, then COMPLETE in onComplete, and
     * nothing resets them, so doRequestImpl starts at most once per proxy.
     */
    private static final int STATE_COMPLETE = 2;
    private static final int STATE_INIT = 0;
    private static final int STATE_REQUEST = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    private OaidResult mOaidResult;
    private final ObserverList<OaidCallack> mObserverList = new ObserverList<>();
    private final OaidProviderImpl mOaidProvider = new OaidProviderImpl();
    private int mRequestState = STATE_INIT;

    public void onComplete(OaidResult oaidResult) {
        if (!PatchProxy.proxy(new Object[]{oaidResult}, this, changeQuickRedirect, false, 18091, new Class[]{OaidResult.class}, Void.TYPE).isSupported) {
            ThreadUtils.assertOnUiThread();
            this.mOaidResult = oaidResult;
            // The state is set before notifying, so a callback that requests again is answered
            // from the cache instead of being queued.
            this.mRequestState = STATE_COMPLETE;
            Iterator<OaidCallack> it = this.mObserverList.iterator();
            while (it.hasNext()) {
                it.next().onComplete(this.mOaidResult);
            }
            // Clearing after the loop leaves the list empty for good, since callers no longer
            // queue once the state is complete.
            this.mObserverList.clear();
        }
    }

    public void request(final Context context, final OaidCallack oaidCallack) {
        if (!PatchProxy.proxy(new Object[]{context, oaidCallack}, this, changeQuickRedirect, false, 18088, new Class[]{Context.class, OaidCallack.class}, Void.TYPE).isSupported) {
            ThreadUtils.runOnUiThread(new Runnable() {
                public void run() {
                    if (!PatchProxy.proxy(new Object[]{context, oaidCallack}, OaidProviderProxy.this, changeQuickRedirect, false, 18094, new Class[]{Context.class, OaidCallack.class}, Void.TYPE).isSupported) {
                        OaidProviderProxy.this.requestOnUI(context, oaidCallack);
                    }
                }
            });
        }
    }

    private void requestOnUI(Context context, OaidCallack oaidCallack) {
        if (!PatchProxy.proxy(new Object[]{context, oaidCallack}, this, changeQuickRedirect, false, 18089, new Class[]{Context.class, OaidCallack.class}, Void.TYPE).isSupported) {
            ThreadUtils.assertOnUiThread();
            if (this.mRequestState == STATE_COMPLETE) {
                oaidCallack.onComplete(this.mOaidResult);
                return;
            }
            // Example: callers A and B arrive before completion. A moves the state to REQUEST and
            // starts the lookup, B is only queued, and onComplete answers both; a later caller C
            // gets the cached result directly.
            this.mObserverList.addObserver(oaidCallack);
            if (this.mRequestState == STATE_INIT) {
                this.mRequestState = STATE_REQUEST;
                doRequestImpl(context);
            }
        }
    }

    private void doRequestImpl(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 18090, new Class[]{Context.class}, Void.TYPE).isSupported) {
            m.b().b(new Runnable() {
                public void run() {
                    if (!PatchProxy.proxy(new Object[]{context}, OaidProviderProxy.this, changeQuickRedirect, false, 18092, new Class[]{Context.class}, Void.TYPE).isSupported) {
                        IOaidCertificate iOaidCertificate = ServiceFactory.getService(IOaidCertificate.class);
                        // Without a certificate service, initialization is skipped but the request
                        // below still runs.
                        if (iOaidCertificate != null) {
                            OaidInitializerImpl.initImpl(context, iOaidCertificate.getCertficate());
                        }
                        ThreadUtils.runOnUiThread(new Runnable() {
                            public void run() {
                                if (!PatchProxy.proxy(new Object[]{context}, OaidProviderProxy.this, changeQuickRedirect, false, 18093, new Class[]{Context.class}, Void.TYPE).isSupported) {
                                    new OaidProviderImpl().request(context, OaidProviderProxy.this);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    public void init(Context context) {
    }
}
