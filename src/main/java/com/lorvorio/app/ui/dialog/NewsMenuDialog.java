/*
 * Shows a popup menu of actions for one news item, chosen in initViews from the item's type.
 * show() sets the item first, because initViews reads it and dismisses at once when it is null.
 * Friend videos get a favorite checkbox and a dislike action sent through UninterestTask; other
 * types get a font-size entry that opens TextSizeDialog. The report entry is bound in every case
 * and finishes the host activity if DislikeDialog reports a dislike.
 */
package com.lorvorio.app.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;

import com.lorvorio.app.R;
import com.lorvorio.app.bean.NewsBean;
import com.lorvorio.app.comm.base.BaseDialogFragment;
import com.lorvorio.app.plugin.EventBusPoster;
import com.lorvorio.app.plugin.FavoriteActions;
import com.lorvorio.app.request.ResponseSubscriber;
import com.lorvorio.app.news.UninterestTask;
import com.lorvorio.app.ui.news.NewsAdapter;

public class NewsMenuDialog extends BaseDialogFragment {

    NewsBean news;
    CheckBox collectBox;

    CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // A CheckBox toggles before its click listener runs. So this label update, the bean
            // flag and dismiss() all happen before FavoriteActions.favorite is called.
            buttonView.setText(isChecked ? "取消收藏" : "收藏");
            news.setFavorite(isChecked);
            dismiss();
        }
    };

    ResponseSubscriber dislikeCallback = new UninterestTask.UninterestCallback() {
        @Override
        public void onSuccess(Object data) {
            // UninterestCallback's own success handling runs first. Then the menu closes and the
            // item is posted on the event bus.
            super.onSuccess(data);
            dismiss();
            EventBusPoster.postNews(news);
        }
    };

    public NewsMenuDialog() {
        layoutRes = R.layout.dialog_popup_menu;
    }

    public static void show(Activity activity, NewsBean news) {
        new NewsMenuDialog().setNews(news).showFromActivity(activity);
    }

    /**
     * Returns this for chaining, as show() does. It must run before the views are built.
     */
    public NewsMenuDialog setNews(NewsBean news) {
        this.news = news;
        return this;
    }

    @Override
    protected void initViews() {
        collectBox = findView(R.id.collect);

        if (news != null) {
            // Published videos get the favorite and dislike actions; every other type gets only the
            // font size action.
            if (news.getType() == NewsAdapter.TYPE_FRIEND_VIDEO) {
                collectBox.setVisibility(View.VISIBLE);
                // Checked state and label come from the bean. The listener is attached after
                // setChecked, so setting this initial state does not fire it.
                collectBox.setChecked(news.isFavorite());
                collectBox.setText(news.isFavorite() ? "取消收藏" : "收藏");
                collectBox.setOnCheckedChangeListener(checkedListener);
                collectBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FavoriteActions.getInstance().favorite(activity, collectBox, news.getId());
                    }
                });

                findView(R.id.dislike).setVisibility(View.VISIBLE);
                findView(R.id.dislike).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The menu closes before the request; dislikeCallback calls dismiss again
                        // on success.
                        dismiss();
                        new UninterestTask(dislikeCallback, activity, news.getId()).doAction();
                    }
                });
            } else {
                findView(R.id.font).setVisibility(View.VISIBLE);
                findView(R.id.font).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new TextSizeDialog().showFromActivity(activity);
                    }
                });
            }
        } else {
            dismiss();
        }

        findView(R.id.report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DislikeDialog.show(news, (FragmentActivity) activity, new DislikeDialog.DislikeCallback() {
                    @Override
                    public void onDisliked() {
                        // 退出原页面
                        activity.finish();
                    }
                });
                // The menu closes right after DislikeDialog is shown; the dislike callback still
                // uses the captured activity.
                dismiss();
            }
        });
    }
}
