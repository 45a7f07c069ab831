/*
 * Feeds the video grid with one cell per news item. Each cell shows the cover and like count of
 * the item's first video, and a tap opens VideoPlayerActivity with the news id. Every view type
 * gets the same VideoViewHolder, built from item_user_content_video.
 */
package com.lorvorio.app.ui.me;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.app.R;
import com.lorvorio.app.bean.NewsBean;
import com.lorvorio.app.bean.VideoBean;
import com.lorvorio.app.comm.base.BaseRecyclerAdapter;
import com.lorvorio.app.ui.video.VideoPlayerActivity;
import com.lorvorio.app.util.FormatUtils;
import com.lorvorio.app.image.ImageLoader;

import java.text.MessageFormat;

public class UserVideoAdapter extends BaseRecyclerAdapter {

    public UserVideoAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Creation is sent to createItemViewHolder, so every view type ends up as a
        // VideoViewHolder.
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(parent, R.layout.item_user_content_video);
    }

    private class VideoViewHolder extends BaseViewHolder {
        TextView likeText;
        ImageView coverImage;
        NewsBean news;

        public VideoViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
            likeText = findView(R.id.like);
            coverImage = findView(R.id.image);
        }

        @Override
        public void bindData(int position) {
            news = (NewsBean) UserVideoAdapter.this.getItem(position);
            // Only the first video is used. When an item has no videos, the cover and like text
            // are not touched, but the click listener is still set.
            if (news.getVideos() != null && news.getVideos().size() > 0) {
                VideoBean video = news.getVideos().get(0);
                // 图片
                ImageLoader.loadUrlInto(coverImage, video.getCoverImage());
                // The like count is formatted by FormatUtils and followed by the 赞 suffix through
                // the MessageFormat pattern.
                likeText.setText(MessageFormat.format("{0}赞", FormatUtils.formatCount(video.getLike())));
            }
            itemView.setOnClickListener(new VideoPlayerActivity.NewsIdClickListener(news.getId()));
        }
    }
}
