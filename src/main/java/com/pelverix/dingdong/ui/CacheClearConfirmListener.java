/*
 * Positive-button handler for the clear-cache dialog built by SettingMenuListener. It clears the
 * cache stored under AppConstants.CACHE_KEY, then shows a success toast through the parent
 * listener's activity.
 */
package com.pelverix.dingdong.ui;

import android.content.DialogInterface;

import com.pelverix.dingdong.AppConstants;
import com.pelverix.dingdong.request.CacheUtil;

/**
 * 清除缓存确认点击事件监听器

 */
class CacheClearConfirmListener implements DialogInterface.OnClickListener {

    final SettingMenuListener parent;

    CacheClearConfirmListener(SettingMenuListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CacheUtil.clearCache(AppConstants.CACHE_KEY);
        parent.activity.showToast("已成功清除");
    }
}
