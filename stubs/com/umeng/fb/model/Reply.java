// Stand-in for the Umeng feedback SDK's reply, written from the app's callers.
package com.umeng.fb.model;

public class Reply {
    public String type;
    public String content;
    public long created_at;
    public String status;
}
