/*
 * Static facade over the per-user stores and the "USER" preferences. Search history, local cart
 * and user calls go through DaoManager.getInstance(), which finds the database again for whichever
 * user id the preferences hold at call time. The same call can therefore reach a different
 * database after that id changes. Categories and location are kept in the preferences as Gson JSON
 * strings, while the first-join flag, device token and session id are plain preference values.
 */
package com.pelverix.dingdong.dao;

import com.google.gson.Gson;
import com.pelverix.dingdong.model.Category;
import com.pelverix.dingdong.model.CurrentLocation;
import com.pelverix.dingdong.request.UserPrefs;

import java.util.List;

public class DBHelper {
    /**
     * In-memory copy of the location. saveCurrentLocation sets it and getCurrentLocation fills it
     * lazily, so later reads skip the preference lookup and the JSON parse.
     */
    private static CurrentLocation mCurrentLocation;
    private static DBHelper instance;

    public static void addSearchHistory(SearchHistory searchHistory) {
        DaoManager.getInstance().addSearchHistory(searchHistory);
    }

    public static void addToLocalCart(LocalCart localCart) {
        DaoManager.getInstance().addToLocalCart(localCart);
    }

    public static void clearLocalCart() {
        DaoManager.getInstance().clearLocalCart();
    }

    public static void clearSearchHistory() {
        DaoManager.getInstance().clearSearchHistory();
    }

    public static void clearUser() {
        DaoManager.getInstance().clearUser();
    }

    public static void deleteLocalCartById(long id) {
        DaoManager.getInstance().deleteLocalCartById(id);
    }

    public static void deleteSearchHistoryByKey(long id) {
        DaoManager.getInstance().deleteSearchHistoryByKey(id);
    }

    public static List<Category> getCategory() {
        // Gson returns null for a null string, so with no saved categories this returns null, not
        // an empty list.
        return new Gson().fromJson(new UserPrefs("USER").getCategory(), new CategoryListTypeToken().getType());
    }

    public static User getCurrentUser() {
        return DaoManager.getInstance().getCurrentUser();
    }

    public static DBHelper getInstance() {
        if (instance == null) instance = new DBHelper();
        return instance;
    }

    public static List<LocalCart> getLocalCart() {
        return DaoManager.getInstance().getLocalCart();
    }

    public static List<SearchHistory> getSearchHistory() {
        return DaoManager.getInstance().getSearchHistory();
    }

    public static boolean isFirstJoin() {
        return new UserPrefs("USER").isFirstJoin();
    }

    public static void saveCategory(List<Category> categories) {
        // Each save rewrites the whole stored list, with no merge into earlier saves.
        new UserPrefs("USER").setCategory(new Gson().toJson(categories));
    }

    public static void setCurrentUser(User user) {
        DaoManager.getInstance().setCurrentUser(user);
    }

    public static void setHasJoin() {
        new UserPrefs("USER").clearFirstJoin();
    }

    public static void saveCurrentLocation(CurrentLocation location) {
        // The cache is set first, so a later getCurrentLocation returns this exact object rather
        // than a freshly parsed copy.
        mCurrentLocation = location;
        new UserPrefs("USER").setCurrentLocation(new Gson().toJson(location));
    }

    public static CurrentLocation getCurrentLocation() {
        // If nothing is stored, parsing yields null and the cache stays null, so each later call
        // reads the preferences again until a location is saved.
        if (mCurrentLocation == null) {
            String str = new UserPrefs("USER").getCurrentLocation();
            mCurrentLocation = new Gson().fromJson(str, CurrentLocation.class);
        }

        return mCurrentLocation;
    }

    public static void saveDeviceToken(String token) {
        new UserPrefs("USER").setDeviceToken(token);
    }

    public static String getDeviceToken(){
        return new UserPrefs("USER").getDeviceToken();
    }

    public static void saveSessionid(String sessionid) {
        new UserPrefs("USER").setSessionId(sessionid);
    }

    public static String getSessionid(){
        return new UserPrefs("USER").getSessionId();
    }
}
