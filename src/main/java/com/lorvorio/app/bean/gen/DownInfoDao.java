/*
 * Maps DownInfo objects to the DOWN_INFO table through greenDAO. The table has an auto-incremented
 * _id primary key held in a nullable Long: an insert binds it only when set, SQLite assigns one
 * otherwise, and updateKeyAfterInsert writes the new id back so getKey and hasKey then see it.
 * Reference-typed fields map to nullable columns and are null-checked on both write and read,
 * while primitive fields map to NOT NULL INTEGER columns and are always bound. Properties
 * ordinals, CREATE TABLE order, bind indexes (ordinal plus one) and cursor offsets must stay
 * aligned.
 */
package com.lorvorio.app.bean.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;
import org.net.db.DownInfo;

/**
 * DAO for table "DOWN_INFO".
 */
public class DownInfoDao extends AbstractDao<DownInfo, Long> {

    public static final String TABLENAME = "DOWN_INFO";

    /**
     * Properties of entity DownInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * true marks Id as the primary key; its column is named _id, unlike the upper-case names
         * of the other columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PackageName = new Property(1, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property AppName = new Property(2, String.class, "appName", false, "APP_NAME");
        public final static Property AppImageUrl = new Property(3, String.class, "appImageUrl", false, "APP_IMAGE_URL");
        public final static Property AppSizeConvert = new Property(4, String.class, "appSizeConvert", false, "APP_SIZE_CONVERT");
        public final static Property VersionCode = new Property(5, int.class, "versionCode", false, "VERSION_CODE");
        public final static Property SavePath = new Property(6, String.class, "savePath", false, "SAVE_PATH");
        /**
         * CountLength and ReadLength are long while the other numeric fields are int; all are
         * stored as SQLite INTEGER, which holds 64-bit values.
         */
        public final static Property CountLength = new Property(7, long.class, "countLength", false, "COUNT_LENGTH");
        public final static Property ReadLength = new Property(8, long.class, "readLength", false, "READ_LENGTH");
        public final static Property ConnectonTime = new Property(9, int.class, "connectonTime", false, "CONNECTON_TIME");
        public final static Property StateInte = new Property(10, int.class, "stateInte", false, "STATE_INTE");
        public final static Property Url = new Property(11, String.class, "url", false, "URL");
    }


    public DownInfoDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public DownInfoDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ids larger than any used before in this table, so
        // the id of a deleted row is not given out again.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWN_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PACKAGE_NAME\" TEXT," + // 1: packageName
                "\"APP_NAME\" TEXT," + // 2: appName
                "\"APP_IMAGE_URL\" TEXT," + // 3: appImageUrl
                "\"APP_SIZE_CONVERT\" TEXT," + // 4: appSizeConvert
                "\"VERSION_CODE\" INTEGER NOT NULL ," + // 5: versionCode
                "\"SAVE_PATH\" TEXT," + // 6: savePath
                "\"COUNT_LENGTH\" INTEGER NOT NULL ," + // 7: countLength
                "\"READ_LENGTH\" INTEGER NOT NULL ," + // 8: readLength
                "\"CONNECTON_TIME\" INTEGER NOT NULL ," + // 9: connectonTime
                "\"STATE_INTE\" INTEGER NOT NULL ," + // 10: stateInte
                "\"URL\" TEXT);"); // 11: url
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // IF EXISTS lets the drop succeed when the table is absent; without it a missing table
        // raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWN_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DownInfo entity) {
        // Clearing is required because compiled statements are reused: a null field skips its bind
        // and must read as NULL, not as the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, which on insert lets SQLite pick the next id; a set
        // id is stored as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(2, packageName);
        }
 
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(3, appName);
        }
 
        String appImageUrl = entity.getAppImageUrl();
        if (appImageUrl != null) {
            stmt.bindString(4, appImageUrl);
        }
 
        String appSizeConvert = entity.getAppSizeConvert();
        if (appSizeConvert != null) {
            stmt.bindString(5, appSizeConvert);
        }
        // Primitive getters cannot return null, so these values go straight to their NOT NULL
        // columns with no check.
        stmt.bindLong(6, entity.getVersionCode());
 
        String savePath = entity.getSavePath();
        if (savePath != null) {
            stmt.bindString(7, savePath);
        }
        stmt.bindLong(8, entity.getCountLength());
        stmt.bindLong(9, entity.getReadLength());
        stmt.bindLong(10, entity.getConnectonTime());
        stmt.bindLong(11, entity.getStateInte());
 
        String url = entity.getUrl();
        if (url != null) {
            // Parameter 12 belongs to property ordinal 11; every bind index is one above the
            // ordinal of its property.
            stmt.bindString(12, url);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DownInfo entity) {
        // Mirrors the SQLiteStatement overload through greenDAO's DatabaseStatement, so both must
        // bind the same values to the same indexes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(2, packageName);
        }
 
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(3, appName);
        }
 
        String appImageUrl = entity.getAppImageUrl();
        if (appImageUrl != null) {
            stmt.bindString(4, appImageUrl);
        }
 
        String appSizeConvert = entity.getAppSizeConvert();
        if (appSizeConvert != null) {
            stmt.bindString(5, appSizeConvert);
        }
        stmt.bindLong(6, entity.getVersionCode());
 
        String savePath = entity.getSavePath();
        if (savePath != null) {
            stmt.bindString(7, savePath);
        }
        stmt.bindLong(8, entity.getCountLength());
        stmt.bindLong(9, entity.getReadLength());
        stmt.bindLong(10, entity.getConnectonTime());
        stmt.bindLong(11, entity.getStateInte());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(12, url);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset and returns null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DownInfo readEntity(Cursor cursor, int offset) {
        // The offset is where this entity's columns start in the cursor: with offset 0 url is
        // column 11, with offset 3 it is column 14.
        DownInfo entity = new DownInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // packageName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // appName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // appImageUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // appSizeConvert
            cursor.getInt(offset + 5), // versionCode
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // savePath
            cursor.getLong(offset + 7), // countLength
            cursor.getLong(offset + 8), // readLength
            cursor.getInt(offset + 9), // connectonTime
            cursor.getInt(offset + 10), // stateInte
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // url
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DownInfo entity, int offset) {
        // Overwrites every field of an existing instance, setting a field back to null wherever
        // its column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPackageName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAppName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAppImageUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAppSizeConvert(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVersionCode(cursor.getInt(offset + 5));
        entity.setSavePath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCountLength(cursor.getLong(offset + 7));
        entity.setReadLength(cursor.getLong(offset + 8));
        entity.setConnectonTime(cursor.getInt(offset + 9));
        entity.setStateInte(cursor.getInt(offset + 10));
        entity.setUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DownInfo entity, long rowId) {
        // rowId is the value SQLite gave _id, since an INTEGER PRIMARY KEY column is the row id;
        // storing it on the entity lets later updates and deletes find the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DownInfo entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DownInfo entity) {
        // Expects a non-null entity; it is true once an id is set, either by the caller or by
        // updateKeyAfterInsert after an insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
