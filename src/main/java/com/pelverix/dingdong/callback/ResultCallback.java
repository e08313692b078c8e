/*
 * Callback interface with two methods: onResult carries an int result and onFailure carries
 * nothing.
 */
package com.pelverix.dingdong.callback;

/**
 * 业务结果的回调接口
 */
public interface ResultCallback {
    void onResult(int result);

    void onFailure();
}
