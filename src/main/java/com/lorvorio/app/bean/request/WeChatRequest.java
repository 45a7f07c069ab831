/*
 * A write-only request body holding the WeChat user's avatar, account id, sex and nickname, each
 * set on its own before sending.
 */
package com.lorvorio.app.bean.request;

/**
 * Body of api/v1/login/loginByWeChat, filled from the WeChat user info.
 */
public class WeChatRequest {
    private String header;
    private String id;
    /**
     * sex is carried as a string and sent as given.
     */
    private String sex;
    private String weixinName;

    public void setHeader(String header) {
        this.header = header;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setWeixinName(String weixinName) {
        this.weixinName = weixinName;
    }
}
