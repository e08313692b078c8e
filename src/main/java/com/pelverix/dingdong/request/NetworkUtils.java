/*
 * Provides static checks of connectivity and external storage, plus a network-error toast helper.
 * The three connectivity checks share getActiveNetworkInfo. showNetworkErrorToast builds on
 * isNetworkAvailable with the application context and reuses one static Toast across calls.
 */
package com.pelverix.dingdong.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.Toast;

import com.pelverix.dingdong.BaseApplication;

public class NetworkUtils {
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // With no active network the info is null, which counts as unavailable.
        return info != null ? info.isAvailable() : false;
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Only the active network's type is compared, so with both Wi-Fi and mobile data up, only
        // the one the system marks active reports true.
        return null != info && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return null != info && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        // The Context must be able to return the connectivity service, and the cast expects
        // getSystemService to return a ConnectivityManager.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo();
    }

    public static boolean isSdCardMounted() { // 判断sdcard是否被挂载
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * Shared by all calls, so a repeated network error updates and re-shows the same toast instead
     * of creating new ones. It is created lazily on the first error.
     */
    static Toast toast;

    /**
     * 当前有网络则返回true，否则，toast提示用户手机网络错误
     */
    public static boolean showNetworkErrorToast(){
        // Uses the application context, so it can be called without an Activity at hand.
        if (!isNetworkAvailable(BaseApplication.getInstance())) {
            if(toast==null){
                toast = Toast.makeText(BaseApplication.getInstance(), "网络异常！", Toast.LENGTH_LONG);
            }else{
                // The text is set again each time because the same Toast object is reused.
                toast.setText("网络异常！");
            }
            toast.show();
            return false;
        }
        return true;
    }
}
