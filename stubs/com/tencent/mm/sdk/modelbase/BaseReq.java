// Stand-in for the WeChat SDK's request base, written from the app's callers.
package com.tencent.mm.sdk.modelbase;

public class BaseReq {
}
