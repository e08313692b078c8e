package com.pelverix.dingdong;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.baidu.location.g_2;
import com.baidu.location.h_2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.pelverix.dingdong.request.ApiService;
import com.pelverix.dingdong.request.NoOpHelper;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;

import java.io.File;

public class BaseApplication extends Application {

    public static BaseApplication instance;

    public static int screenWidth;
    public static int screenHeight;
    public static int spare;
    public static int cartCount;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        initScreenMetrics();
        initImageLoader(this);
        initPushAgent();
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    private void initScreenMetrics() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;
    }

    public NotificationManager notificationManager;

    public NotificationManager getNotificationManager() {
        if (null == notificationManager) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    public g_2 locationClient = null;
    public com.baidu.location.c_2 locationListener = new LocationCallback();

    public void startLocation() {

        locationClient = new g_2(getApplicationContext());
        locationClient.b(locationListener);
        configureLocation();

        locationClient.h();

    }

    private void configureLocation() {
        h_2 option = new h_2();
        option.a(h_2.a_2.Hight_Accuracy);
        option.a("bd09ll");
        option.a(0);
        option.a(true);
        option.b(true);
        option.c(true);
        option.e(true);
        option.f(true);
        option.i(false);
        option.h(false);
        option.j(false);
        locationClient.a(option);

    }

    public static void initImageLoader(Context context) {
        // Image cache directory under DingDong/Cache
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, "DingDong/Cache");


        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)
                .threadPriority(3)
                .memoryCacheSizePercentage(30)
                .discCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
                .tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO)
                .discCache(new com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiskCache(cacheDir, 60 * 60 * 24 * 7L))
                .defaultDisplayImageOptions(com.nostra13.universalimageloader.core.DisplayImageOptions.createSimple())
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

    private void initPushAgent(){
        PushAgent mPushAgent = PushAgent.getInstance(this);
        UmengNotificationClickHandler umengNotificationClickHandler=new PushClickHandler(this);
        mPushAgent.setNotificationClickHandler(umengNotificationClickHandler);
    }

    /**
     * 百度定位回调处理
     */
    public class LocationCallback implements com.baidu.location.c_2 {

        @Override
        public void a(com.baidu.location.b_2 location) {
            if (location.m() == 61 || location.m() == 161 || location.m() == 66) {
                ApiService.getRegion(""+location.e(),""+location.d());
            }
            NoOpHelper.discard("getLocation", location.m() + " " + location.e() + "    " + location.d());

            locationClient.i();

        }
    }


}
