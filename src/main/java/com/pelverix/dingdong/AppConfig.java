/*
 * Builds the image folder path once, when the class loads, from the external storage root.
 */
package com.pelverix.dingdong;

import android.os.Environment;

public class AppConfig {
    // 拍照和裁剪头像的图片目录
    public static String imageDirectory = Environment.getExternalStorageDirectory().getPath() + "/DingDong/Image/";
}
