/*
 * Keeps search history through DbHelper's session, with one row per key, and reads back at most
 * nine rows.
 */
package com.lorvorio.app.db;

import com.lorvorio.app.bean.SearchHistoryBean;
import com.lorvorio.app.bean.gen.SearchHistoryBeanDao;

import java.util.List;

public class SearchHistoryCache {

    /**
     * 获取历史数据（最多9条），按Id排序
     *
     * @return 历史数据，按Id排序
     */
    public static List<SearchHistoryBean> getAll() {
        // greenDAO puts ORDER BY ahead of LIMIT in the SQL, so this returns up to 9 rows with the
        // highest Id first.
        return DbHelper.getSession().getSearchHistoryBeanDao().queryBuilder().limit(9)
                .orderDesc(SearchHistoryBeanDao.Properties.Id).build().list();
    }

    /**
     * 如果存在key相同的旧数据，则删除旧数据，保存新数据
     *
     * @param newData 新数据
     */
    public static void save(SearchHistoryBean newData) {
        SearchHistoryBeanDao dao = DbHelper.getSession().getSearchHistoryBeanDao();
        // unique() fails when two rows share a key. Deleting the old row before each insert keeps
        // keys distinct, so this lookup stays valid.
        SearchHistoryBean oldData = dao.queryBuilder().where(SearchHistoryBeanDao.Properties.Key.eq(newData.getKey())).unique();
        if (oldData != null) {
            delete(oldData);
        }
        dao.insert(newData);
    }

    public static void clear() {
        DbHelper.getSession().getSearchHistoryBeanDao().deleteAll();
    }

    public static void delete(SearchHistoryBean data) {
        DbHelper.getSession().getSearchHistoryBeanDao().delete(data);
    }

}
