/*
 * Generic envelope that pairs a payload of type T with an integer state and a message.
 */
package com.lorvorio.app.bean;

public class MockResponse<T> {
    /**
     * Starts as the empty string, so getMessage() returns non-null until setMessage is called with
     * null.
     */
    private String message = "";
    private int state;
    private T response;

    public String getMessage() {
        return message;
    }

    public T getResponse() {
        return response;
    }

    public int getState() {
        return state;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponse(T response) {
        this.response = response;
    }

    public void setState(int state) {
        this.state = state;
    }

}
