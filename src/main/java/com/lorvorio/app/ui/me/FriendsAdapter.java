/*
 * Lists users with an avatar, name, hometown, fan count and a follow checkbox. Each holder keeps
 * the user it was last bound to. Tapping the row opens that user's profile, and tapping the
 * checkbox hands the box and the user id to FavoriteActions to toggle following. A checked-change
 * listener keeps the checkbox label in step with its state.
 */
package com.lorvorio.app.ui.me;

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
import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.comm.base.BaseRecyclerAdapter;
import com.lorvorio.app.plugin.FavoriteActions;
import com.lorvorio.app.image.ImageLoader;

import java.text.MessageFormat;

public class FriendsAdapter extends BaseRecyclerAdapter {

    public FriendsAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new FriendViewHolder(parent, R.layout.item_friends);
    }

    private class FriendViewHolder extends BaseViewHolder implements View.OnClickListener,
            CompoundButton.OnCheckedChangeListener {

        ImageView avatarView;
        TextView nameView;
        TextView hometownView;
        TextView fansView;
        CheckBox attentionBox;

        /**
         * This is replaced on each bind, so the click handlers below act on whichever user the row
         * currently shows.
         */
        UserBean user;

        public FriendViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
            nameView = findView(R.id.name);
            hometownView = findView(R.id.hometown);
            fansView = findView(R.id.fans);
            attentionBox = findView(R.id.attention);
            avatarView = findView(R.id.icon);

            // Both listeners are attached once per holder. The click starts the follow toggle,
            // while the checked-change listener only updates the label.
            attentionBox.setOnClickListener(this);
            attentionBox.setOnCheckedChangeListener(this);
        }

        @Override
        public void bindData(int position) {
            user = (UserBean) getItem(position);

            nameView.setText(user.getName());
            hometownView.setText(
                    MessageFormat.format("故乡：{0}", user.getHometown()));
            // If the count is numeric, MessageFormat applies locale grouping, so 12345 shows as
            // 12,345.
            fansView.setText(MessageFormat.format("粉丝数：{0}", user.getFansCount()));

            ImageLoader.loadAvatarView(avatarView, user.getHeader());
            // On a recycled view, setChecked fires onCheckedChanged only when the new state
            // differs from the previous user's, and that relabels the box. A programmatic
            // setChecked never calls the click listener, so binding never toggles following.
            attentionBox.setChecked(user.isAttention());

            // A new listener is set on every bind, and it reads the user field at the moment of
            // the click.
            itemView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UserActivity.start(context, user.getId());
                        }
                    });
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            attentionBox.setText(checked ? "已关注" : "关注");
        }

        @Override
        public void onClick(View view) {
            // user is null only before the first bind. The context must be an Activity for the
            // cast to succeed.
            if (user != null) {
                FavoriteActions.getInstance().toggle((Activity) context,
                        attentionBox, user.getId());
            }
        }
    }
}
