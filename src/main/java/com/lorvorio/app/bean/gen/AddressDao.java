package com.lorvorio.app.bean.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorvorio.app.bean.AddressBean;

import org.greenrobot.a.a_2;
import org.greenrobot.a.d.c;
import org.greenrobot.a.i_2;

/**
 * DAO for table "address".
 */
public class AddressDao extends a_2<AddressBean, Void> {

    public static final String TABLENAME = "address";

    /**
     * Properties of entity AddressBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0-4 must match the column order in createTable, the bind positions (ordinal +
         * 1) and the cursor offsets in readEntity.
         */
        public final static i_2 Id = new i_2(0, int.class, "id", false, "ID");
        public final static i_2 Code = new i_2(1, int.class, "code", false, "CODE");
        public final static i_2 Pcode = new i_2(2, int.class, "pcode", false, "PCODE");
        public final static i_2 Name = new i_2(3, String.class, "name", false, "NAME");
        public final static i_2 Level = new i_2(4, int.class, "level", false, "LEVEL");
    }


    public AddressDao(org.greenrobot.a.f.a_2 config) {
        super(config);
    }
    
    public AddressDao(org.greenrobot.a.f.a_2 config, AddressDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.a.d.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is not a primary key here; the unique index created below is what rejects a second
        // row with the same ID.
        db.a("CREATE TABLE " + constraint + "\"address\" (" + //
                "\"ID\" INTEGER NOT NULL ," + // 0: id
                "\"CODE\" INTEGER NOT NULL ," + // 1: code
                "\"PCODE\" INTEGER NOT NULL ," + // 2: pcode
                "\"NAME\" TEXT," + // 3: name
                "\"LEVEL\" INTEGER NOT NULL );"); // 4: level
        // Add Indexes
        db.a("CREATE UNIQUE INDEX " + constraint + "IDX_address_ID ON \"address\"" +
                " (\"ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.a.d.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"address\"";
        db.a(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AddressBean entity) {
        // Clearing first matters because a null name skips position 4, which must then be NULL
        // rather than a value left from the previous entity.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getCode());
        stmt.bindLong(3, entity.getPcode());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getLevel());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(c stmt, AddressBean entity) {
        // Same positions and null rule as the SQLiteStatement overload above.
        stmt.d();
        stmt.a(1, entity.getId());
        stmt.a(2, entity.getCode());
        stmt.a(3, entity.getPcode());
 
        String name = entity.getName();
        if (name != null) {
            stmt.a(4, name);
        }
        stmt.a(5, entity.getLevel());
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The entity has no primary-key property, so there is no key to read; getKey and hasKey
        // likewise report none.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public AddressBean readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward, so the same mapping works when they follow other
        // columns in a joined row. NAME is the only nullable column.
        AddressBean entity = new AddressBean( //
            cursor.getInt(offset + 0), // id
            cursor.getInt(offset + 1), // code
            cursor.getInt(offset + 2), // pcode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.getInt(offset + 4) // level
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AddressBean entity, int offset) {
        entity.setId(cursor.getInt(offset + 0));
        entity.setCode(cursor.getInt(offset + 1));
        entity.setPcode(cursor.getInt(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLevel(cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(AddressBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(AddressBean entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(AddressBean entity) {
        // Always false, so no stored row of this entity can be identified by key.
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
