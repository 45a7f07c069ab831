/*
 * Binds one comment into a list row (avatar, name, a like count read from the comment's user,
 * text, date and a reply button) and wires their clicks. The reply button's text and its click
 * target depend on whether the owning adapter is a RevertAdapter. Liking goes through
 * FavoriteActions with a CommentLikeCallback. That callback locks the like box while the request
 * runs, then adjusts the shown count on success or undoes the toggle on failure.
 */
package com.lorvorio.app.ui.news.holder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lorvorio.app.R;
import com.lorvorio.app.bean.CommentBean;
import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.comm.AppConfig;
import com.lorvorio.app.comm.base.BaseRecyclerAdapter;
import com.lorvorio.app.image.ImageLoader;
import com.lorvorio.app.plugin.FavoriteActions;
import com.lorvorio.app.request.ResponseSubscriber;
import com.lorvorio.app.ui.dialog.LoginDialog;
import com.lorvorio.app.ui.me.UserActivity;
import com.lorvorio.app.ui.news.RevertAdapter;
import com.lorvorio.app.ui.news.RevertDialogActivity;
import com.lorvorio.app.ui.news.RevertListActivity;
import com.lorvorio.app.util.TimeUtils;

import java.text.MessageFormat;

public class CommentViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
    /**
     * The comment last bound. The click listeners read this field only when clicked, so they act
     * on the item the row currently shows.
     */
    CommentBean comment;
    TextView nameView;
    TextView contentView;
    TextView dateView;
    TextView revertView;
    CheckBox likeBox;
    ImageView iconView;
    /**
     * Zero when the holder is built through the three-argument constructor.
     */
    int parentId;

    public CommentViewHolder(ViewGroup parent, int layoutId, BaseRecyclerAdapter adapter) {
        this(parent, layoutId, adapter, 0);
    }

    /**
     * parentId is only kept so it can be passed to RevertDialogActivity when a reply starts from a
     * RevertAdapter list.
     */
    public CommentViewHolder(ViewGroup parent, int layoutId, BaseRecyclerAdapter adapter, int parentId) {
        // Views are looked up once here and reused on every bind.
        super(parent, layoutId, adapter);
        this.parentId = parentId;
        revertView = (TextView) findView(R.id.revert);
        nameView = (TextView) findView(R.id.name);
        contentView = (TextView) findView(R.id.content);
        dateView = (TextView) findView(R.id.date);
        likeBox = (CheckBox) findView(R.id.like);
        iconView = (ImageView) findView(R.id.icon);
    }

    @Override
    public void bindData(int position) {
        // Adapter items must be CommentBean with a non-null user, because the cast and the user's
        // getters run without checks.
        comment = (CommentBean) adapter.getItem(position);
        UserBean user = comment.getUser();
        ImageLoader.loadAvatarView(iconView, user.getHeader());
        nameView.setText(user.getName());
        likeBox.setText(String.valueOf(user.getLikeCount()));
        contentView.setText(comment.getContent());
        dateView.setText(TimeUtils.formatMonthDayTime(comment.getCreationDate()));
        // In RevertAdapter the button is a plain reply label on a transparent background.
        // Elsewhere it shows the reply count on a grey rounded background. MessageFormat groups
        // digits, so 1234 replies shows as "1,234 回复".
        if (adapter instanceof RevertAdapter) {
            revertView.setText("回复");
            revertView.setBackgroundResource(R.color.transparent);
        } else {
            revertView.setText(MessageFormat.format("{0} 回复", comment.getCommentCount()));
            revertView.setBackgroundResource(R.drawable.bg_grey_round_21);
        }
        // Listeners are replaced on each bind. The casts of context to Activity and
        // FragmentActivity below require the row to belong to such an activity.
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserActivity.start(context, comment.getUserId());
            }
        });
        likeBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs, the CheckBox has already toggled its checked state, so
                // the callback reads isChecked as the state just requested.
                FavoriteActions.getInstance().likeComment(new CommentLikeCallback(likeBox), (Activity)context, likeBox, comment.getCommentId());
            }
        });
        revertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-in user inside a reply list opens the reply dialog for this comment's
                // info and author, with the list's parentId. Elsewhere a logged-in user opens the
                // full reply list for the comment. Anyone not logged in gets the login dialog.
                if (AppConfig.isLoggedIn()) {
                    if (adapter instanceof RevertAdapter) {
                        RevertDialogActivity.start((Activity)context, comment.getInfoId(), comment.getUserId(), parentId);
                    } else {
                        RevertListActivity.start(v.getContext(), comment);
                    }
                } else {
                    LoginDialog.show((FragmentActivity)context);
                }
            }
        });
    }

    /**
     * Subscriber for one like request. It holds the like box for as long as that request runs.
     */
    public static class CommentLikeCallback extends ResponseSubscriber {
        CheckBox likeBox;

        public CommentLikeCallback(CheckBox view) {
            super();
            likeBox = view;
            // Disabled at construction, which happens as the like request is made. Taps cannot
            // start a second request until onComplete enables the box again.
            likeBox.setEnabled(false);
        }

        @Override
        public void onComplete() {
            super.onComplete();
            likeBox.setEnabled(true);
        }

        @Override
        public void onSuccess(Object t) {
            try {
                // Example: text "12" with the box now checked gives 13, and unchecked gives 11.
                // Empty text is left alone, and text that is not a whole number is caught and
                // stays unchanged.
                if (likeBox.getText().length() > 0) {
                    int count = Integer.parseInt(likeBox.getText().toString());
                    count += likeBox.isChecked() ? 1 : -1;
                    likeBox.setText(String.valueOf(count));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable e) {
            // The request failed, so the toggle made by the tap is reverted. The count text is
            // never changed on this path.
            likeBox.setChecked(!likeBox.isChecked());
        }
    }
}
