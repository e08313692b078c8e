// Stand-in for the Umeng social SDK's listeners, written from the app's callers.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.az;
import com.umeng.socialize.bean.q;

public class SocializeListeners {

    public interface SnsPostListener {
        void onStart();

        void onComplete(q platform, int eCode, az entity);
    }
}
