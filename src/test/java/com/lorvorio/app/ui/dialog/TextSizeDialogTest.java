/*
 * Picks the large reading size from news 101's menu and follows the screen that comes back. The
 * choice is saved under TextSizeDialog.FONT_SIZE. Then the top activity must become a new
 * NewsActivity whose configuration and title size both reflect the scale.
 */
package com.lorvorio.app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.lorvorio.app.AppDriver;
import com.lorvorio.app.R;
import com.lorvorio.app.StubServerRule;
import com.lorvorio.app.comm.base.BaseFragmentActivity;
import com.lorvorio.app.ui.news.FeedSteps;
import com.lorvorio.app.ui.news.NewsActivity;
import com.lorvorio.app.util.PrefsUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The news menu's font button picks a reading size; it is saved and the screen comes back
 * with its text scaled.
 */
@RunWith(RobolectricTestRunner.class)
public class TextSizeDialogTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void largeFontScalesTheRecreatedScreen() {
        NewsActivity news = FeedSteps.openNews(101);
        news.findViewById(R.id.title_right).performClick();
        View font = AppDriver.dialog(news, NewsMenuDialog.class).getView().findViewById(R.id.font);
        assertEquals(View.VISIBLE, font.getVisibility());
        font.performClick();
        AppDriver.dialog(news, TextSizeDialog.class).getView().findViewById(R.id.large).performClick();
        // The large option stores 1.2; the default of 1 would show if nothing had been written.
        assertEquals(1.2f, PrefsUtils.getFloat(TextSizeDialog.FONT_SIZE, 1f), 0f);

        // BaseFragmentActivity's top activity must become a new instance and show its loaded
        // content before the checks run.
        assertTrue(AppDriver.idleUntil(() -> BaseFragmentActivity.getTopActivity() != news
                && BaseFragmentActivity.getTopActivity().findViewById(R.id.nested_scroll_view).getVisibility() == View.VISIBLE, 10000));
        NewsActivity again = (NewsActivity) BaseFragmentActivity.getTopActivity();
        assertNotSame(news, again);
        // The new screen's configuration carries the saved scale as its fontScale.
        assertEquals(1.2f, again.getResources().getConfiguration().fontScale, 0f);
        TextView title = again.findViewById(R.id.title);
        // Converts 20 sp with the new metrics; with density 1 and scale 1.2 that gives 24 px,
        // within 0.5 px of the title's size.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, again.getResources().getDisplayMetrics());
        assertEquals(px, title.getTextSize(), 0.5f);
        // The title must be larger than 20 sp would be without scaling, e.g. 24 px against 20 px
        // at density 1.
        assertTrue(title.getTextSize() > 20 * again.getResources().getDisplayMetrics().density);
    }
}
