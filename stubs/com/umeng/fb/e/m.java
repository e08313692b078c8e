// Stand-in for the Umeng feedback SDK's user info, written from the app's callers.
package com.umeng.fb.e;

import java.util.Map;

public class m {

    private Map<String, String> contact;

    public Map<String, String> e() {
        return contact;
    }

    public void a(Map<String, String> contact) {
        this.contact = contact;
    }
}
