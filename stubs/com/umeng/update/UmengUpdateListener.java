// Stand-in for the Umeng update SDK's update listener, written from the app's callers.
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateResponse);
}
