/*
 * A single compile-time string constant, inlined wherever it is read.
 */
package com.pelverix.dingdong;

public class AppConstants {
    // 图片缓存目录，与 BaseApplication.initImageLoader 相同
    public static final String CACHE_KEY = "DingDong/Cache";
}
