/*
 * Builds a unicast push request: the constructor stores the master secret and adds the appkey and
 * type parameters, and setDeviceTokens adds the target device_tokens parameter.
 */
package com.lorvorio.app.push.request;

/**
 * <p>This class can help you to send a unicast message</p>
 */
public class UnicastRequest extends PushRequest {

    public UnicastRequest(String appkey, String appMasterSecret)throws Exception {
        setAppMasterSecret(appMasterSecret);
        addParameter("appkey", appkey);
        addParameter("type", "unicast");
    }

    public void setDeviceTokens(String value) throws Exception{
        addParameter("device_tokens", value);
    }
}
