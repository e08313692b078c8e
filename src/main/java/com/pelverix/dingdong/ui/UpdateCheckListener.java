/*
 * Reacts to the result of an update check started from SettingActivity by showing either an update
 * dialog or a status toast. The activity serves both as the dialog's context and as the target of
 * showToast.
 */
package com.pelverix.dingdong.ui;

/**
 * 检查更新

 */
class UpdateCheckListener implements com.umeng.update.UmengUpdateListener {

    final SettingActivity activity;

    UpdateCheckListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateReturned(int updateStatus, com.umeng.update.UpdateResponse updateResponse) {
        // Status 0 passes the response to com.umeng.update.UmengUpdateAgent.showUpdateDialog. Statuses 1 to 3 show a toast,
        // and any other status shows nothing.
        switch (updateStatus) {
            case 0:
                com.umeng.update.UmengUpdateAgent.showUpdateDialog(activity, updateResponse);
                break;
            case 1:
                activity.showToast("已是最新版本");
                break;
            case 2:
                activity.showToast("没有wifi连接， 只在wifi下更新");
                break;
            case 3:
                activity.showToast("超时");
                break;
        }
        // This runs after every status, including the ones the switch ignores, so setDefault is
        // always called whatever the outcome.
        com.umeng.update.UmengUpdateAgent.setDefault();
    }
}
