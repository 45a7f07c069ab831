// Stand-in for the app's unserved network layer (org.net): the default subscriber of a request. While
// the request runs it shows the dialog createDialog gives (when the api asks for progress), hands the
// result and the error to the api's listener, and hides the dialog at the end.
package org.net.subscriber;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import org.net.Api.BaseApi;
import org.net.listener.OnResultListener;

import rx.Subscriber;

public class ProgressSubscriber<T> extends Subscriber<T> {
    private final BaseApi api;
    private Dialog dialog;

    public ProgressSubscriber(BaseApi api) {
        this.api = api;
    }

    protected Dialog createDialog(Context context) {
        return new ProgressDialog(context);
    }

    @Override
    public void onStart() {
        Activity activity = api.getRxAppCompatActivity();
        if (api.isShowProgress() && activity != null) {
            dialog = createDialog(activity);
            dialog.show();
        }
    }

    @Override
    public void onNext(T t) {
        OnResultListener listener = (OnResultListener) api.getListener().get();
        if (listener != null) {
            listener.onNext(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        hideDialog();
        OnResultListener listener = (OnResultListener) api.getListener().get();
        if (listener != null) {
            listener.onError(e);
        }
    }

    @Override
    public void onCompleted() {
        hideDialog();
    }

    private void hideDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
