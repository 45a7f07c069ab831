// Stand-in for the app's unserved network layer (org.net): what a request hands its result and its
// error to.
package org.net.listener;

public interface OnResultListener {
    void onNext(Object o);

    void onError(Throwable e);
}
