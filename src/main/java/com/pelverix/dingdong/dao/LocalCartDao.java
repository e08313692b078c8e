/*
 * Maps LocalCart objects to the LOCAL_CART SQLite table for greenDAO's AbstractDao, which calls
 * the overridden hooks to bind statements, read rows from cursors and manage the key. The column
 * order is shared by the Properties ordinals, the CREATE TABLE statement, the bind indexes and the
 * cursor offsets, so changing one without the others shifts every field. The key column is _id
 * INTEGER PRIMARY KEY, so a LocalCart with a null id gets a row id from SQLite on insert.
 */
package com.pelverix.dingdong.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "LOCAL_CART".
 */
public class LocalCartDao extends AbstractDao<LocalCart, Long> {
    public static final String TABLENAME = "LOCAL_CART";

    public static class Properties {
        /**
         * Ordinals match cursor offsets: ordinal n is read at offset + n, and ordinal 0 is the
         * primary key stored in _id.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Name = new Property(1, String.class, "name", false, "NAME");
        public static final Property Ico = new Property(2, String.class, "ico", false, "ICO");
        public static final Property Price = new Property(3, String.class, "price", false, "PRICE");
        public static final Property Oprice = new Property(4, String.class, "oprice", false, "OPRICE");
        public static final Property Weight = new Property(5, String.class, "weight", false, "WEIGHT");
        public static final Property Des = new Property(6, String.class, "des", false, "DES");
        public static final Property Count = new Property(7, int.class, "count", false, "COUNT");
        public static final Property Updatetime = new Property(8, long.class, "updatetime", false, "UPDATETIME");
    }

    public LocalCartDao(DaoConfig config) {
        super(config);
    }

    public LocalCartDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists, creating over an existing table is a no-op instead of an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // COUNT and UPDATETIME are NOT NULL because they are filled from primitives; the text
        // columns accept null.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_CART\" (\"_id\" INTEGER PRIMARY KEY ,\"NAME\" TEXT,\"ICO\" TEXT,"
                + "\"PRICE\" TEXT,\"OPRICE\" TEXT,\"WEIGHT\" TEXT,\"DES\" TEXT,\"COUNT\" INTEGER NOT NULL ,"
                + "\"UPDATETIME\" INTEGER NOT NULL );");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_CART\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, LocalCart entity) {
        // Clearing first means a null field skipped below binds as NULL rather than keeping a
        // value bound by an earlier use of the same statement.
        stmt.clearBindings();
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        // The order matches SQL parameters 2 to 7: for example, name (index 0) binds to parameter
        // 2 and des binds to parameter 7.
        String[] values = {entity.getName(), entity.getIco(), entity.getPrice(), entity.getOprice(), entity.getWeight(), entity.getDes()};
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) stmt.bindString(i + 2, values[i]);
        }
        stmt.bindLong(8, entity.getCount());
        stmt.bindLong(9, entity.getUpdatetime());
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives a null key rather than 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected LocalCart readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the columns need not
        // begin at column 0.
        return new LocalCart(readKey(cursor, offset), cursor.getString(offset + 1), cursor.getString(offset + 2),
                cursor.getString(offset + 3), cursor.getString(offset + 4), cursor.getString(offset + 5),
                cursor.getString(offset + 6), cursor.getInt(offset + 7), cursor.getLong(offset + 8));
    }

    @Override
    protected void readEntity(Cursor cursor, LocalCart entity, int offset) {
        entity.setId(readKey(cursor, offset));
        entity.setName(cursor.getString(offset + 1));
        entity.setIco(cursor.getString(offset + 2));
        entity.setPrice(cursor.getString(offset + 3));
        entity.setOprice(cursor.getString(offset + 4));
        entity.setWeight(cursor.getString(offset + 5));
        entity.setDes(cursor.getString(offset + 6));
        entity.setCount(cursor.getInt(offset + 7));
        entity.setUpdatetime(cursor.getLong(offset + 8));
    }

    @Override
    protected Long updateKeyAfterInsert(LocalCart entity, long rowId) {
        // Writes SQLite's row id into the entity; for an INTEGER PRIMARY KEY column it equals _id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(LocalCart entity) {
        // Returns null for a null entity and for one that has not been inserted yet.
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
