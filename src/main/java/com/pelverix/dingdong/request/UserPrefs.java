/*
 * Reads and writes small app values in a named private SharedPreferences file taken from the
 * BaseApplication singleton. Constructing an instance binds it to one file and one editor, so
 * instances made with USER_PREFS_NAME and GOODS_SORT_PREFS_NAME read and write separate stores
 * under the same key strings. Every setter puts one value and commits at once, so the value is on
 * disk when the call returns. Getters supply a default when a key was never written: toggles and
 * first-run flags read true, app visibility reads false, and strings read empty.
 */
package com.pelverix.dingdong.request;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.pelverix.dingdong.BaseApplication;

/**
 * SharedPreferences-backed storage for small persistent app values such
 * as session identifiers, notification toggles, cached location text,
 * and first-run flags.
 */
@SuppressLint("CommitPrefEdits")
public class UserPrefs {
    /** Preference file name for general user values. */
    public static final String USER_PREFS_NAME = "USER";

    /** Preference file name for goods-sorting state. */
    public static final String GOODS_SORT_PREFS_NAME = "GOODS_SORT";
    /**
     * Each instance keeps the file it was made for.
     */
    private SharedPreferences prefs;
    /**
     * The editor is created once in the constructor and reused by every setter. A value put
     * without a commit stays pending until the next setter commits.
     */
    private SharedPreferences.Editor editor;
    private String userIdKey = "shared_key_userid";
    private String authCodeKey = "shared_key_userid_authcode";
    private String initDataKey = "shared_key_initdata";
    private String notifyKey = "shared_key_notify";
    private String soundKey = "shared_key_sound";
    private String vibrateKey = "shared_key_vibrate";
    private String appVisibleKey = "shared_key_app_visible";
    private String firstJoinKey = "shared_key_first_join";
    private String currentLocationKey = "shared_key_current_location";
    private String categoryKey = "shared_key_category";
    private String deviceTokenKey = "shared_key_device_token";
    private String sessionIdKey = "shared_key_session_id";
    private String goodsSortKey = "shared_key_goods_sort";

    /**
     * Create a preference wrapper for the requested file.
     *
     * @param fileName Name of the target SharedPreferences file.
     */
    public UserPrefs(String fileName) {
        prefs = BaseApplication.getInstance().getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        // BaseApplication must already be initialised before any UserPrefs is built, since the
        // file is opened here.
        editor = prefs.edit();
    }

    public void clearFirstJoin() {
        editor.putBoolean(firstJoinKey, false);
        editor.commit();
    }

    public boolean isFirstJoin() {
        // This reads true until clearFirstJoin has been called on this file. The flag cannot be
        // set back to true through this class.
        return prefs.getBoolean(firstJoinKey, true);
    }

    public void setUserId(String userId) {
        editor.putString(userIdKey, userId);
        editor.commit();
    }

    public String getUserId() {
        // An empty string means no user id has been stored, and callers must treat it as absent.
        return prefs.getString(userIdKey, "");
    }

    public void setAuthCode(String authCode) {
        editor.putString(authCodeKey, authCode);
        editor.commit();
    }

    public String getAuthCode() {
        return prefs.getString(authCodeKey, "");
    }

    public boolean isNotifyEnabled() {
        return prefs.getBoolean(notifyKey, true);
    }

    public void setNotifyEnabled(boolean value) {
        editor.putBoolean(notifyKey, value);
        editor.commit();
    }

    public boolean isSoundEnabled() {
        return prefs.getBoolean(soundKey, true);
    }

    public void setSoundEnabled(boolean value) {
        editor.putBoolean(soundKey, value);
        editor.commit();
    }

    public boolean isVibrateEnabled() {
        return prefs.getBoolean(vibrateKey, true);
    }

    public void setVibrateEnabled(boolean value) {
        editor.putBoolean(vibrateKey, value);
        editor.commit();
    }

    public boolean isInitData() {
        // This defaults to true, so a fresh install reports that initial data is still pending
        // until setInitData(false) is called.
        return prefs.getBoolean(initDataKey, true);
    }

    public void setInitData(boolean value) {
        editor.putBoolean(initDataKey, value);
        editor.commit();
    }

    public void setAppVisible(boolean value) {
        editor.putBoolean(appVisibleKey, value);
        editor.commit();
    }

    public boolean isAppVisible() {
        // This defaults to false, unlike the other flags, so visibility is unknown-as-hidden until
        // setAppVisible(true) is written.
        return prefs.getBoolean(appVisibleKey, false);
    }

    public void setCurrentLocation(String value) {
        editor.putString(currentLocationKey, value);
        editor.commit();
    }

    public String getCurrentLocation() {
        return prefs.getString(currentLocationKey, "");
    }

    public void setCategory(String value) {
        editor.putString(categoryKey, value);
        editor.commit();
    }

    public String getCategory() {
        return prefs.getString(categoryKey, "");
    }

    public void setDeviceToken(String value) {
        editor.putString(deviceTokenKey, value);
        editor.commit();
    }

    public String getDeviceToken() {
        return prefs.getString(deviceTokenKey, "");
    }

    public void setSessionId(String value) {
        editor.putString(sessionIdKey, value);
        editor.commit();
    }

    public String getSessionId() {
        return prefs.getString(sessionIdKey, "");
    }

    /**
     * Each file has its own copy of this key, so the sort value is seen only through an instance
     * built for the same file that wrote it.
     */
    public void setGoodsSort(String value) {
        editor.putString(goodsSortKey, value);
        editor.commit();
    }

    public String getGoodsSort() {
        return prefs.getString(goodsSortKey, "");
    }
}
