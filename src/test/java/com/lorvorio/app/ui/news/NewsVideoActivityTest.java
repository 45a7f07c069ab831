package com.lorvorio.app.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.app.AppDriver;
import com.lorvorio.app.R;
import com.lorvorio.app.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The deprecated video news screen, opened by its intent: the item's title and author, its video
 * in the player area, and the related news below.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsVideoActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void showsVideoNewsWithAuthorAndRelatedNews() {
        Activity video = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), NewsVideoActivity.class).putExtra("NEWS_ID", 104));
        TextView title = video.findViewById(R.id.title);
        assertTrue(AppDriver.idleUntil(() -> title.getText().length() > 0, 5000));
        assertEquals("航拍：清晨的钟鼓楼", title.getText().toString());
        assertFalse(((TextView) video.findViewById(R.id.name)).getText().toString().isEmpty());
        CheckBox follow = video.findViewById(R.id.attention);
        assertFalse("nobody follows the author yet", follow.isChecked());
        assertEquals("关注", follow.getText().toString());
        assertTrue("no player in the video area", ((ViewGroup) video.findViewById(R.id.app_video_box)).getChildCount() > 0);
        RecyclerView related = video.findViewById(R.id.list_1);
        assertTrue(related.getAdapter().getItemCount() > 0);
        assertTrue(related.getChildCount() > 0);
    }
}
