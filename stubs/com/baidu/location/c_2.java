// Stand-in for the Baidu location SDK's location listener, written from the app's callers.
package com.baidu.location;

public interface c_2 {
    void a(b_2 location);
}
