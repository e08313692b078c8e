/*
 * Event reporting through one flag whether saving the user info succeeded.
 */
package com.pelverix.dingdong.event;

public class SaveUserInfoEvent {
    private boolean success;

    public SaveUserInfoEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
