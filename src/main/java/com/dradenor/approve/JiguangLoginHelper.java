package com.dradenor.approve;

import android.content.Context;

/**
 * The carrier one-tap sign-in module. It is a sign-in service that is not rebuilt here: no module
 * is registered, so JiguangLoginUtils finds none and the verify-code login is used.
 */
public interface JiguangLoginHelper {
    void jiGuangInit(Context context, JiguangRequestCallback callback);

    boolean isUseJiguangLogin(Context context);

    void clearPreLoginCache();

    void preLogin(JiguangCallback callback);

    void loginAuth(Context context, JiguangCallback callback, String jrid);
}
