/*
 * Holds the app's single greenDAO session over the writable "com.lorvorio.app-db" database, which
 * init opens. getSession and getDatabase return null until init has run, so callers such as
 * SearchHistoryCache depend on that order.
 */
package com.lorvorio.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lorvorio.app.bean.gen.DaoMaster;
import com.lorvorio.app.bean.gen.DaoSession;

public class DbHelper {
    private static DaoMaster.DevOpenHelper openHelper;
    private static DaoMaster master;
    private static DaoSession session;
    private static SQLiteDatabase database;

    public static DaoSession getSession() {
        return session;
    }

    public static SQLiteDatabase getDatabase() {
        return database;
    }

    public static void init(Context context) {
        openHelper = new DaoMaster.DevOpenHelper(context, "com.lorvorio.app-db", null);
        database = openHelper.getWritableDatabase();
        master = new DaoMaster(database);
        session = master.newSession();
    }
}
