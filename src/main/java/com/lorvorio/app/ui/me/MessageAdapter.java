/*
 * Shows the user's messages in a list and picks a row layout from each message's type. Type 7 gets
 * a follow-style row with a follow checkbox, and every other type gets a row with an optional
 * preview image. Both row kinds fill in the avatar, name, content and relative time, and open the
 * operator's profile from the avatar. A row tap routes by message type to the video player, the
 * image news screen or the news screen, passing the message's info id.
 */
package com.lorvorio.app.ui.me;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.app.R;
import com.lorvorio.app.bean.MessageBean;
import com.lorvorio.app.comm.base.BaseRecyclerAdapter;
import com.lorvorio.app.plugin.FavoriteActions;
import com.lorvorio.app.ui.news.NewsActivity;
import com.lorvorio.app.ui.news.NewsImageActivity;
import com.lorvorio.app.ui.video.VideoPlayerActivity;
import com.lorvorio.app.util.FormatUtils;
import com.lorvorio.app.util.TimeUtils;
import com.lorvorio.app.image.ImageLoader;

public class MessageAdapter extends BaseRecyclerAdapter {


    final int TYPE_ONE = 1;
    final int TYPE_TWO = 2;
    final int TYPE_THREE = 3;
    final int TYPE_FOUR = 4;

    final int[] itemTypes = {TYPE_ONE, TYPE_TWO, TYPE_THREE, TYPE_FOUR};

    public MessageAdapter(Context context) {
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
    public int getItemViewType(int position) {
        MessageBean bean = (MessageBean) getItem(position);
        // The bean's message type is used directly as the view type, so createItemViewHolder
        // receives the raw message type value.
        return bean.getMessageType();
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        // Only 7 is matched here; every other value, including unknown ones, falls through to the
        // image row.
        switch (viewType) {
            case 7:
                viewHolder = new AttentionMessageViewHolder(parent, R.layout.item_message_attention);
                break;
            default:
                viewHolder = new ImageMessageViewHolder(parent, R.layout.item_message_image);
                break;
        }
        return viewHolder;
    }

    /**
     * Row for message type 7. It shows the operator with a follow checkbox whose label follows its
     * checked state.
     */
    private class AttentionMessageViewHolder extends BaseViewHolder implements
            CompoundButton.OnCheckedChangeListener {

        ImageView avatarView;
        TextView nameView;
        TextView contentView;
        TextView dateView;
        CheckBox attentionBox;

        /**
         * Set on each bind; the listeners created in bindData read it when clicked.
         */
        MessageBean message;

        public AttentionMessageViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
            avatarView = findView(R.id.icon);
            nameView = findView(R.id.name);
            contentView = findView(R.id.content);
            dateView = findView(R.id.date);
            attentionBox = findView(R.id.attention);
            // The checked-change listener only relabels the box, while following is toggled by the
            // click listener set in bindData.
            attentionBox.setOnCheckedChangeListener(this);
        }

        @Override
        public void bindData(int position) {
            message = (MessageBean) getItem(position);
            ImageLoader.loadAvatarView(avatarView, message.getHeader());
            nameView.setText(message.getName());
            // A null content falls back to the detail string, but an empty non-null content is
            // shown as is.
            contentView.setText(message.getContent() == null ?
                    message.getDetailStr() : message.getContent());
            dateView.setText(FormatUtils.formatTimeAgo(message.getTime()));
            // The state is set before the click listener is attached, and setChecked does not
            // trigger clicks, so binding itself never toggles following.
            attentionBox.setChecked(message.isAttention());
            attentionBox.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Toggles following of the message's operator. The context must be an
                            // Activity for the cast to succeed.
                            FavoriteActions.getInstance().toggle((Activity) context,
                                    attentionBox, message.getOperatorId());
                        }
                    });

            avatarView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UserActivity.start(context, message.getOperatorId());
                        }
                    });
            itemView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The routing is 5 to the video player, 10 to image news and anything
                            // else to news. This holder is built only for view type 7, which is
                            // the same value read here, so the switch takes the default branch.
                            switch (message.getMessageType()) {
                                case 5:
                                    VideoPlayerActivity.start(context, message.getInfoId());
                                    break;
                                case 10:
                                    NewsImageActivity.start(context, message.getInfoId());
                                    break;
                                default:
                                    NewsActivity.start(context, message.getInfoId());
                                    break;
                            }
                        }
                    });
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            attentionBox.setText(checked ? "已关注" : "关注");
        }
    }

    /**
     * Row for every message type except 7. It adds a preview image and a video marker to the
     * common fields.
     */
    private class ImageMessageViewHolder extends BaseViewHolder {

        ImageView avatarView;
        ImageView imageView;
        TextView nameView;
        TextView contentView;
        TextView dateView;
        ImageView videoIcon;

        MessageBean message;

        public ImageMessageViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
            videoIcon = findView(R.id.video);
            avatarView = findView(R.id.icon);
            imageView = findView(R.id.image);
            nameView = findView(R.id.name);
            contentView = findView(R.id.content);
            dateView = findView(R.id.date);
        }

        @Override
        public void bindData(int position) {
            message = (MessageBean) getItem(position);
            ImageLoader.loadAvatarView(avatarView, message.getHeader());
            nameView.setText(message.getName());
            contentView.setText(message.getContent() == null ?
                    message.getDetailStr() : message.getContent());
            dateView.setText(FormatUtils.formatTimeAgo(message.getTime()));

            // The image and the video marker appear only when there is a non-empty detail image.
            // For example, infoKind 4 with an image shows both, while infoKind 4 without an image
            // hides both.
            if (!TextUtils.isEmpty(message.getDetailImg())) {
                ImageLoader.loadUrlInto(imageView, message.getDetailImg());
                imageView.setVisibility(View.VISIBLE);
                // The marker depends on infoKind being 10 or 4, while the tap routing below
                // depends on messageType.
                videoIcon.setVisibility(message.getInfoKind() == 10
                        || message.getInfoKind() == 4 ?
                        View.VISIBLE : View.GONE);
            } else {
                // Both views are hidden explicitly so that a recycled row does not keep the
                // previous message's image.
                videoIcon.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
            }

            avatarView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UserActivity.start(context, message.getOperatorId());
                        }
                    });
            itemView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (message.getMessageType()) {
                                case 5:
                                    VideoPlayerActivity.start(context, message.getInfoId());
                                    break;
                                case 10:
                                    NewsImageActivity.start(context, message.getInfoId());
                                    break;
                                default:
                                    NewsActivity.start(context, message.getInfoId());
                                    break;
                            }
                        }
                    });
        }
    }

    /**
     * Row style with a fixed system icon set in the constructor and no click handling.
     */
    @Deprecated
    private class SystemMessageViewHolder extends BaseViewHolder {

        TextView nameView;
        TextView contentView;
        TextView dateView;

        public SystemMessageViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
            ((ImageView) findView(R.id.icon)).setImageResource(R.mipmap.ic_message_system);
            nameView = findView(R.id.name);
            contentView = findView(R.id.content);
            dateView = findView(R.id.date);
        }

        @Override
        public void bindData(int position) {
            MessageBean message = (MessageBean) getItem(position);
            nameView.setText(message.getName());
            contentView.setText(message.getContent() == null ?
                    message.getDetailStr() : message.getContent());
            // Shows an absolute month, day and time rather than the time-ago text used by the
            // other two rows.
            dateView.setText(TimeUtils.formatMonthDayTime(message.getTime()));
        }
    }
}
