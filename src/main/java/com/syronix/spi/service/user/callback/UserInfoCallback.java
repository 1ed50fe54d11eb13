/*
 * Hears that a user info request ended, and whether it succeeded.
 */
package com.syronix.spi.service.user.callback;

public interface UserInfoCallback {
    void onCompleted(boolean success);
}
