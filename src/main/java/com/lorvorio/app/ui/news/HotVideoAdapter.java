/*
 * Lists hot videos in a RecyclerView. Each row shows a cover image and a title and opens the video
 * player when tapped, and a "more" entry opens the full hot-video list. The constructor sets
 * headerCount to 1, and bindData uses it so that the last position shows the more layout and binds
 * no video. Every view type gets the same VideoViewHolder.
 */
package com.lorvorio.app.ui.news;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.app.R;
import com.lorvorio.app.bean.VideoBean;
import com.lorvorio.app.comm.base.BaseRecyclerAdapter;
import com.lorvorio.app.ui.video.VideoPlayerActivity;
import com.lorvorio.app.image.ImageLoader;

public class HotVideoAdapter extends BaseRecyclerAdapter {

    public HotVideoAdapter(Context context) {
        super(context);
        // bindData compares positions with getItemCount() - headerCount, so with 1 here the last
        // position is the one that skips video binding.
        headerCount = 1;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument is ignored, so every row, the trailing more slot included,
        // inflates item_video_hot.
        return new VideoViewHolder(parent, R.layout.item_video_hot);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    private class VideoViewHolder extends BaseViewHolder {

        RelativeLayout moreLayout;

        TextView titleView;
        ImageView imageView;

        VideoBean video;

        public VideoViewHolder(ViewGroup parent, int layoutRes) {
            super(parent, layoutRes);
            titleView = (TextView) findView(R.id.title);
            imageView = (ImageView) findView(R.id.image);
            moreLayout = (RelativeLayout) findView(R.id.more_layout);

            findView(R.id.more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HotVideoListActivity.start(context);
                }
            });
        }

        @Override
        public void bindData(int position) {
            // Visibility is set both ways on every bind because RecyclerView reuses holders; a
            // view that once held the last row would otherwise keep showing more_layout in other
            // rows.
            moreLayout.setVisibility(position == getItemCount() - 1 ? View.VISIBLE : View.GONE);
            // With headerCount at 1 this is the same position that just showed more_layout, so
            // that row only gets the more entry.
            if (position == HotVideoAdapter.this.getItemCount() - headerCount) {
                return;
            }
            video = (VideoBean) HotVideoAdapter.this.getItem(position);
            ImageLoader.loadUrlInto(imageView, video.getCoverImage());
            titleView.setText(video.getTitle());

            // The listener reads the video field at click time, so it opens whichever video this
            // holder was last bound to.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideoPlayerActivity.start(context, video.getId());
                }
            });
        }
    }
}
