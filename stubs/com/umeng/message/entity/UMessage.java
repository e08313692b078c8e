// Stand-in for the Umeng push SDK's message class, written from the app's callers.
package com.umeng.message.entity;

public class UMessage {
    public String custom;
}
