/*
 * Both public methods create a channel through one helper and differ only in importance: message
 * channels are high and download channels are low.
 */
package com.baidu.homework.common.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.baidu.homework.base.AppContextHolder;

/**
 * Registers the app's notification channels (Android O and later).
 */
public class NotificationChannelUtils {
    public static void createMessageChannel(String id, String name) {
        create(id, name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static void createDownloadChannel(String id, String name) {
        create(id, name, NotificationManager.IMPORTANCE_LOW);
    }

    private static void create(String id, String name, int importance) {
        // NotificationChannel exists only from API 26, so older systems skip the call silently.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) AppContextHolder.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Registering an id that already exists keeps that one channel rather than adding a second
        // one; only some fields, such as the name, can change.
        manager.createNotificationChannel(new NotificationChannel(id, name, importance));
    }
}
