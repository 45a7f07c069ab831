/*
 * Maps AddressBean objects to rows of the "address" table through greenDAO: createTable and
 * dropTable manage the schema, the bindValues overloads copy an entity into a statement, and the
 * readEntity overloads copy a cursor row back. Four things share one column order: the Properties
 * ordinals, the CREATE TABLE list, the bind indexes (ordinal plus one) and the cursor offsets, so
 * any column change must touch all four. The key type is Void, so the DAO has no primary key and
 * its key methods carry no value.
 */
package com.lorvorio.app.bean.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorvorio.app.bean.AddressBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "address".
 */
public class AddressDao extends AbstractDao<AddressBean, Void> {

    public static final String TABLENAME = "address";

    /**
     * Properties of entity AddressBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 are the column positions that readEntity reads, and the false argument
         * marks that none of these properties is a primary key.
         */
        public final static Property Id = new Property(0, int.class, "id", false, "ID");
        public final static Property Code = new Property(1, int.class, "code", false, "CODE");
        public final static Property Pcode = new Property(2, int.class, "pcode", false, "PCODE");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Level = new Property(4, int.class, "level", false, "LEVEL");
    }


    public AddressDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public AddressDao(org.greenrobot.greendao.internal.DaoConfig config, AddressDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The same prefix guards both the table and the unique index, so with ifNotExists true a
        // repeated call leaves both in place instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NAME is the only column allowed to be NULL, matching the only reference-typed field; the
        // unique index created next rejects a second row with the same ID even though ID is not a
        // key.
        db.execSQL("CREATE TABLE " + constraint + "\"address\" (" + //
                "\"ID\" INTEGER NOT NULL ," + // 0: id
                "\"CODE\" INTEGER NOT NULL ," + // 1: code
                "\"PCODE\" INTEGER NOT NULL ," + // 2: pcode
                "\"NAME\" TEXT," + // 3: name
                "\"LEVEL\" INTEGER NOT NULL );"); // 4: level
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_address_ID ON \"address\"" +
                " (\"ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // SQLite removes a table's indexes together with the table, so IDX_address_ID needs no
        // separate drop.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"address\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AddressBean entity) {
        // Clearing first matters because greenDAO reuses compiled statements: when name is null,
        // parameter 4 is skipped and reads as NULL only because the previous entity's value was
        // cleared here.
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
    protected final void bindValues(DatabaseStatement stmt, AddressBean entity) {
        stmt.clearBindings();
        // Binds the same values to the same indexes as the SQLiteStatement overload, through
        // greenDAO's DatabaseStatement wrapper, so both must change together.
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
    public Void readKey(Cursor cursor, int offset) {
        // With no key column there is nothing to read, so every row yields null.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public AddressBean readEntity(Cursor cursor, int offset) {
        // The offset is the cursor index of this entity's first column, so with offset 5 id comes
        // from column 5 and level from column 9; only NAME is checked for NULL because the other
        // columns are NOT NULL.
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
        // The Void key type has no value, so no entity is ever reported as having a key.
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
