package com.pelverix.dingdong.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Registers the three DAOs for schema version 2 and builds sessions over one database.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 2;

    public DaoMaster(SQLiteDatabase paramSQLiteDatabase) {
        // Kept equal to SCHEMA_VERSION and to the version OpenHelper passes to SQLite.
        super(paramSQLiteDatabase, 2);
        registerDaoClass(UserDao.class);
        registerDaoClass(SearchHistoryDao.class);
        registerDaoClass(LocalCartDao.class);
    }

    public static void createAllTables(SQLiteDatabase paramSQLiteDatabase, boolean paramBoolean) {
        UserDao.createTable(paramSQLiteDatabase, paramBoolean);
        SearchHistoryDao.createTable(paramSQLiteDatabase, paramBoolean);
        LocalCartDao.createTable(paramSQLiteDatabase,paramBoolean);
    }

    public static void dropAllTables(SQLiteDatabase paramSQLiteDatabase, boolean paramBoolean) {
        UserDao.dropTable(paramSQLiteDatabase, paramBoolean);
        SearchHistoryDao.dropTable(paramSQLiteDatabase, paramBoolean);
        LocalCartDao.dropTable(paramSQLiteDatabase,paramBoolean);
    }

    @Override
    public DaoSession newSession() {
        // With the Session scope, loading the same key twice within a session yields the same
        // entity object.
        return new DaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType paramIdentityScopeType) {
        return new DaoSession(this.db, paramIdentityScopeType, this.daoConfigMap);
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context paramContext, String paramString, SQLiteDatabase.CursorFactory paramFactory) {
            super(paramContext, paramString, paramFactory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int paramInt1, int paramInt2) {
            Log.i("greenDAO", "Upgrading schema from version " + paramInt1 + " to " + paramInt2 + " by dropping all tables");
            // Only an upgrade from version 1 does work: it adds the LocalCart table and keeps
            // existing user and search rows. Any other old version changes nothing.
            switch(paramInt1){
                case 1:
                    // With false, the CREATE TABLE has no IF NOT EXISTS guard.
                    LocalCartDao.createTable(paramSQLiteDatabase,false);
                    break;
            }
        }
    }

    public static abstract class OpenHelper extends SQLiteOpenHelper {
        public OpenHelper(Context paramContext, String paramString, SQLiteDatabase.CursorFactory paramFactory) {
            // Version 2 makes SQLite call onCreate for new files and onUpgrade for version 1
            // files.
            super(paramContext, paramString, paramFactory, 2);
        }

        @Override
        public void onCreate(SQLiteDatabase paramSQLiteDatabase) {
            Log.i("greenDAO", "Creating tables for schema version " + 2);
            // New databases get all three tables at once, so no upgrade step runs for them.
            createAllTables(paramSQLiteDatabase, false);
        }
    }
}
