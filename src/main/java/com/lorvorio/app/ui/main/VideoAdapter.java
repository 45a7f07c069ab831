/*
 * Shows the shared VideoManager list as two-column grid cards, reading both the item count and
 * each item from the singleton. Each card's height is fixed from the screen width when its holder
 * is created. Tapping a card raises that video's play count in memory, updates the label, and
 * opens VideoActivity at the video's index in the manager.
 */
package com.lorvorio.app.ui.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.app.R;
import com.lorvorio.app.bean.VideoBean;
import com.lorvorio.app.comm.base.BaseRecyclerAdapter;
import com.lorvorio.app.ui.video.VideoActivity;
import com.lorvorio.app.ui.video.VideoManager;
import com.lorvorio.app.util.DensityUtils;
import com.lorvorio.app.util.FormatUtils;
import com.lorvorio.app.image.ImageLoader;

import java.text.MessageFormat;

public class VideoAdapter extends BaseRecyclerAdapter {

    /**
     * The same singleton that VideoListFragment loads pages into, so what the grid shows follows
     * the manager's state.
     */
    VideoManager videoManager = VideoManager.getInstance();

    public VideoAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // An odd count above four drops its last item so the two-column grid stays full
        int count = videoManager.getCount();
        // For example a count of 7 gives 6 and 5 gives 4, while 3 stays 3 because counts of four
        // or fewer are never trimmed.
        return count > 4 && count % 2 != 0 ? count - 1 : count;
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
        return new VideoViewHolder(parent, R.layout.item_video);
    }

    private class VideoViewHolder extends BaseViewHolder implements View.OnClickListener {

        ImageView coverView;
        TextView titleView;
        TextView playCountView;
        TextView likeView;

        VideoBean video;

        public VideoViewHolder(ViewGroup parent, int layoutRes) {
            super(parent, layoutRes);

            // Set once per holder, so recycled cards keep it; for example a screen 1080 px wide
            // gives 1080 × 0.808 = 872.64, cut to 872 px.
            itemView.getLayoutParams().height = (int) (DensityUtils.getScreenWidth(context) * 0.808f);

            coverView = findView(R.id.image);
            titleView = findView(R.id.title);
            playCountView = findView(R.id.play_count);
            likeView = findView(R.id.like);

            itemView.setOnClickListener(this);
        }

        @Override
        public void bindData(int position) {
            // The bound bean is kept so onClick acts on the video this card currently shows.
            video = videoManager.getVideo(position);
            video.getUser();

            ImageLoader.loadUrlInto(coverView, video.getCoverImage());
            titleView.setText(video.getTitle());
            playCountView.setText(MessageFormat.format("{0}次播放", FormatUtils.formatCount(video.getPlayCount())));
            likeView.setText(MessageFormat.format("{0}赞", FormatUtils.formatCount(video.getLike())));
        }

        @Override
        public void onClick(View v) {
            // The count is raised on the in-memory bean and the label is redrawn before the player
            // opens, so the card shows the new number at once.
            video.setPlayCount(video.getPlayCount() + 1);
            playCountView.setText(MessageFormat.format("{0}次播放", FormatUtils.formatCount(video.getPlayCount())));
            // The player opens at the tapped video's position in videoManager's list.
            VideoActivity.start(context, videoManager.indexOf(video));
        }
    }
}
