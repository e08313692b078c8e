/*
 * Maps SearchHistory to the SEARCH_HISTORY table through greenDAO's AbstractDao. The static
 * createTable and dropTable build or remove the schema, while the overrides are what the base
 * class calls per row. bindValues fills an insert or update statement, the readEntity pair turn a
 * cursor row back into an entity, and updateKeyAfterInsert copies the generated key into the
 * entity. Column order is the one contract they all share: ordinal 0 is _id, 1 KEYWORD and 2
 * UPDATETIME.
 */
package com.pelverix.dingdong.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SEARCH_HISTORY".
 */
public class SearchHistoryDao extends AbstractDao<SearchHistory, Long> {
    public static final String TABLENAME = "SEARCH_HISTORY";

    /**
     * Each ordinal here is the cursor offset readEntity adds to the start column, and the bind
     * index in bindValues is one more; reordering one of these means changing all three places.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Keyword = new Property(1, String.class, "keyword", false, "KEYWORD");
        public static final Property Updatetime = new Property(2, Long.class, "updatetime", false, "UPDATETIME");
    }

    public SearchHistoryDao(DaoConfig config) {
        super(config);
    }

    public SearchHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite hand out ids larger than any used before, so a deleted row's
        // id is not given out again when an entity with a null id is inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_HISTORY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"KEYWORD\" TEXT,\"UPDATETIME\" INTEGER);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_HISTORY\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SearchHistory entity) {
        // Statements are reused, so the bindings from the previous entity are cleared first; a
        // null field is then simply left unbound and is written as SQL NULL.
        stmt.clearBindings();
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        if (entity.getKeyword() != null) stmt.bindString(2, entity.getKeyword());
        if (entity.getUpdatetime() != null) stmt.bindLong(3, entity.getUpdatetime());
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected SearchHistory readEntity(Cursor cursor, int offset) {
        // Reads columns relative to offset, so with offset 3 the id comes from column 3, the
        // keyword from 4 and updatetime from 5; a null updatetime is checked with isNull because
        // getLong would return 0.
        return new SearchHistory(readKey(cursor, offset), cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    protected void readEntity(Cursor cursor, SearchHistory entity, int offset) {
        entity.setId(readKey(cursor, offset));
        entity.setKeyword(cursor.getString(offset + 1));
        entity.setUpdatetime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(SearchHistory entity, long rowId) {
        // Called after an insert so the caller's entity carries the row id SQLite generated, and
        // later updates or deletes can find the row by it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(SearchHistory entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
