// Stand-in for the Umeng update SDK's update listener, written from the app's callers.
package com.umeng.update;

public interface k {
    void a(int updateStatus, o updateResponse);
}
