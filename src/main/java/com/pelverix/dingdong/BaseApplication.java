/*
 * Application subclass that runs once per process and publishes itself through a static instance
 * so other code can reach a Context. onCreate records the screen size, configures the shared
 * Universal Image Loader singleton and installs a push notification click handler. Location is not
 * started here: startLocation builds a Baidu LocationClient on demand. Its LocationCallback
 * forwards a usable fix to ApiService.getRegion and then stops the client.
 */
package com.pelverix.dingdong;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.pelverix.dingdong.request.ApiService;
import com.pelverix.dingdong.request.NoOpHelper;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;

import java.io.File;

public class BaseApplication extends Application {

    /**
     * Assigned in onCreate; it stays null until the Application has been created.
     */
    public static BaseApplication instance;

    public static int screenWidth;
    public static int screenHeight;
    public static int spare;
    public static int cartCount;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the setup steps below so that code they reach can already use
        // getInstance or getContext.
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

    /**
     * Called only from onCreate, so screenWidth and screenHeight hold the pixel size at startup
     * and this class never refreshes them.
     */
    private void initScreenMetrics() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;
    }

    public NotificationManager notificationManager;

    /**
     * Fetches the system service on the first call and reuses the cached reference afterwards.
     */
    public NotificationManager getNotificationManager() {
        if (null == notificationManager) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    public LocationClient locationClient = null;
    public com.baidu.location.BDLocationListener locationListener = new LocationCallback();

    /**
     * Each call creates and starts a new LocationClient and replaces the field; the callback stops
     * whichever client the field holds when a result arrives.
     */
    public void startLocation() {

        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        // Must follow the assignment above, since configureLocation calls setLocOption on the
        // field.
        configureLocation();

        locationClient.start();

    }

    private void configureLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        locationClient.setLocOption(option);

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
        // The handler receives the application so it can start activities from outside an
        // Activity.
        UmengNotificationClickHandler umengNotificationClickHandler=new PushClickHandler(this);
        mPushAgent.setNotificationClickHandler(umengNotificationClickHandler);
    }

    /**
     * 百度定位回调处理
     */
    public class LocationCallback implements com.baidu.location.BDLocationListener {

        @Override
        public void onReceiveLocation(com.baidu.location.BDLocation location) {
            // Only these three location types lead to a region request. For any other type, the
            // result is passed to NoOpHelper and dropped. Longitude is passed before latitude,
            // each converted to its decimal string.
            if (location.getLocType() == 61 || location.getLocType() == 161 || location.getLocType() == 66) {
                ApiService.getRegion(""+location.getLongitude(),""+location.getLatitude());
            }
            NoOpHelper.discard("getLocation", location.getLocType() + " " + location.getLongitude() + "    " + location.getLatitude());

            // Runs after every callback, whatever the type, so a failed fix is not retried until
            // startLocation is called again.
            locationClient.stop();

        }
    }


}
