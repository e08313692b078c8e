// Stand-in for the WeChat SDK's API factory, written from the app's callers; WeChat never pays.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {

    public static final int ERR_USER_CANCEL = -2;

    private static boolean wxAppInstalled;

    // Test-only: WeChat counts as installed only after a test's own call.
    public static void setWXAppInstalled(boolean installed) {
        wxAppInstalled = installed;
    }

    // Uses no context: it runs in an activity's field initializer.
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApi();
    }

    private static class WXApi implements IWXAPI {

        private IWXAPIEventHandler handler;

        @Override
        public boolean isWXAppInstalled() {
            return wxAppInstalled;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return wxAppInstalled;
        }

        @Override
        public boolean registerApp(String appId) {
            return wxAppInstalled;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            this.handler = handler;
            return false;
        }

        // Nothing is paid: the handler hears, on the main thread, that the user cancelled.
        @Override
        public boolean sendReq(BaseReq req) {
            final IWXAPIEventHandler current = handler;
            if (!wxAppInstalled || current == null) {
                return false;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    BaseResp resp = new BaseResp();
                    resp.errCode = ERR_USER_CANCEL;
                    current.onResp(resp);
                }
            });
            return true;
        }
    }
}
