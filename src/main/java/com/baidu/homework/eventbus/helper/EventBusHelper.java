package com.baidu.homework.eventbus.helper;

import com.baidu.homework.eventbus.core.EventCenter;

/**
 * Posts to the app's one event bus, EventCenter.
 */
public class EventBusHelper {
    public static void post(Object event) {
        EventCenter.post(event);
    }

    public static void postEventType(int type) {
        EventCenter.post(type);
    }
}
