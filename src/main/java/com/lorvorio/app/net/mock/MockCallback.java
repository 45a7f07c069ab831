/*
 * Listener for mock responses. onNext casts each item to MockResponse and dispatches on its state:
 * 200 goes to onSuccess, and any other state gets a toast and then goes to onError.
 */
package com.lorvorio.app.net.mock;

import com.lorvorio.app.bean.MockResponse;

import org.net.listener.HttpListener;
import org.net.util.ToastHelper;

@Deprecated
public abstract class MockCallback<T> extends HttpListener {

    public abstract void onSuccess(T data);

    public void onComplete() {
    }

    /**
     * Unlike ResponseSubscriber, onComplete runs after dispatch: here after onSuccess, and in
     * onError on a non-200 state.
     */
    public void handleResponse(MockResponse<T> response) {
        if (response.getState() == 200) {
            onSuccess(response.getResponse());
            onComplete();
        } else {
            ToastHelper.show(response.getMessage());
            onError(new Exception("状态码错误。-->" + response.getMessage()));
        }
    }

    @Override
    public void onError(Throwable e) {
        // Both failure routes end here, so onComplete also runs after every error.
        super.onError(e);
        onComplete();
    }

    @Override
    public void onNext(Object o) {
        handleResponse((MockResponse<T>) o);
    }
}
