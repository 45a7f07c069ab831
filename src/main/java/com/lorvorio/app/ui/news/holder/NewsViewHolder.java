/*
 * Binds the author header of a news row. A row backed by a comment uses the comment's news and
 * commenter. A row backed by a news item uses the forwarder when it is forwarded, and the author
 * otherwise. Three flags set from outside decide whether the delete icon, the edit check box and
 * the follow box appear, and bindData clears two of them when the row's user is the logged-in
 * user. The edit box reports selection changes to the owning NewsAdapter, and the follow box
 * toggles through FavoriteActions, with its label following its checked state.
 */
package com.lorvorio.app.ui.news.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lorvorio.app.R;
import com.lorvorio.app.bean.CommentBean;
import com.lorvorio.app.bean.NewsBean;
import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.comm.AppConfig;
import com.lorvorio.app.comm.base.BaseRecyclerAdapter;
import com.lorvorio.app.image.ImageLoader;
import com.lorvorio.app.plugin.FavoriteActions;
import com.lorvorio.app.ui.dialog.DislikeDialog;
import com.lorvorio.app.ui.me.UserActivity;
import com.lorvorio.app.ui.news.NewsAdapter;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

public class NewsViewHolder extends BaseRecyclerAdapter.BaseViewHolder{
    ImageView iconView;
    TextView hometownView;
    TextView dateView;
    TextView nameView;
    CheckBox attentionBox;
    ImageView deleteView;
    CheckBox editBox;
    View authorView;

    /**
     * Drives the delete icon. setShowLike applies it at once, and bindData applies it again on
     * each bind.
     */
    boolean showLike;
    boolean showEdit;
    boolean showAttention;

    Object item;
    NewsBean news;
    UserBean user;

    public NewsViewHolder(View view, BaseRecyclerAdapter adapter) {
        super(view);
        this.adapter = adapter;
        attentionBox = (CheckBox) findView(R.id.attention);
        nameView = (TextView) findView(R.id.name);
        hometownView = (TextView) findView(R.id.hometown);
        iconView = (ImageView) findView(R.id.icon);
        authorView = findView(R.id.author);
        dateView = (TextView) findView(R.id.date);
        deleteView = (ImageView) findView(R.id.user_delete);
        editBox = (CheckBox) findView(R.id.edit);
        // Java runs field initialisers right after super and before the rest of this constructor,
        // so the listener fields are already non-null here.
        editBox.setOnCheckedChangeListener(editCheckedListener);
        attentionBox.setOnClickListener(attentionClickListener);
        attentionBox.setOnCheckedChangeListener(attentionCheckedListener);
    }

    /**
     * Splits the hometown on single spaces. With more than two parts the first two are dropped and
     * the rest joined with trailing spaces, so "A B C D" becomes the label followed by "C D ".
     * With two or fewer parts the whole string is used, and a null hometown gives an empty string.
     */
    private String buildHometown(UserBean user) {
        String hometown = "";
        if (user.getHometown() != null) {
            String[] arr = user.getHometown().split(" ");
            if (arr.length > 2) {
                StringBuilder builder = new StringBuilder();
                for (int i = 2; i < arr.length; i++) {
                    builder.append(arr[i]).append(" ");
                }
                hometown = "家乡：" + builder.toString();
            } else {
                hometown = "家乡：" + user.getHometown();
            }
        }
        return hometown;
    }

    public void setItem(Object item) {
        this.item = item;
    }

    public void setShowLike(boolean showLike) {
        this.showLike = showLike;
        deleteView.setVisibility(showLike ? View.VISIBLE : View.GONE);
    }

    /**
     * Edit mode shows the check box and hides the delete icon. For rows without a real user (null
     * or id 0), the author block replaces the date in edit mode and the date returns otherwise.
     * Rows with a user keep what bindData set. Leaving edit mode reapplies showLike, so the delete
     * icon comes back only when showLike is set.
     */
    public void setShowEdit(boolean showEdit) {
        this.showEdit = showEdit;
        editBox.setVisibility(showEdit ? View.VISIBLE : View.GONE);
        if (user == null || user.getId() == 0) {
            authorView.setVisibility(showEdit ? View.VISIBLE : View.GONE);
            dateView.setVisibility(showEdit ? View.GONE : View.VISIBLE);
        }
        deleteView.setVisibility(showEdit ? View.GONE : View.VISIBLE);
        if (!showEdit) {
            setShowLike(showLike);
        }
    }

    public void setShowAttention(boolean showAttention) {
        this.showAttention = showAttention;
    }

    @Override
    public void bindData(int position) {
        // item is assigned before editBox.setChecked below, which fires editCheckedListener, so
        // the selection update refers to this item and not the previous one.
        item = adapter.getItem(position);
        if (item instanceof CommentBean) {
            CommentBean comment = (CommentBean) item;
            news = comment.getNews();
            user = comment.getUser();
        } else {
            news = (NewsBean) item;
            user = news.isForwarded() ? news.getForwarder() : news.getUser();
        }
        // A user id of 0 counts as no user, and the whole author block is hidden.
        if (user != null && user.getId() != 0) {
            authorView.setVisibility(View.VISIBLE);
            ImageLoader.loadAvatarView(iconView, user.getHeader());
            nameView.setText(user.getName());
            hometownView.setText(buildHometown(user));
            if (AppConfig.isLoggedIn()) {
                attentionBox.setVisibility(AppConfig.getCurrentUser().getId() == user.getId() ? View.GONE : View.VISIBLE);
                // For the logged-in user's own rows, both flags are cleared on the holder itself.
                // They stay false for later binds until the setters are called again.
                if (AppConfig.getCurrentUser().getId() == user.getId()) {
                    showLike = false;
                    showAttention = false;
                }
            }

            attentionBox.setVisibility(user.getId() == 0 ? View.GONE : View.VISIBLE);
            authorView.setOnClickListener(new UserActivity.UserClickListener(user.getId()));
            // Setting the checked state fires attentionCheckedListener, which updates the label to
            // match.
            attentionBox.setChecked(user.isAttention());
        } else {
            authorView.setVisibility(View.GONE);
        }
        // The delete icon opens a DislikeDialog for this news item, which requires context to be a
        // FragmentActivity.
        deleteView.setOnClickListener(new DislikeDialog.DislikeClickListener((FragmentActivity)context, news));
        deleteView.setVisibility(showLike ? View.VISIBLE : View.GONE);
        // Requires the adapter to be a NewsAdapter. The check state mirrors that adapter's
        // selection for this news item.
        editBox.setChecked(((NewsAdapter) adapter).isSelected(news));
        // showAttention is applied last, so it decides the follow box's final visibility over the
        // two earlier settings.
        attentionBox.setVisibility(showAttention ? View.VISIBLE : View.GONE);
    }

    View.OnClickListener attentionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the user field at click time, so it uses the row currently bound. context must
            // be an RxAppCompatActivity.
            FavoriteActions.getInstance().toggle((RxAppCompatActivity)context, attentionBox, user.getId());
        }
    };

    CompoundButton.OnCheckedChangeListener attentionCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            attentionBox.setText(isChecked ? "已关注" : "关注");
        }
    };

    CompoundButton.OnCheckedChangeListener editCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Checking and unchecking are both reported to the adapter, for the current item.
            ((NewsAdapter)adapter).updateSelection(isChecked, item);
        }
    };
}
