// Stand-in for the app's unserved network layer (org.net): the base of the app's callbacks; it is
// every listener type a request takes, and is handed the request's Observable before it runs.
package org.net.listener;

import rx.Observable;

public abstract class HttpListener implements OnResponseListener, RequestListener {

    @Override
    public void onError(Throwable e) {
    }

    public void bindObservable(Observable observable) {
    }
}
