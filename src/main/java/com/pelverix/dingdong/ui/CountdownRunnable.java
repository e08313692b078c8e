/*
 * Runs on the UI thread for LoginCountdownTask and advances the login screen's countdown by one
 * tick.
 */
package com.pelverix.dingdong.ui;

class CountdownRunnable implements Runnable {

    final LoginCountdownTask task;

    CountdownRunnable(LoginCountdownTask loginCountdownTask) {
        task = loginCountdownTask;
    }

    @Override
    public void run() {
        task.activity.tickCountdown();
    }

}
