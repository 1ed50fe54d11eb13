package com.baidu.homework.activity.user.newpassport.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.greenrobot.eventbus.EventBus;

/**
 * Wrappers over the default EventBus. EventBus rejects registering the same subscriber twice, so
 * the isRegistered checks make repeated register and unregister calls harmless.
 */
public class EventBusUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static void register(Object thiz) {
        if (PatchProxy.proxy(new Object[]{thiz}, null, changeQuickRedirect, true, 1507, new Class[]{Object.class}, Void.TYPE).isSupported)
            return;
        EventBus eventBus = EventBus.getDefault();
        if (!eventBus.isRegistered(thiz)) {
            eventBus.register(thiz);
        }
    }
    public static void unregister(Object thiz) {
        if (PatchProxy.proxy(new Object[]{thiz}, null, changeQuickRedirect, true, 1508, new Class[]{Object.class}, Void.TYPE).isSupported)
            return;
        EventBus eventBus = EventBus.getDefault();
        if (eventBus.isRegistered(thiz)) {
            eventBus.unregister(thiz);
        }
    }


    public static void postEvent(Object event) {
        if (PatchProxy.proxy(new Object[]{event}, null, changeQuickRedirect, true, 1509, new Class[]{Object.class}, Void.TYPE).isSupported)
            return;
        EventBus.getDefault().post(event);
    }
}
