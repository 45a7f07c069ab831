/*
 * Feeds a RecyclerView with the replies to one comment, with a header row for the parent comment
 * above them. headerCount shifts reply positions by one in getItem, and the view type decides
 * between the header holder and a CommentViewHolder reply row. The header binds the parent
 * comment's author, text and date. It also wires the follow box to FavoriteActions and the avatar
 * to the author's profile screen.
 */
package com.lorvorio.app.ui.news;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.app.R;
import com.lorvorio.app.bean.CommentBean;
import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.comm.AppConfig;
import com.lorvorio.app.comm.base.BaseRecyclerAdapter;
import com.lorvorio.app.plugin.FavoriteActions;
import com.lorvorio.app.ui.me.UserActivity;
import com.lorvorio.app.ui.news.holder.CommentViewHolder;
import com.lorvorio.app.util.TimeUtils;
import com.lorvorio.app.image.ImageLoader;

import java.text.MessageFormat;

/**
 * Replies to one comment. Position 0 is a header with the parent comment, and later positions are
 * replies.
 */
public class RevertAdapter extends BaseRecyclerAdapter {

    /**
     * The parent comment. The header reads it on every bind, and every reply row is given its
     * comment id.
     */
    CommentBean comment;

    public RevertAdapter(Context context, CommentBean comment) {
        super(context);
        this.comment = comment;
        // Set after the super call so it replaces whatever the base class set. getItem subtracts
        // it from every position.
        headerCount = 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All view creation goes through createItemViewHolder, so the choice between header and
        // reply holder is made there.
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public Object getItem(int position) {
        // Skips the header, so position 1 reads item 0.
        return super.getItem(position - headerCount);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // View type 0 builds the header. Every other type becomes a reply row tied to the parent's
        // comment id.
        if (viewType == 0) {
            return new CommentHeaderViewHolder(parent, R.layout.item_revert_header);
        }
        return new CommentViewHolder(parent, R.layout.item_comment,
                RevertAdapter.this, comment.getCommentId());
    }

    private class CommentHeaderViewHolder extends BaseViewHolder implements
            CompoundButton.OnCheckedChangeListener {

        TextView revertView, nameView, contentView, dateView;
        TextView likeView;
        ImageView iconView;

        CheckBox attentionView;
        /**
         * The author of the bound comment, kept in a field so the click listeners read its id at
         * tap time.
         */
        UserBean user;

        public CommentHeaderViewHolder(ViewGroup parent, int layoutRes) {
            super(parent, layoutRes);

            revertView = (TextView) findView(R.id.revert);
            nameView = (TextView) findView(R.id.name);
            contentView = (TextView) findView(R.id.content);
            dateView = (TextView) findView(R.id.date);
            likeView = (TextView) findView(R.id.like);
            iconView = (ImageView) findView(R.id.icon);
            attentionView = (CheckBox) findView(R.id.attention);
            // Registered once per holder, so the label follows every change of the checked state
            // from then on.
            attentionView.setOnCheckedChangeListener(this);
        }

        @Override
        public void bindData(int position) {
            // The header always shows the comment passed to the constructor, whatever the
            // position.
            user = comment.getUser();
            if (user != null) {
                ImageLoader.loadAvatarView(iconView, user.getHeader());
                nameView.setText(user.getName());
                // For example, a like count of 12 shows "12人赞过>". MessageFormat formats the number
                // in the default locale, so 1234 shows as "1,234人赞过>".
                likeView.setText(MessageFormat.format("{0}人赞过>", user.getLikeCount()));

                if (AppConfig.isLoggedIn()) {
                    // Hidden on the user's own comment. While logged out, the layout's default
                    // visibility stays.
                    attentionView.setVisibility(user.getId() == AppConfig.getCurrentUser().getId() ? View.GONE : View.VISIBLE);
                }

                // A new listener is set on every bind and replaces the one from the previous bind.
                attentionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The cast needs the adapter's context to be an Activity, or it throws
                        // ClassCastException.
                        FavoriteActions.getInstance().toggle((Activity) context,
                                attentionView, user.getId());
                    }
                });
                iconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the author's profile screen for the author's id, using the
                        // adapter's context.
                        UserActivity.start(context, user.getId());
                    }
                });
            }

            // Content and date are set even when the comment has no user.
            contentView.setText(comment.getContent());
            // TimeUtils turns the creation date into month, day and time text.
            dateView.setText(TimeUtils.formatMonthDayTime(comment.getCreationDate()));
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            // Only the label follows the checked state; the follow toggle runs from the click
            // listener.
            attentionView.setText(checked ? "已关注" : "关注");
        }
    }
}
