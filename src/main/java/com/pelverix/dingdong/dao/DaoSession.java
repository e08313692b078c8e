/*
 * Holds the three DAOs that share one open database. For each entity it clones the config
 * registered in DaoMaster and gives the copy its own identity scope of the requested type, so
 * sessions do not share cached entities. Only after that are the DAOs built on those configs. Each
 * is then registered by entity class so the base session's generic calls can find it.
 */
package com.pelverix.dingdong.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {
    private final LocalCartDao localCartDao;
    private final DaoConfig localCartDaoConfig;
    private final SearchHistoryDao searchHistoryDao;
    private final DaoConfig searchHistoryDaoConfig;
    private final UserDao userDao;
    private final DaoConfig userDaoConfig;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The clone keeps this session's scope off the master's config; without it, every new
        // session would replace the scope that earlier sessions use.
        this.userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        this.userDaoConfig.initIdentityScope(type);

        this.searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        this.searchHistoryDaoConfig.initIdentityScope(type);

        this.localCartDaoConfig = daoConfigMap.get(LocalCartDao.class).clone();
        this.localCartDaoConfig.initIdentityScope(type);

        this.userDao = new UserDao(this.userDaoConfig, this);
        this.searchHistoryDao = new SearchHistoryDao(this.searchHistoryDaoConfig, this);
        this.localCartDao = new LocalCartDao(this.localCartDaoConfig, this);

        registerDao(User.class, this.userDao);
        registerDao(SearchHistory.class, this.searchHistoryDao);
        registerDao(LocalCart.class, this.localCartDao);
    }

    /**
     * Empties each identity cache so that later loads read rows from the database again instead of
     * returning cached objects.
     */
    public void clear() {
        this.userDaoConfig.getIdentityScope().clear();
        this.searchHistoryDaoConfig.getIdentityScope().clear();
        this.localCartDaoConfig.getIdentityScope().clear();
    }

    public UserDao getUserDao() {
        return this.userDao;
    }

    public SearchHistoryDao getSearchHistoryDao(){
        return this.searchHistoryDao;
    }

    public LocalCartDao getLocalCartDao(){
        return this.localCartDao;
    }
}
