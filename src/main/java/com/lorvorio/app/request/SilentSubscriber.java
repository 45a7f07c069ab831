/*
 * Discards successful data, while failures still get ResponseSubscriber's handling.
 */
package com.lorvorio.app.request;

/**
 * @Description: 静默请求，无UI
 */
public class SilentSubscriber extends ResponseSubscriber {
    @Override
    public void onSuccess(Object data) {
    }
}
