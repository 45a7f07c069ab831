/*
 * Lays out local videos as square cells, each showing a thumbnail loaded from the video path and
 * the video's formatted duration. Cells are sized in the holder constructor so that four fit
 * across the screen, matching the four-column grid set up in PickVideoFragment.
 */
package com.lorvorio.app.ui.publish;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.app.R;
import com.lorvorio.app.comm.base.BaseRecyclerAdapter;
import com.lorvorio.app.util.DensityUtils;
import com.lorvorio.app.util.TimeUtils;
import com.lorvorio.app.image.ImageLoader;
import com.lorvorio.app.util.media.VideoItem;

public class PickVideoAdapter extends BaseRecyclerAdapter {


    public PickVideoAdapter(Context context) {
        super(context);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every position gets a video cell; this adapter builds no header or add cell.
        return createItemViewHolder(parent,viewType);
    }


    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new PickVideoHolder(parent,R.layout.item_pick_video);
    }

    private class PickVideoHolder extends BaseViewHolder{

        ImageView thumbnail;
        TextView durationText;

        public PickVideoHolder(ViewGroup parent, int layoutResId) {
            super(parent, layoutResId);
            // Screen width minus 6dp, split four ways. On a 1080px screen at 3x density this gives
            // (1080 - 18) / 4 = 265px after integer division.
            int size =(DensityUtils.getScreenWidth(context) - DensityUtils.dpToPx(6.0F))/4;
            itemView.setLayoutParams(new ViewGroup.LayoutParams(size,size));
            thumbnail = findView(R.id.image);
            durationText = findView(R.id.video_date);
        }

        @Override
        public void bindData(int position) {
            // Items must be VideoItem instances; in the code shown, they come only from loadVideos
            // in PickVideoFragment.
            VideoItem video = (VideoItem)getItem(position);
            ImageLoader.loadUrlInto(thumbnail,video.getPath());
            durationText.setText(TimeUtils.formatDuration(video.getDuration()));
         }
    }
}
