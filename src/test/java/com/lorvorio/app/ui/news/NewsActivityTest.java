/*
 * Reaches the news detail screen the way a user does, by tapping a row of the main screen's feed,
 * and checks a video item in detail. A comment is posted beforehand through StubClient, so the
 * detail's comment list has exactly one row. The test then moves to a picture item through the hot
 * list. openFromFeed finds the home fragment, selects tab 1 and waits for the wanted id before
 * tapping it. clickRow scrolls and idles before it taps. Both helpers are reused by the album and
 * reply tests.
 */
package com.lorvorio.app.ui.news;

import static com.lorvorio.app.AppDriver.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorvorio.app.AppDriver;
import com.lorvorio.app.R;
import com.lorvorio.app.StubClient;
import com.lorvorio.app.StubServerRule;
import com.lorvorio.app.bean.NewsBean;
import com.lorvorio.app.comm.base.BaseRecyclerAdapter;
import com.lorvorio.app.ui.main.MainActivity;
import com.lorvorio.app.ui.view.HTMLTextView;

import java.util.function.Supplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A feed row opens the news detail with its player and comments, and a row of its hot list
 * opens the next item.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /** Taps the row of the list showing the news with this id. */
    static void clickRow(RecyclerView rows, int newsId) {
        // Finds the adapter position by id. If no item has that id, findFirst().get() throws, so
        // callers must wait until the list holds the id. indexOf then returns the first equal
        // item.
        BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) rows.getAdapter();
        int position = adapter.getItems().indexOf(adapter.getItems().stream().filter(n -> ((NewsBean) n).getId() == newsId).findFirst().get());
        // Scrolling alone does not lay the row out. The 50 ms idle lets that happen; without it
        // findViewHolderForAdapterPosition can return null for a row that was off-screen.
        rows.scrollToPosition(position);
        idleUntil(() -> false, 50);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Starts the app's main screen, goes to the 推荐 tab and taps the row of this news; returns the screen it opens. */
    public static Activity openFromFeed(int newsId) {
        // Builds MainActivity through its whole setup lifecycle, so its fragments are attached and
        // have views.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment home = null;
        // The home fragment is the one whose view contains the indicator. If several match, the
        // last one wins; if none does, home stays null and the next lookup throws.
        for (Fragment f : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(R.id.indicator) != null) {
                home = f;
            }
        }
        ViewPager tabs = home.getView().findViewById(R.id.view_pager);
        // The pager gets its adapter only once the tabs are built, so setCurrentItem must wait for
        // it.
        assertTrue(idleUntil(() -> tabs.getAdapter() != null, 5000));
        tabs.setCurrentItem(1);
        // The list the pager shows for tab 1 (when the tabs are built again, the pager keeps its pages).
        FragmentManager pages = home.getChildFragmentManager();
        // The list is looked up again on each call rather than kept. The wait below stays correct
        // if the page's fragment or its view is replaced while loading. Only a NewsListFragment of
        // type 10001 that has a view counts.
        Supplier<RecyclerView> rows = () -> pages.getFragments().stream().filter(f -> f instanceof NewsListFragment
                && ((NewsListFragment) f).getType() == 10001 && f.getView() != null).map(f -> ((NewsListFragment) f).getRecyclerView()).findFirst().orElse(null);
        // Waits until the list actually holds the wanted id, which is what clickRow's lookup
        // needs.
        assertTrue(idleUntil(() -> rows.get() != null && ((BaseRecyclerAdapter) rows.get().getAdapter()).getItems().stream()
                .anyMatch(n -> ((NewsBean) n).getId() == newsId), 5000));
        clickRow(rows.get(), newsId);
        // The activity started by the row tap is returned, and it is not checked here; callers
        // assert its class.
        return AppDriver.followStarted();
    }

    @Test
    public void feedRowOpensDetailWithComments() {
        // Another account posts on item 104 through the stub client. The app session plays no part
        // in this.
        String token = StubClient.login(server, "13800000002").getToken();
        StubClient.post("api/v1/comment/create", "{\"infoId\":104,\"content\":\"拍得真好\"}", token);

        Activity detail = openFromFeed(104);
        assertTrue(detail instanceof NewsActivity);
        View scroll = detail.findViewById(R.id.nested_scroll_view);
        // The scroll view becomes visible once the detail has loaded, so every check below waits
        // on it first.
        assertTrue(idleUntil(() -> scroll.getVisibility() == View.VISIBLE, 5000));
        // A video item: no title, the player's cover in the video box, the play count.
        assertEquals(View.GONE, detail.findViewById(R.id.title).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.video_layout).getVisibility());
        assertTrue(((ViewGroup) detail.findViewById(R.id.app_video_box)).getChildCount() > 0);
        // The play-count text comes from the stub data for item 104 with the 次播放 suffix.
        assertEquals("36次播放", ((android.widget.TextView) detail.findViewById(R.id.play_count)).getText().toString());
        assertTrue(idleUntil(() -> ((HTMLTextView) detail.findViewById(R.id.content)).getText().toString().contains("钟鼓楼"), 5000));
        // Its comment, and the hot list under it.
        RecyclerView comments = detail.findViewById(R.id.list_2);
        // Exactly one comment: the one posted above.
        assertEquals(1, comments.getAdapter().getItemCount());
        // A short idle lays out row 0, so its view holder exists.
        idleUntil(() -> false, 50);
        assertEquals("拍得真好", ((android.widget.TextView) comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content)).getText().toString());
        // The empty view stays hidden because a comment exists.
        assertEquals(View.GONE, detail.findViewById(R.id.empty).getVisibility());

        // A picture post from the hot list.
        clickRow(detail.findViewById(R.id.list_1), 107);
        Activity next = AppDriver.followStarted();
        View nextScroll = next.findViewById(R.id.nested_scroll_view);
        assertTrue(idleUntil(() -> nextScroll.getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.VISIBLE, next.findViewById(R.id.image).getVisibility());
        // No comment was posted on 107 in this test, so its empty view is shown.
        assertEquals(View.VISIBLE, next.findViewById(R.id.empty).getVisibility());
    }
}
