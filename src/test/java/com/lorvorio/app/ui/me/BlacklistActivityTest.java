/*
 * Opens the blacklist screen from a bare host activity, follows the started intent to the live
 * activity, checks its title, then forces a layout pass so the list's rows can be counted as real
 * views and not only as adapter items.
 */
package com.lorvorio.app.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.app.AppDriver;
import com.lorvorio.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The blacklist opens and lays out its adapter's rows (a fixed ten, no data behind them).
 */
@RunWith(RobolectricTestRunner.class)
public class BlacklistActivityTest {

    @Test
    public void showsTheAdaptersRows() {
        BlacklistActivity.launch(MeTestSupport.host());
        BlacklistActivity blacklist = (BlacklistActivity) AppDriver.followStarted();
        assertEquals("黑名单", ((android.widget.TextView) blacklist.findViewById(R.id.title_content)).getText().toString());
        RecyclerView list = blacklist.findViewById(R.id.recycler_view);
        // A forced 1080x1920 measure and layout gives the list a size, so the child-count check
        // below tests rows that were actually bound, not just what the adapter reports.
        FriendsActivityTest.layout(list);
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(list.getChildCount() > 0);
    }
}
