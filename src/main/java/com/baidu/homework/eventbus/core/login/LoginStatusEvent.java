/*
 * An event object carrying whether the user is now signed in.
 */
package com.baidu.homework.eventbus.core.login;

public class LoginStatusEvent {
    private final boolean login;

    public LoginStatusEvent(boolean login) {
        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }
}
