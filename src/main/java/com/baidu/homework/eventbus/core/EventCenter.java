/*
 * Keeps a static, thread-safe list of subscriber objects. On each post it scans every subscriber's
 * public methods by reflection for @Subscribe ones with a single parameter that accepts the event.
 * A method whose annotation lists types gets an Event only when its type number is listed, while
 * non-Event objects skip that filter. Calls run at once on the posting thread, or are queued to
 * the main looper when the method asks for MAIN and the poster is on another thread.
 */
package com.baidu.homework.eventbus.core;

import android.os.Handler;
import android.os.Looper;

import com.baidu.homework.eventbus.Subscribe;
import com.baidu.homework.eventbus.ThreadMode;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's event bus: registered objects get each posted event through their @Subscribe
 * methods.
 */
public class EventCenter {
    private static final List<Object> subscribers = new CopyOnWriteArrayList<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void register(Object subscriber) {
        // Registering the same object twice is ignored, so it never receives an event twice.
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public static void post(int type) {
        post(new CommonEvent(type));
    }

    public static void post(Object event) {
        // The list iterates over a snapshot, so a subscriber may register or unregister during
        // delivery without disturbing the loop.
        for (Object subscriber : subscribers) {
            for (Method method : subscriber.getClass().getMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe != null && method.getParameterTypes().length == 1
                        && method.getParameterTypes()[0].isInstance(event) && accepts(subscribe.types(), event)) {
                    Runnable call = () -> invoke(method, subscriber, event);
                    if (subscribe.threadMode() == ThreadMode.MAIN && Looper.myLooper() != Looper.getMainLooper()) {
                        // Queued calls run later and may reach an object unregistered in the
                        // meantime.
                        mainHandler.post(call);
                    } else {
                        call.run();
                    }
                }
            }
        }
    }

    private static boolean accepts(int[] types, Object event) {
        // Example: types {3, 5} passes an Event of type 5 and rejects type 4; a LoginStatusEvent
        // always passes.
        if (types.length == 0 || !(event instanceof Event)) {
            return true;
        }
        for (int type : types) {
            if (type == ((Event<?>) event).type) {
                return true;
            }
        }
        return false;
    }

    private static void invoke(Method method, Object subscriber, Object event) {
        try {
            method.invoke(subscriber, event);
        } catch (ReflectiveOperationException e) {
            // An unchecked exception can leave the Runnable, so it surfaces on whichever thread
            // ran the call.
            throw new IllegalStateException(e);
        }
    }
}
