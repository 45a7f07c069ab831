/*
 * Gives one session its own AddressDao: the constructor clones the master's config so the identity
 * cache belongs to this session alone, builds the DAO on that copy, and registers it under
 * AddressBean so generic session calls with an AddressBean reach it. clear empties only this
 * session's cache, leaving the database rows untouched.
 */
package com.lorvorio.app.bean.gen;

import com.lorvorio.app.bean.AddressBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class AddressDaoSession extends AbstractDaoSession {

    private final DaoConfig addressBeanDaoConfig;

    private final AddressDao addressBeanDao;

    public AddressDaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type,
            Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        addressBeanDaoConfig = daoConfigMap.get(AddressDao.class).clone();
        addressBeanDaoConfig.initIdentityScope(type);

        addressBeanDao = new AddressDao(addressBeanDaoConfig, this);

        registerDao(AddressBean.class, addressBeanDao);
    }
    
    public void clear() {
        addressBeanDaoConfig.clearIdentityScope();
    }

    public AddressDao getAddressBeanDao() {
        return addressBeanDao;
    }

}
