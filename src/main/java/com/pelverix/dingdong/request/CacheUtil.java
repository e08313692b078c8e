/*
 * Deletes the files in the app's own cache directory for the given key, as resolved by Universal
 * Image Loader's StorageUtils.
 */
package com.pelverix.dingdong.request;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.pelverix.dingdong.BaseApplication;

import java.io.File;

public class CacheUtil {
    /** 清空缓存目录中的文件 */
    public static void clearCache(String key) {
        File[] files = StorageUtils.getOwnCacheDirectory(BaseApplication.getContext(), key).listFiles();
        // listFiles returns null when the path is not a readable directory, in which case there is
        // nothing to delete.
        if (files == null) return;
        for (File file : files) {
            // The boolean result of delete is ignored, so a file that cannot be removed is left in
            // place without any report.
            file.delete();
        }
    }
}
