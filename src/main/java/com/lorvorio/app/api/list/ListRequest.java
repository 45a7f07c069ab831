/*
 * Base for paged list requests. Each doAction increments pendingCount, which subclasses send as
 * the page number. doAction sends a clone, so the page is fixed in the copy while this instance
 * keeps counting. finishRequest and onRequestError step the counter back. If an empty-state layout
 * was bound with bindEmptyView, they show the retry button and the network error text only when
 * the counter reaches zero.
 */
package com.lorvorio.app.api.list;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lorvorio.app.R;
import com.lorvorio.app.request.LoadingSubscriber;
import com.lorvorio.app.request.RetrofitClient;
import com.lorvorio.app.bean.BaseRequest;
import com.lorvorio.app.comm.AppConfig;
import com.lorvorio.app.comm.base.BaseRecyclerAdapter;

import org.net.Api.BaseApi;
import org.net.listener.RequestListener;

import retrofit2.Retrofit;

public abstract class ListRequest<T> extends BaseApi<T> implements Cloneable{

    protected TextView emptyText;
    protected TextView retryView;
    protected View emptyLayout;
    protected int pendingCount = 0;
    protected BaseRequest request = new BaseRequest();
    /**
     * Captured once per instance. The copy constructor does not copy it, so each clone gets its
     * own, later timestamp.
     */
    protected String requestDate = String.valueOf(System.currentTimeMillis());
    public ListRequest(RequestListener listener, Activity activity) {
        super(listener, activity);
        setBaseUrl(AppConfig.getBaseUrl());
        setSubscriber(new LoadingSubscriber<T>(this));
        setShowProgress(false);
    }

    /**
     * Copy constructor used by subclasses' clone. It reruns the main constructor with the source's
     * listener and activity, then copies only the counter and the progress flag. Subclass fields
     * are passed in separately, and the views and body are not copied, so each clone builds a
     * fresh BaseRequest.
     */
    public ListRequest(ListRequest request) {
        this((RequestListener) request.getListener().get(), request.getRxAppCompatActivity());
        this.pendingCount = request.pendingCount;
        this.setShowProgress(request.isShowProgress());
    }

    protected ListApi createApi(Retrofit retrofit) {
        return retrofit.create(ListApi.class);
    }

    @Override
    protected abstract Object clone() throws CloneNotSupportedException;

    @Override
    public void doAction() {
        // The counter is raised before cloning so the clone sees the page it must load. For
        // example, the first call sends page 1 and the second sends page 2.
        pendingCount++;
        try {
            RetrofitClient.getInstance().request((BaseApi) clone());
        } catch (CloneNotSupportedException e) {
            // If clone throws, the error is only printed and the counter stays raised.
            e.printStackTrace();
        }
    }

    public void finishRequest() {
        pendingCount--;
        if (emptyLayout != null) {
            // At zero, the retry button and the network error text show. Otherwise both are hidden
            // and the text is set to the no-content message.
            retryView.setVisibility(pendingCount == 0 ? View.VISIBLE : View.GONE);
            emptyText.setVisibility(pendingCount == 0 ? View.VISIBLE : View.GONE);
            emptyText.setText(pendingCount == 0? "网络异常，请检查网络" : "暂无内容～");
        }
    }


    public void bindEmptyView(View view) {
        emptyLayout = view.findViewById(R.id.empty_layout);
        if (emptyLayout != null) {
            emptyText = emptyLayout.findViewById(R.id.empty);
            retryView = emptyLayout.findViewById(R.id.retry);
            retryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Resetting to zero makes the retry load page 1 again.
                    pendingCount = 0;
                    doAction();
                    retryView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Shows the empty text when the adapter is missing or holds only headers.
     */
    public void updateEmptyState(BaseRecyclerAdapter adapter) {
        if (emptyLayout != null) {
            emptyText.setVisibility((adapter == null
                    || adapter.getItemCount() == adapter.getHeaderCount()) ? View.VISIBLE : View.GONE);
            // The retry button is always hidden here, whatever the adapter holds.
            retryView.setVisibility(View.GONE);
        }
    }

    public void onRequestError(BaseRecyclerAdapter adapter) {
        pendingCount--;
        // Unlike finishRequest, this leaves the layout alone when the adapter holds items beyond
        // its headers. When a layout is bound, adapter is dereferenced without a null check.
        if (emptyLayout != null
                && adapter.getItemCount() == adapter.getHeaderCount()) {
            retryView.setVisibility(pendingCount == 0 ? View.VISIBLE : View.GONE);
            emptyText.setVisibility(pendingCount == 0 ? View.VISIBLE : View.GONE);
            emptyText.setText(pendingCount == 0? "网络异常，请检查网络" : "暂无内容～");
        }
    }

    /**
     * True when the counter is exactly 1, which after the first doAction on a fresh request means
     * page 1 is in flight.
     */
    public boolean isSingleRequest() {
        return pendingCount == 1;
    }

    public int getPendingCount() {
        return pendingCount;
    }

}
