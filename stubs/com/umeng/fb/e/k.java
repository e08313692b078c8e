// Stand-in for the Umeng feedback SDK's reply, written from the app's callers.
package com.umeng.fb.e;

public class k {
    public String n;
    public String k;
    public long q;
    public String r;
}
