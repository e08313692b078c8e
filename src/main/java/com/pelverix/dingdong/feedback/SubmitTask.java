/*
 * Runs on the worker thread started by submit. It uploads the agent's stored user info and posts 1
 * if updateUserInfo returns true, else 0, to the main-thread resultHandler.
 */
package com.pelverix.dingdong.feedback;

/**
 * 提交信息的多线程类
 */
class SubmitTask implements Runnable {
    final ContactActivity activity;

    /**
     * 构造函数
     * @param activity 联系方式Activity
     */
    SubmitTask(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean flag = activity.feedbackAgent.updateUserInfo();
        activity.resultHandler.sendEmptyMessage(flag ? 1 : 0);
    }
}
