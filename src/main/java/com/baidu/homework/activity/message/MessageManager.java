package com.baidu.homework.activity.message;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The user's unread messages by type, and the listeners told of them. This app's server keeps no
 * message box, so every count is 0.
 */
public class MessageManager {
    public enum MessageType {
        SYSTEM, USER_MODAL, COUPON
    }

    public interface MessageListener {
        void onCountChanged(int count, int total);
    }

    private static final Map<MessageType, List<MessageListener>> listeners = new EnumMap<>(MessageType.class);

    public static void init() {
        refreshUnread();
    }

    public static void onLogin() {
        init();
    }

    public static int getCount(MessageType type) {
        return 0;
    }

    /** Tells each listener its type's count and the count of all types. */
    public static synchronized void refreshUnread() {
        for (Map.Entry<MessageType, List<MessageListener>> entry : listeners.entrySet()) {
            for (MessageListener listener : entry.getValue()) {
                listener.onCountChanged(getCount(entry.getKey()), 0);
            }
        }
    }

    public static synchronized void addListener(MessageType type, MessageListener listener) {
        listeners.computeIfAbsent(type, t -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public static synchronized void removeListener(MessageType type, MessageListener listener) {
        List<MessageListener> list = listeners.get(type);
        if (list != null) {
            list.remove(listener);
        }
    }

    public static void clearMessages() {
        refreshUnread();
    }

    public static void clearMessages(MessageType type) {
        refreshUnread();
    }
}
