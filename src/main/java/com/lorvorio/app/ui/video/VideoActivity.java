package com.lorvorio.app.ui.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvorio.app.R;
import com.lorvorio.app.comm.base.ViewPagerAdapter;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * Pages show videos from the shared VideoListManager. Each page is a VideoPageFragment, and only
 * the selected page is asked to play.
 */
public class VideoActivity extends RxAppCompatActivity {

    private static final String INDEX_EXTRA = "VIDEO_INDEX";

    //============================Class===================================
    public static class IndexClickListener implements View.OnClickListener {

        int index;

        public IndexClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            start(v.getContext(), index);
        }
    }

    /**
     * The index travels in the VIDEO_INDEX extra. initPager reads it back, using 0 when the extra
     * is absent.
     */
    public static void start(Context context, int index) {
        Intent intent = new Intent(context, VideoActivity.class)
                .putExtra(INDEX_EXTRA, index);
        context.startActivity(intent);
    }

    //============================Data==================================
    ViewPager2 pager;

    ViewPagerAdapter adapter;

    VideoListManager videoManager = VideoListManager.getInstance();

    /**
     * More videos are loaded once fewer than 5 remain past the selected page. With 20 loaded,
     * selecting position 16 (20 - 16 = 4) calls loadMore, but position 15 does not; the videos it
     * appends get their pages at the next selection. Only the two pages right next to the
     * selection are paused. The casts assume every page comes from VideoPageFragment.class, the
     * class given to the adapter in initPager.
     */
    ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            int count = adapter.getItemCount();
            if (videoManager.getVideoCount() > count) {
                adapter.setItemCount(videoManager.getVideoCount());
                adapter.notifyItemRangeInserted(count, videoManager.getVideoCount() - count);
            }
            // Load more videos when close to the end of the list
            if (videoManager.getVideoCount() - position < 5) {
                videoManager.loadMore();
            }
            // Play the selected page and pause its neighbours
            VideoPageFragment current = page(position);
            current.startPlayback();
            int preIndex = position - 1;
            if (preIndex >= 0) {
                VideoPageFragment pre = page(preIndex);
                pre.pausePlayback();
            }
            int nextIndex = position + 1;
            if (nextIndex < adapter.getItemCount()) {
                VideoPageFragment next = page(nextIndex);
                next.pausePlayback();
            }
        }
    };

    //============================Method===================================
    /**
     * The page the pager holds at this position (FragmentStateAdapter tags it "f" + its item id,
     * and restores it so after the screen is recreated), else the one the adapter will give it.
     */
    private VideoPageFragment page(int position) {
        Fragment page = getSupportFragmentManager().findFragmentByTag("f" + adapter.getItemId(position));
        return (VideoPageFragment) (page != null ? page : adapter.createFragment(position));
    }

    protected void initPager() {
        pager = findViewById(R.id.view_pager);
        // The adapter is sized by the video count at this moment; page selection adds the rest.
        pager.setAdapter(adapter = new ViewPagerAdapter(
                this, VideoPageFragment.class, videoManager.getVideoCount()));
        int position = getIntent().getIntExtra(INDEX_EXTRA, 0);
        pager.setCurrentItem(position, false);
        pager.registerOnPageChangeCallback(pageChangeListener);
        // The listener is called by hand for the starting page, so that page gets startPlayback
        // and the load-more check too.
        pageChangeListener.onPageSelected(position);
    }

    protected void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView, so setupWindow comes first.
        setupWindow();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        initPager();
    }

}
