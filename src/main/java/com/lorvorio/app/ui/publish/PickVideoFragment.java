/*
 * Lets the user choose one local video to publish. It lists the device's videos, keeps those from
 * 3 to 30 seconds long, plays the chosen one as a looping preview and hands it to
 * PublishVideoActivity. initListener builds everything in order: the adapter and player first,
 * then loadVideos, which fills the grid and previews the first entry. Tapping a cell changes both
 * the selection and the preview. The confirm button reads selectedVideo, which stays null while
 * the list is empty.
 */
package com.lorvorio.app.ui.publish;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dou361.ijkplayer.widget.PlayerView;
import com.lorvorio.app.R;
import com.lorvorio.app.bean.VideoBean;
import com.lorvorio.app.comm.base.BaseFragment;
import com.lorvorio.app.comm.base.BaseRecyclerAdapter;
import com.lorvorio.app.ui.view.DividerItemDecoration;
import com.lorvorio.app.util.DensityUtils;
import com.lorvorio.app.util.ResourceUtils;
import com.lorvorio.app.util.media.VideoItem;
import com.lorvorio.app.util.media.VideoQuery;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PickVideoFragment extends BaseFragment {


    PickVideoAdapter adapter;
    private PlayerView player;
    private Context playerContext;
    private View playerRootView;
    /**
     * Set only by selectVideo, in the same step as the preview source, so the button publishes the
     * video that is playing.
     */
    private VideoItem selectedVideo;

    public PickVideoFragment(){
        super();
        this.layoutId = R.layout.fragment_publish_pick_video;
    }

    private void selectVideo(VideoItem video){
        player.setPlaySource(video.getPath()).startPlay();
        this.selectedVideo = video;
    }

    private void loadVideos(){
        List<VideoItem> videoItems = VideoQuery.getInstance(this.activity)
                .getVideos();

        // keep only videos between 3 and 30 seconds long
        List<VideoItem> toRemove = new ArrayList<>();
        // The bounds are inclusive milliseconds: 2999 and 30001 are dropped, while 3000 and 30000
        // are kept.
        for(VideoItem item : videoItems){
            if(item.getDuration() >= 3000 && item.getDuration() <= 30000){
                continue;
            }
            toRemove.add(item);
        }

        // Items are collected first and removed after the loop, because removing from a list while
        // a for-each walks it throws ConcurrentModificationException.
        videoItems.removeAll(toRemove);
        adapter.replaceItems(videoItems);
        // An empty result leaves the grid empty and selectedVideo null, so nothing plays and the
        // button does nothing.
        if(videoItems.size() > 0) {
            selectVideo(videoItems.get(0));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // player is null until initListener has run, which is why each lifecycle method checks it.
        if(player != null) {
            player.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(player != null) {
            player.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(player != null) {
            player.onDestroy();
        }
    }




    @Override
    protected void initListener() {
        findView(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });


        findView(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectedVideo != null){
                    VideoBean video = new VideoBean();
                    video.setUrl(selectedVideo.getPath());
                    // The duration in milliseconds becomes whole seconds in the playCount field,
                    // so 15500 becomes 15. PublishVideoActivity passes this value on to
                    // PublishVideoTask.
                    video.setPlayCount(selectedVideo.getDuration()/1000);
                    video.setSize((int)selectedVideo.getSize());
                    PublishVideoActivity.start(v.getContext(), video);
                }
            }
        });

        RecyclerView recyclerView = findView(R.id.recycler_view);
        // Four columns, matching the cell width that PickVideoAdapter computes.
        recyclerView.setLayoutManager(new GridLayoutManager(activity,4));
        adapter = new PickVideoAdapter(activity);
        recyclerView.setAdapter(adapter);

        // Each 2dp divider between four columns adds up to the 6dp that PickVideoAdapter subtracts
        // from the screen width when sizing cells.
        recyclerView.addItemDecoration(new DividerItemDecoration(activity,
                LinearLayoutManager.VERTICAL,DensityUtils.dpToPx(2.0F),
                ResourceUtils.getColor(R.color.black)));
        recyclerView.addItemDecoration(new DividerItemDecoration(activity,
                LinearLayoutManager.HORIZONTAL,DensityUtils.dpToPx(2.0F),
                ResourceUtils.getColor(R.color.black)));

        recyclerView.addOnItemTouchListener(new BaseRecyclerAdapter.ItemClickListener(recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // A tap restarts the preview with the tapped video and makes it the one the button
                // will publish.
                selectVideo((VideoItem) adapter.getItem(holder.getAdapterPosition()));
            }
        });


        playerRootView = rootView;
        player = new PlayerView(activity, rootView)
                .setScaleType(0)
                .forbidTouch(false)
                .hideHideTopBar(true)
                .hideRotation(false)
                .setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(IMediaPlayer mp) {
                        // Rewinding and restarting on completion makes the preview loop.
                        player.seekTo(0);
                        player.startPlay();
                    }
                });

        // Must run last: selectVideo needs player and replaceItems needs adapter, and both are
        // created above.
        loadVideos();
    }

}
