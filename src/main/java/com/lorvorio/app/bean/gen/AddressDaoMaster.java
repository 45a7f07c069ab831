/*
 * Sets up the database for AddressDao at schema version 1. The constructor registers the DAO class
 * so its config lands in daoConfigMap, which every session later clones. The nested helpers create
 * the table when the database file is new, and the development helper drops and recreates it when
 * the stored version differs. newDevSession chains the steps in their needed order: open a
 * writable database, build the master on it, then start a session.
 */
package com.lorvorio.app.bean.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class AddressDaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        AddressDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        AddressDao.dropTable(db, ifExists);
    }
    
    public abstract static class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because onCreate runs for a database file that has no tables yet, so a
            // plain CREATE TABLE cannot clash with an existing one.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every stored row is lost here; IF EXISTS lets the drop succeed even when the table
            // is missing, and onCreate then rebuilds the empty schema.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public AddressDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public AddressDaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, SCHEMA_VERSION);
        // Registration must come before any newSession call, because the session constructor
        // fetches this DAO's config from daoConfigMap and clones it, which fails on a missing
        // entry.
        registerDaoClass(AddressDao.class);
    }

    @Override
    public AddressDaoSession newSession() {
        // The default session uses a Session identity scope, so within one session the same row
        // loaded twice yields the same cached object.
        return new AddressDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public AddressDaoSession newSession(IdentityScopeType type) {
        return new AddressDaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Opens a writable database through {@link DevOpenHelper} and returns a new session on it.
     */
    public static AddressDaoSession newDevSession(Context context, String name) {
        org.greenrobot.greendao.database.Database db = new DevOpenHelper(context,name).getWritableDb();
        AddressDaoMaster daoMaster = new AddressDaoMaster(db);
        return daoMaster.newSession();
    }
    
}
