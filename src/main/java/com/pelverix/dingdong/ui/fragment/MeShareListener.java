package com.pelverix.dingdong.ui.fragment;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Reports the result of a share as a toast. Code 200 counts as success. Any other code is shown in
 * brackets, and -101 adds a not-authorized note.
 */
class MeShareListener implements SocializeListeners.SnsPostListener {
    final MeFragment fragment;

    MeShareListener(MeFragment meFragment) {
        fragment = meFragment;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(com.umeng.socialize.bean.SHARE_MEDIA share,
                           final int eCode, SocializeEntity entity) {
        if (eCode == 200) {
            fragment.showToast("分享成功");
        } else {
            // eMsg stays empty for any code except -101, so code -1, for example, shows only
            // "[-1]".
            String eMsg = "";
            if (eCode == -101) {
                eMsg = "没有授权";
            }
            fragment.showToast("分享失败[" + eCode + "] " + eMsg);
        }
    }
}
