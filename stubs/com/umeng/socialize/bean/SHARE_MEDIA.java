// Stand-in for the Umeng social SDK's share platform type, written from the app's callers.
package com.umeng.socialize.bean;

public class SHARE_MEDIA {
}
