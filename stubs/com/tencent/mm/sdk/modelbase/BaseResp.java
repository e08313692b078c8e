// Stand-in for the WeChat SDK's response base, written from the app's callers.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;
}
