/*
 * Collects request parameters into one JSON object and keeps the master secret beside it.
 * Subclasses read both through the protected fields.
 */
package com.lorvorio.app.push.request;

import org.json.JSONObject;

/**
 * Base of the Umeng push server requests: the request's JSON parameters and the app master secret that signs it.
 */
public class PushRequest {
    protected JSONObject rootJson = new JSONObject();
    protected String appMasterSecret;

    public void setAppMasterSecret(String secret) {
        appMasterSecret = secret;
    }

    /**
     * JSONObject.put replaces the value of a key that is already present, and throws JSONException
     * for a null key or a non-finite number.
     */
    public void addParameter(String key, Object value) throws Exception {
        rootJson.put(key, value);
    }
}
