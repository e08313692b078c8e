/*
 * Maps settings rows by position. Row 0 asks for confirmation before clearing the cache, row 1
 * runs the update check, row 2 opens AboutActivity, and any other position does nothing.
 */
package com.pelverix.dingdong.ui;

import android.support.v7.app.AlertDialog;

import com.pelverix.dingdong.ui.adapter.ClickLayoutAdapter;

/**
 * 设置菜单点击事件监听器

 */
class SettingMenuListener implements ClickLayoutAdapter.ItemClickCallback {

    final SettingActivity activity;

    SettingMenuListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        switch (position) {
            case 0:
                AlertDialog.Builder confirmDialog = new AlertDialog.Builder(activity);
                confirmDialog.setMessage("确认清除缓存？");
                // Only the "是" button clears the cache, through CacheClearConfirmListener. The "否"
                // button has no listener and just closes the dialog.
                confirmDialog.setPositiveButton("是", new CacheClearConfirmListener(this));
                confirmDialog.setNegativeButton("否", null);
                confirmDialog.show();
                break;
            case 1:
                activity.checkUpdate();
                break;
            case 2:
                activity.navigateTo(AboutActivity.class);
                break;
        }
    }
}
