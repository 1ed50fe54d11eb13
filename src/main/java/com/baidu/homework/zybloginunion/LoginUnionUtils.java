package com.baidu.homework.zybloginunion;

import android.content.Context;

/**
 * Stand-in for the shared sign-in across the maker's apps, a sign-in service that is not rebuilt:
 * there are no other apps to share the session with, so it keeps nothing.
 */
public class LoginUnionUtils {
    public static void doUpdateLoginData(Context context, String sessionToken, long userId) {
    }

    public static void unLoginClearUnion() {
    }
}
