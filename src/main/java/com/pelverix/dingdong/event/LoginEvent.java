/*
 * Event carrying one flag, read through isLogin.
 */
package com.pelverix.dingdong.event;

public class LoginEvent {
    private boolean login;

    public LoginEvent(boolean login) {
        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }
}
