/*
 * Lets the user mark a news item as uninteresting or report it, switching between two panels in
 * one layout. item_1 sends an UninterestTask. item_4 swaps to the report panel, where item_5 to
 * item_8 each send a ReportInfoRequest with a fixed reason string, and title_left swaps back.
 * Either kind of success dismisses the dialog and posts the news item through EventBusPoster, but
 * only the uninterest path then calls the optional DislikeCallback. Every click is ignored while
 * no news item has been set.
 */
package com.lorvorio.app.ui.dialog;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.lorvorio.app.R;
import com.lorvorio.app.bean.NewsBean;
import com.lorvorio.app.comm.base.BaseDialogFragment;
import com.lorvorio.app.request.ResponseSubscriber;
import com.lorvorio.app.news.UninterestTask;
import com.lorvorio.app.network.request.ReportInfoRequest;
import com.lorvorio.app.plugin.EventBusPoster;
import com.lorvorio.app.util.ToastUtils;

/**
 * 不喜欢的对话框
 */

public class DislikeDialog extends BaseDialogFragment {

    /**
     * Two panels that onClick toggles so that one is shown and the other is gone.
     */
    View reportLayout;
    View dislikeLayout;
    NewsBean news;
    /**
     * The same object as the base listener, kept with its narrower type so onDisliked can be
     * called without a cast.
     */
    DislikeCallback callback;

    /**
     * Builds, configures and shows the dialog in one call. The listener must be a DislikeCallback
     * or null, because setListener casts it.
     */
    public static void show(NewsBean news,
                                   FragmentActivity activity,
                                   DialogCallback listener) {
        new DislikeDialog().setNews(news).setListener(listener)
                .showFromActivity(activity);
    }

    /**
     * Cancel does nothing by default. Subclasses must supply onDisliked, which runs only after a
     * successful uninterest request.
     */
    public abstract static class DislikeCallback extends DialogCallback {

        @Override
        public void onCancel() {
        }

        public abstract void onDisliked();
    }

    /**
     * Stores the cast copy first, then lets the base class keep its own reference and returns
     * whatever the base setter returns.
     */
    @Override
    public BaseDialogFragment setListener(DialogCallback listener) {
        this.callback = (DislikeCallback) listener;
        return super.setListener(listener);
    }

    public DislikeDialog() {
        this.layoutRes = R.layout.dialog_dislike;
    }

    public DislikeDialog setNews(NewsBean news) {
        this.news = news;
        return this;
    }

    @Override
    protected void initViews() {
        reportLayout = findView(R.id.report_layout);
        dislikeLayout = findView(R.id.dislike_layout);
        bindClickListener(R.id.item_1);
        bindClickListener(R.id.item_2);
        bindClickListener(R.id.item_3);
        bindClickListener(R.id.item_4);
        bindClickListener(R.id.item_5);
        bindClickListener(R.id.item_6);
        bindClickListener(R.id.item_7);
        bindClickListener(R.id.item_8);
        bindClickListener(R.id.title_left);
    }

    @Override
    public void onClick(View v) {
        // Without a news item there is no id to send, so every tap is dropped, including those
        // that would otherwise reach the base handler.
        if (news == null) return;
        switch (v.getId()) {
            case R.id.title_left:
                reportLayout.setVisibility(View.GONE);
                dislikeLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.item_1:
                new UninterestTask(dislikeCallback, activity, news.getId()).doAction();
                break;

            // These two items are bound but have no action here. The tap is consumed and nothing
            // is sent.
            case R.id.item_2:
            case R.id.item_3:
                break;

            case R.id.item_4:
                reportLayout.setVisibility(View.VISIBLE);
                dislikeLayout.setVisibility(View.GONE);
                break;

            // Each report item passes its own fixed reason text together with the news id, and all
            // four share reportCallback.
            case R.id.item_5:
                new ReportInfoRequest(reportCallback, activity, "低俗色情", news.getId()).doAction();
                break;

            case R.id.item_6:// "垃圾内容"
                new ReportInfoRequest(reportCallback, activity, "垃圾内容", news.getId()).doAction();
                break;

            case R.id.item_7:// "内容不实"
                new ReportInfoRequest(reportCallback, activity, "内容不实", news.getId()).doAction();
                break;

            case R.id.item_8:// "旧闻重复"
                new ReportInfoRequest(reportCallback, activity, "旧闻重复", news.getId()).doAction();
                break;

            // Any id not handled above falls through to the base class handler.
            default:
                super.onClick(v);
        }
    }

    /**
     * Shows a centred success toast, closes the dialog and posts the reported news item on the
     * event bus. No DislikeCallback is called on this path.
     */
    ResponseSubscriber reportCallback = new ResponseSubscriber() {
        @Override
        public void onSuccess(Object data) {
            ToastUtils.showCenterToast("举报成功");
            dismiss();
            EventBusPoster.postNews(news);
        }
    };

    /**
     * Extends UninterestCallback and calls its onSuccess after dismissing and posting. The base
     * handling therefore runs before the DislikeCallback is told.
     */
    ResponseSubscriber dislikeCallback = new UninterestTask.UninterestCallback() {
        @Override
        public void onSuccess(Object data) {
            dismiss();
            EventBusPoster.postNews(news);
            super.onSuccess(data);
            if (callback != null) callback.onDisliked();
        }
    };

    /**
     * Opens the dialog for a fixed activity and news item. It sets no listener, so onDisliked is
     * never called for dialogs opened this way.
     */
    public static class DislikeClickListener implements View.OnClickListener {

        FragmentActivity activity;
        NewsBean news;

        public DislikeClickListener(FragmentActivity activity,
                                    NewsBean news) {
            this.activity = activity;
            this.news = news;
        }

        @Override
        public void onClick(View v) {
            new DislikeDialog().setNews(news).showFromActivity(activity);
        }
    }
}
