/*
 * Opens one SQLite database per user, named "userinfo_db" plus the user id from the "USER"
 * preferences, so user id "42" uses "userinfo_db42". The static currentid records which user the
 * master, session and singleton belong to. getInstance, getDaoSession and getDaoMaster each
 * compare it with the preference value and rebuild when it differs, and getDaoMaster updates
 * currentid last. Instance methods then work on the three DAOs taken from that session: search
 * history capped at ten rows, a cart keyed by item id that merges counts, and a single cached
 * user.
 */
package com.pelverix.dingdong.dao;

import com.pelverix.dingdong.BaseApplication;
import com.pelverix.dingdong.request.NoOpHelper;
import com.pelverix.dingdong.request.UserPrefs;

import java.util.List;

public class DaoManager {
    /**
     * Id of the user whose database is open; it stays empty until getDaoMaster first runs.
     */
    private static String currentid = "";
    private static DaoMaster daoMaster;
    private static DaoSession daoSession;
    private static DaoManager instance = null;
    private User currentUser;
    private LocalCartDao mLocalCartDao;
    private SearchHistoryDao mSearchHistoryDao;
    private UserDao mUserDao;

    private DaoManager() {
    }

    public static DaoMaster getDaoMaster() {
        if ((daoMaster == null) || (!currentid.equals(getCurrentUserId()))) {
            // The previous user's database is closed before the next one opens.
            if (daoMaster != null) daoMaster.getDatabase().close();
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(BaseApplication.getContext(), "userinfo_db" + getCurrentUserId(), null);
            daoMaster = new DaoMaster(helper.getWritableDatabase());
            // Set only after the new database is open, so from here on the checks in getDaoSession
            // and getInstance treat this user as current.
            currentid = getCurrentUserId();
        }
        NoOpHelper.discard("getDaoMaster", "userinfo_db" + getCurrentUserId());
        return daoMaster;
    }

    public static DaoSession getDaoSession() {
        if ((daoSession == null) || (!currentid.equals(getCurrentUserId()))) {
            if ((daoMaster == null) || (!currentid.equals(getCurrentUserId())))
                daoMaster = getDaoMaster();
            daoSession = daoMaster.newSession();
        }

        return daoSession;
    }

    public static DaoManager getInstance() {
        // A new user id replaces the singleton and its DAOs. Callers should fetch it again through
        // getInstance rather than keep a DaoManager reference across a user switch.
        if ((instance == null) || (!currentid.equals(getCurrentUserId()))) {
            instance = new DaoManager();
            DaoSession session = getDaoSession();
            instance.mUserDao = session.getUserDao();
            instance.mSearchHistoryDao = session.getSearchHistoryDao();
            instance.mLocalCartDao = session.getLocalCartDao();
        }
        return instance;
    }

    public static String getCurrentUserId() {
        return new UserPrefs("USER").getUserId();
    }

    public void addSearchHistory(SearchHistory searchHistory) {
        mSearchHistoryDao.insertOrReplaceInTx(searchHistory);
        // Inserting keeps at most ten rows: when an eleventh arrives, the one row with the oldest
        // Updatetime is deleted. Replacing an existing key leaves the count unchanged, so nothing
        // is removed.
        if (mSearchHistoryDao.count() >= 11L)
            mSearchHistoryDao.deleteInTx(mSearchHistoryDao.queryBuilder().orderAsc(SearchHistoryDao.Properties.Updatetime).limit(1).list());
    }

    public void addToLocalCart(LocalCart localCart) {
        // The incoming count is added to the stored one, so it works as a delta. With 3 stored, an
        // incoming 2 saves 5, while an incoming -3 gives 0 and deletes the row. The saved row is
        // the incoming object, so its other fields replace the stored ones.
        LocalCart cart = mLocalCartDao.load(localCart.getId());
        if(cart == null){
            mLocalCartDao.insertOrReplaceInTx(localCart);
        }else{
            int count = cart.getCount() + localCart.getCount();
            if(count > 0){
                localCart.setCount(count);
                mLocalCartDao.insertOrReplaceInTx(localCart);
            }else{
                deleteLocalCartById(localCart.getId());
            }
        }
    }

    public void clearLocalCart() {
        mLocalCartDao.deleteAll();
    }

    public void clearSearchHistory() {
        mSearchHistoryDao.deleteAll();
    }

    public void clearUser() {
        this.currentUser = null;
        mUserDao.deleteAll();
    }

    public void deleteLocalCartById(long id) {
        mLocalCartDao.deleteByKey(id);
    }

    public void deleteSearchHistoryByKey(long id) {
        mSearchHistoryDao.deleteByKey(id);
    }

    public User getCurrentUser() {
        // Caches the first row of the user table. An empty table returns null without caching
        // anything, so the next call queries again.
        if (this.currentUser != null) return this.currentUser;
        List<User> users = mUserDao.loadAll();
        if (users.size() <= 0) return null;
        this.currentUser = users.get(0);
        return users.get(0);
    }

    public List<LocalCart> getLocalCart() {
        return mLocalCartDao.queryBuilder().orderDesc(LocalCartDao.Properties.Updatetime).list();
    }

    public List<SearchHistory> getSearchHistory() {
        // The limit matches the ten rows kept by addSearchHistory, newest first.
        return mSearchHistoryDao.queryBuilder().orderDesc(SearchHistoryDao.Properties.Updatetime).limit(10).list();
    }

    public void setCurrentUser(User user) {
        this.currentUser = user;
        this.mUserDao.insertOrReplace(user);
    }
}
