// Stand-in for the Umeng social SDK's share entity, written from the app's callers.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
