package com.pelverix.dingdong.ui;

import java.util.TimerTask;

class LoginCountdownTask extends TimerTask {

    final LoginActivity activity;

    LoginCountdownTask(LoginActivity loginActivity1) {
        super();
        activity = loginActivity1;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new CountdownRunnable(this));
    }

}
