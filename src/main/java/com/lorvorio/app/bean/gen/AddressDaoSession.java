package com.lorvorio.app.bean.gen;

import com.lorvorio.app.bean.AddressBean;

import java.util.Map;

import org.greenrobot.a.c_2;
import org.greenrobot.a.e.d;
import org.greenrobot.a.f.a_2;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.a.c_2
 */
public class AddressDaoSession extends c_2 {

    private final a_2 addressBeanDaoConfig;

    private final AddressDao addressBeanDao;

    public AddressDaoSession(org.greenrobot.a.d.a_2 db, d type,
            Map<Class<? extends org.greenrobot.a.a_2<?, ?>>, a_2> daoConfigMap) {
        super(db);

        // The map must hold an entry for AddressDao.class, which AddressDaoMaster's constructor
        // registers; a missing entry gives null and a NullPointerException here.
        addressBeanDaoConfig = daoConfigMap.get(AddressDao.class).a();
        addressBeanDaoConfig.a(type);

        addressBeanDao = new AddressDao(addressBeanDaoConfig, this);

        registerDao(AddressBean.class, addressBeanDao);
    }
    
    public void clear() {
        addressBeanDaoConfig.c();
    }

    public AddressDao getAddressBeanDao() {
        return addressBeanDao;
    }

}
