/*
 * Wraps the default EventBus so that registering or unregistering the same subscriber twice does
 * no harm, since each call checks isRegistered first. postEvent sends an event to whatever
 * subscribers are registered on that default bus.
 */
package com.baidu.homework.activity.user.newpassport.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static void register(Object subscriber) {
        if (PatchProxy.proxy(new Object[]{subscriber}, null, changeQuickRedirect, true, 1507, new Class[]{Object.class}, Void.TYPE).isSupported)
            return;
        EventBus eventBus = EventBus.getDefault();
        // EventBus throws when a subscriber is registered twice, and this check avoids it.
        if (!eventBus.isRegistered(subscriber)) {
            eventBus.register(subscriber);
        }
    }
    public static void unregister(Object subscriber) {
        if (PatchProxy.proxy(new Object[]{subscriber}, null, changeQuickRedirect, true, 1508, new Class[]{Object.class}, Void.TYPE).isSupported)
            return;
        EventBus eventBus = EventBus.getDefault();
        // A subscriber that is not registered is skipped rather than passed to EventBus.
        if (eventBus.isRegistered(subscriber)) {
            eventBus.unregister(subscriber);
        }
    }


    public static void postEvent(Object event) {
        if (PatchProxy.proxy(new Object[]{event}, null, changeQuickRedirect, true, 1509, new Class[]{Object.class}, Void.TYPE).isSupported)
            return;
        EventBus.getDefault().post(event);
    }
}
