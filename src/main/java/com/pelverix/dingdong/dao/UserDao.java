/*
 * Maps User to the USER table through greenDAO's AbstractDao. createTable and dropTable manage the
 * schema; bindValues writes an entity into a reused statement, and the two readEntity methods read
 * a cursor row, either into a new User or into an existing one. All of them rely on one fixed
 * column order: _id, then USERIDAUTHCODE, MOBILE, NICKNAME, AVATAR and SEX.
 */
package com.pelverix.dingdong.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "USER".
 */
public class UserDao extends AbstractDao<User, Long> {
    public static final String TABLENAME = "USER";

    /**
     * Ordinals equal the cursor offsets used in readEntity; bind indices in bindValues are ordinal
     * plus one.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Useridauthcode = new Property(1, String.class, "useridauthcode", false, "USERIDAUTHCODE");
        public static final Property Mobile = new Property(2, String.class, "mobile", false, "MOBILE");
        public static final Property Nickname = new Property(3, String.class, "nickname", false, "NICKNAME");
        public static final Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
        public static final Property Sex = new Property(5, String.class, "sex", false, "SEX");
    }

    public UserDao(DaoConfig config) {
        super(config);
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Unlike SEARCH_HISTORY, _id has no AUTOINCREMENT, so inserting a User with a null id lets
        // SQLite pick the next rowid, which can reuse the id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (\"_id\" INTEGER PRIMARY KEY ,\"USERIDAUTHCODE\" TEXT,"
                + "\"MOBILE\" TEXT,\"NICKNAME\" TEXT,\"AVATAR\" TEXT,\"SEX\" TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, User entity) {
        // Clearing first matters because null fields are skipped below; without it a reused
        // statement would write the previous user's value into those columns.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) stmt.bindLong(1, id);
        // The array order must follow the column order: values[0] goes to bind index 2
        // (USERIDAUTHCODE) and values[4] to index 6 (SEX), so adding a column means adding it here
        // in the same position.
        String[] values = {entity.getUseridauthcode(), entity.getMobile(), entity.getNickname(), entity.getAvatar(), entity.getSex()};
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) stmt.bindString(i + 2, values[i]);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected User readEntity(Cursor cursor, int offset) {
        // Offsets 1 to 5 follow the Properties ordinals; getString returns null for a NULL column,
        // so unset fields come back null.
        return new User(readKey(cursor, offset), cursor.getString(offset + 1), cursor.getString(offset + 2),
                cursor.getString(offset + 3), cursor.getString(offset + 4), cursor.getString(offset + 5));
    }

    @Override
    protected void readEntity(Cursor cursor, User entity, int offset) {
        // Fills an existing instance instead of creating one, setting every field so that no stale
        // value survives from the object's earlier contents.
        entity.setId(readKey(cursor, offset));
        entity.setUseridauthcode(cursor.getString(offset + 1));
        entity.setMobile(cursor.getString(offset + 2));
        entity.setNickname(cursor.getString(offset + 3));
        entity.setAvatar(cursor.getString(offset + 4));
        entity.setSex(cursor.getString(offset + 5));
    }

    @Override
    protected Long updateKeyAfterInsert(User entity, long rowId) {
        // Stores the generated row id back into the entity so later updates or deletes by key find
        // this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(User entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
