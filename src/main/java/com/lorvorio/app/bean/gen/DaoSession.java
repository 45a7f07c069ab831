package com.lorvorio.app.bean.gen;

import com.lorvorio.app.bean.SearchHistoryBean;

import java.util.Map;

import org.greenrobot.a.c_2;
import org.greenrobot.a.e.d;
import org.greenrobot.a.f.a_2;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.a.c_2
 */
public class DaoSession extends c_2 {

    private final a_2 searchHistoryBeanDaoConfig;

    private final SearchHistoryBeanDao searchHistoryBeanDao;

    public DaoSession(org.greenrobot.a.d.a_2 db, d type,
            Map<Class<? extends org.greenrobot.a.a_2<?, ?>>, a_2> daoConfigMap) {
        super(db);

        // Needs the entry DaoMaster registers for SearchHistoryBeanDao.class; with a map lacking
        // it, get returns null and this line throws NullPointerException.
        searchHistoryBeanDaoConfig = daoConfigMap.get(SearchHistoryBeanDao.class).a();
        searchHistoryBeanDaoConfig.a(type);

        searchHistoryBeanDao = new SearchHistoryBeanDao(searchHistoryBeanDaoConfig, this);

        registerDao(SearchHistoryBean.class, searchHistoryBeanDao);
    }
    
    public void clear() {
        searchHistoryBeanDaoConfig.c();
    }

    public SearchHistoryBeanDao getSearchHistoryBeanDao() {
        return searchHistoryBeanDao;
    }

}
