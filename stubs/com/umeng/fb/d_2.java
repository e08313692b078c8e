// Stand-in for the Umeng feedback SDK's sync listener, written from the app's callers.
package com.umeng.fb;

import com.umeng.fb.e.k;

import java.util.List;

public interface d_2 {
    void a(List<k> newReplies);

    void b(List<k> updateReplies);
}
