// Stand-in for the app's unserved network layer (org.net): turns a request's failure into the error
// its listener gets; a socket timeout arrives as a TimeoutException.
package org.net.exception;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.functions.Func1;

public class ExceptionFunc implements Func1<Throwable, Observable> {
    @Override
    public Observable call(Throwable e) {
        return Observable.error(e instanceof SocketTimeoutException ? new TimeoutException(e.getMessage()) : e);
    }
}
