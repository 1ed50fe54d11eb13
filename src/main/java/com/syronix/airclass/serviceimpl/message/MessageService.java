/*
 * Adapts MessageManager's per-type counts and listeners to MessageCountService. Counts are read on
 * demand for COUPON and SYSTEM. Change notifications come from one MessageListener that
 * registerListener creates, attaches to each type in messageTypes and keeps in a field, so that
 * unregisterListener can detach it from the same types and then drop it. Each method returns early
 * with the proxy's result when PatchProxy reports isSupported.
 */
package com.syronix.airclass.serviceimpl.message;

import com.baidu.homework.activity.message.MessageManager;
import com.baidu.homework.activity.message.MessageManager.MessageListener;
import com.baidu.homework.activity.message.MessageManager.MessageType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.spi.service.message.MessageCountService;

public class MessageService implements MessageCountService {


    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The listener is added to and removed from exactly these types; COUPON is only read by
     * getCouponCount and gets no listener here.
     */
    private static final MessageType[] messageTypes = new MessageType[]{
            MessageType.SYSTEM,
            MessageType.USER_MODAL
    };

    /**
     * Holds the one listener made by registerListener so that unregisterListener removes the same
     * object. Registering again replaces this field, so unregisterListener has to run first to
     * detach the earlier listener.
     */
    private MessageListener listener;

    @Override
    public int getCouponCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10760, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return MessageManager.getCount(MessageType.COUPON);

    }

    @Override
    public int getSystemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10761, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return MessageManager.getCount(MessageType.SYSTEM);

    }

    @Override
    public void unregisterListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10762, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (MessageType type : messageTypes) {
            MessageManager.removeListener(type, listener);
        }
        listener = null;

    }

    @Override
    public void registerListener(MessageCountService.CountListener callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 10763, new Class[]{MessageCountService.CountListener.class}, Void.TYPE).isSupported) {
            return;
        }

        // Inside this anonymous class, this refers to the listener, not the service. The counts
        // arrive as systemCount then couponCount and are forwarded in that order.
        listener = new MessageListener() {
            @Override

            public void onCountChanged(int systemCount, int couponCount) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(systemCount), Integer.valueOf(couponCount)}, this, changeQuickRedirect, false, 10766, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // A null callback still gets a listener registered; that listener just forwards
                // nothing.
                if (callback != null) {
                    callback.onCountChanged(systemCount, couponCount);
                }

            }
        };

        for (MessageType type : messageTypes) {
            MessageManager.addListener(type, listener);
        }

    }

    @Override
    public void clearMessages() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10764, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MessageManager.clearMessages();
    }

    @Override
    public void clearUserMessages() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10765, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only USER_MODAL is cleared here, while clearMessages uses MessageManager's no-argument
        // overload.
        MessageManager.clearMessages(MessageType.USER_MODAL);
    }
}
