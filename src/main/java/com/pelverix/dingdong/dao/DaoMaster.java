/*
 * Builds the greenDAO schema at version 2 for the User, SearchHistory and LocalCart tables. The
 * constructor registers each DAO class so that sessions can find its config. OpenHelper creates
 * all tables on a fresh database, and DevOpenHelper brings older databases forward. A new table
 * must be added in the constructor, createAllTables, dropAllTables and the upgrade switch, with
 * SCHEMA_VERSION raised.
 */
package com.pelverix.dingdong.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 2;

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(UserDao.class);
        registerDaoClass(SearchHistoryDao.class);
        registerDaoClass(LocalCartDao.class);
    }

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        UserDao.createTable(db, ifNotExists);
        SearchHistoryDao.createTable(db, ifNotExists);
        LocalCartDao.createTable(db,ifNotExists);
    }

    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        UserDao.dropTable(db, ifExists);
        SearchHistoryDao.dropTable(db, ifExists);
        LocalCartDao.dropTable(db,ifExists);
    }

    @Override
    public DaoSession newSession() {
        // Session scope makes repeated loads of one row within the same session return the same
        // object.
        return new DaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(this.db, type, this.daoConfigMap);
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Only version 1 is handled, by adding the LocalCart table without IF NOT EXISTS.
            // Existing User and SearchHistory rows are kept, and any other old version changes
            // nothing.
            switch(oldVersion){
                case 1:
                    LocalCartDao.createTable(db,false);
                    break;
            }
        }
    }

    public static abstract class OpenHelper extends SQLiteOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false gives a plain CREATE TABLE, which is enough because onCreate runs only on a
            // database with no tables.
            createAllTables(db, false);
        }
    }
}
