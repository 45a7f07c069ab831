/*
 * Starts the joke screen for item 102 and waits for its text. It then checks the author name, the
 * follow box in its unfollowed state, and that the related list has both items and laid-out rows.
 */
package com.lorvorio.app.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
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
 * The deprecated joke screen, opened by its intent: the item's author, text and likes from the
 * mock details endpoint, with the related news below.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsJokeActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void showsJokeWithAuthorAndRelatedNews() {
        Activity joke = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), NewsJokeActivity.class).putExtra("NEWS_ID", 102));
        TextView content = joke.findViewById(R.id.content);
        // The content is filled after the details request, so the test waits up to 5000 ms for any
        // text.
        assertTrue(AppDriver.idleUntil(() -> content.getText().length() > 0, 5000));
        assertFalse(((TextView) joke.findViewById(R.id.name)).getText().toString().isEmpty());
        CheckBox follow = joke.findViewById(R.id.attention);
        // An unchecked box labelled 关注 is the not-following state.
        assertFalse("nobody follows the author yet", follow.isChecked());
        assertEquals("关注", follow.getText().toString());
        RecyclerView related = joke.findViewById(R.id.list_1);
        assertTrue(related.getAdapter().getItemCount() > 0);
        // A child count above zero means rows were laid out, not only that the adapter has items.
        assertTrue(related.getChildCount() > 0);
    }
}
