/*
 * A read-only holder of a reply's status code, message and typed payload. Callers check getCode
 * against 200 before they use getData.
 */
package com.lorvorio.app.bean;

/**
 * Envelope of every API reply: code 200 means success and data holds the payload.
 */
public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
