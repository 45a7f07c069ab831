/*
 * Serves an address dictionary from a prebuilt SQLite file shipped as a raw resource. init copies
 * that file into the app's database folder and opens one greenDAO session over it, and every query
 * method reads through that session. Rows form a tree through pcode: top-level rows have pcode 0
 * and children carry their parent's code. init must run first, because the static session stays
 * null until then.
 */
package com.lorvorio.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lorvorio.app.R;
import com.lorvorio.app.bean.AddressBean;
import com.lorvorio.app.bean.gen.AddressDao;
import com.lorvorio.app.bean.gen.AddressDaoMaster;
import com.lorvorio.app.bean.gen.AddressDaoSession;
import com.lorvorio.app.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：地址字典
 */
public class AddressCache {
    private static final String DB_NAME = "address.db";
    private static AddressDaoMaster.DevOpenHelper helper;
    private static SQLiteDatabase writableDb;
    private static AddressDaoMaster master;
    public static AddressDaoSession session;

    public static long insert(AddressBean user) {
        return session.getAddressBeanDao().insert(user);
    }
    public static List<AddressBean> getTopLevel() {
        return session.getAddressBeanDao().queryBuilder().where(AddressDao.Properties.Pcode.eq(0)).list();
    }
    public static List<AddressBean> getByPcode(int pcode) {
        return session.getAddressBeanDao().queryBuilder().where(AddressDao.Properties.Pcode.eq(pcode)).list();
    }
    /**
     * Returns one list per input bean, in input order, each holding that bean's children. For
     * example, three provinces give three lists, and list 0 holds the cities of the first
     * province. It runs one query per item, and an empty input gives an empty result.
     */
    public static List<List<AddressBean>> getChildrenOfEach(List<AddressBean> list) {
        List<List<AddressBean>> answer = new ArrayList<>();
        for (AddressBean bean : list)
            answer.add(getByPcode(bean.getCode()));
        return answer;
    }

    public static long count() {
        return session.getAddressBeanDao().count();
    }

    public static void init(Context context) {
        String dbPath = context.getDatabasePath(DB_NAME).getPath();
        // The target is the app's databases folder, e.g.
        // /data/data/com.lorvorio.app/databases/address.db.
        FileUtils.copyRawResource(context, R.raw.address_db, dbPath);
        // The copy runs first so that the helper opens the bundled file instead of creating an
        // empty database under the same name.
        helper = new AddressDaoMaster.DevOpenHelper(context, DB_NAME, null);
        writableDb = helper.getWritableDatabase();
        master = new AddressDaoMaster(writableDb);
        session = master.newSession();
    }
}
