package com.baidu.homework.eventbus.core;

/**
 * Posts to the app's one event bus, EventCenter.
 */
public class EventDispatcher {
    public static void post(Event<?> event) {
        EventCenter.post(event);
    }
}
