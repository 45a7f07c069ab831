// Stand-in for the unserved Baidu OCR SDK: the access token the OCR server grants for a licence.
package com.baidu.ocr.sdk.model;

public class AccessToken {
    private String accessToken;

    public String getAccessToken() {
        // Always null in this stub, because nothing ever sets the field; in the SDK this holds the
        // token string the OCR server grants.
        return accessToken;
    }
}
