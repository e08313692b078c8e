// Stand-in for the Umeng push SDK's message class, written from the app's callers.
package com.umeng.message.a;

public class a_2 {
    public String u;
}
