/*
 * Opens item 101 while signed in and toggles its like and favourite boxes. It checks the boxes and
 * the count on screen, and checks the server through the my/like and my/favorite lists read with
 * the same token. Unliking goes through the count box and must leave the favourite as it was.
 */
package com.lorvorio.app.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.google.gson.JsonArray;
import com.lorvorio.app.AppDriver;
import com.lorvorio.app.R;
import com.lorvorio.app.StubClient;
import com.lorvorio.app.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Like and favourite a news item from its detail screen; the count and the boxes follow,
 * and the item shows in (and leaves) my liked list.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsLikeFavoriteTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Reads the first page, at most 20 rows, of one of the user's lists and returns data.list. The
     * same helper serves both the like and favourite paths.
     */
    private JsonArray myList(String path, String token) {
        return StubClient.post(path, "{\"pageNo\":1,\"pageSize\":20}", token).getAsJsonObject("data").getAsJsonArray("list");
    }

    @Test
    public void likeAndFavourite() {
        String me = StubClient.loginApp(server, "13800000003").getToken();
        NewsActivity news = FeedSteps.openNews(101);
        // The like box sits inside like_layout. The count is a separate CheckBox whose checked
        // state must follow it.
        CheckBox like = news.findViewById(R.id.like_layout).findViewById(R.id.like);
        CheckBox likeCount = news.findViewById(R.id.like_count);
        CheckBox collect = news.findViewById(R.id.collect_layout).findViewById(R.id.collect);
        assertEquals("0", likeCount.getText().toString());

        like.performClick();
        // The count changes only after the server replies, hence the 10000 ms wait.
        assertTrue(AppDriver.idleUntil(() -> "1".contentEquals(likeCount.getText()), 10000));
        assertTrue(like.isChecked() && likeCount.isChecked());
        collect.performClick();
        // The favourite is confirmed on the server rather than on screen, by polling until the
        // list holds one item.
        assertTrue(AppDriver.idleUntil(() -> myList("api/v1/my/favorite", me).size() == 1, 10000));
        assertEquals(101, myList("api/v1/my/favorite", me).get(0).getAsJsonObject().get("id").getAsInt());
        assertEquals(101, myList("api/v1/my/like", me).get(0).getAsJsonObject().get("id").getAsInt());

        // Tapping the count box also toggles the like, here back to 0. The favourite stays
        // checked.
        likeCount.performClick();
        assertTrue(AppDriver.idleUntil(() -> "0".contentEquals(likeCount.getText()), 10000));
        assertFalse(like.isChecked() || likeCount.isChecked());
        assertEquals(0, myList("api/v1/my/like", me).size());
        assertTrue(collect.isChecked());
    }
}
