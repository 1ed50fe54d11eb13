package com.baidu.homework.activity.message;

import android.util.Log;

/**
 * The user's messages.
 */
public class MessageManager {
    public static void onLogin() {
        Log.i("MessageManager", "login");
    }
}
