/*
 * Opens item 105 from the feed as a signed-in app user and checks the album screen. The pager has
 * three pages, each titled "index/total caption" with its own text. Tapping the reply box must
 * start the reply screen rather than add a comment fragment to the album.
 */
package com.lorvorio.app.ui.news;

import static com.lorvorio.app.AppDriver.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.lorvorio.app.R;
import com.lorvorio.app.StubClient;
import com.lorvorio.app.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An album row opens the photo album, one page per picture with its caption; the reply
 * box opens only the reply screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsImageActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void albumShowsItsPictures() {
        StubClient.loginApp(server, "13800000003");
        Activity album = NewsActivityTest.openFromFeed(105);
        assertTrue(album instanceof NewsImageActivity);
        ViewPager pager = album.findViewById(R.id.view_pager);
        assertTrue(idleUntil(() -> pager.getAdapter() != null, 5000));
        // One page per picture; item 105 has three.
        assertEquals(3, pager.getAdapter().getCount());
        // The idle lays out the pager's first child, so getChildAt(0) is page 0. Nothing has been
        // swiped yet.
        idleUntil(() -> false, 50);
        View page = pager.getChildAt(0);
        assertEquals("1/3 武康大楼", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("清晨的武康大楼", ((TextView) page.findViewById(R.id.content)).getText().toString());
        pager.setCurrentItem(1);
        idleUntil(() -> false, 50);
        // After the page change, child order need not follow page order, so page 1's title is read
        // through the adapter's fragment for position 1.
        assertEquals("2/3 梧桐", ((TextView) ((ImagePreviewFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1))
                .getView().findViewById(R.id.title)).getText().toString());

        album.findViewById(R.id.comment_edit).performClick();
        idleUntil(() -> false, 50);
        // The started intent is read from the application's shadow, so the reply screen is never
        // actually built here.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RevertDialogActivity.class.getName(), next.getComponent().getClassName());
        // No fragment may sit in the comment_fragment slot; the reply box opens only the reply
        // screen.
        assertNull(((FragmentActivity) album).getSupportFragmentManager().findFragmentById(R.id.comment_fragment));
    }
}
