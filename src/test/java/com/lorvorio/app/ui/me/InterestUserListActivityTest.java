/*
 * Starts the suggestions screen by intent without any login and checks its title and the three
 * users the stub server suggests. The second test answers from a local server whose reply has
 * totalCount 0 and no list, and the empty state must then be shown. shownNames is shared with
 * FansActivityTest and reads only rows that exist as child views, so callers wait for children or
 * lay the list out first.
 */
package com.lorvorio.app.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.app.AppDriver;
import com.lorvorio.app.R;
import com.lorvorio.app.StubServerRule;
import com.lorvorio.app.ui.view.refresh.SwipeToLoadRecyclerView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * "People you may like", opened by its intent: the users user/interest suggests.
 */
@RunWith(RobolectricTestRunner.class)
public class InterestUserListActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /** The names the list shows, once its rows are laid out. */
    static Set<String> shownNames(RecyclerView list) {
        // A set ignores row order, so the check compares who is shown, not in which order; a name
        // shown twice counts once.
        Set<String> names = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    @Test
    public void showsSuggestedUsers() {
        Activity screen = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), InterestUserListActivity.class));
        assertEquals("感兴趣的人", ((TextView) screen.findViewById(R.id.title_content)).getText().toString());
        RecyclerView list = ((SwipeToLoadRecyclerView) screen.findViewById(R.id.recycler_view)).getRecyclerView();
        // Waiting for three child views, not the adapter count, makes sure the rows exist before
        // their names are read.
        assertTrue(AppDriver.idleUntil(() -> list.getChildCount() == 3, 5000));
        assertEquals(Set.of("东城小记者", "徐汇美食家", "天河拍客"), shownNames(list));
    }

    @Test
    public void showsAPageWithoutListAsEmpty() throws IOException {
        HttpServer http = AppDriver.answering("{\"totalCount\":0}");
        Activity screen = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), InterestUserListActivity.class));
        assertTrue(AppDriver.shownEmpty(screen.findViewById(android.R.id.content)));
        // Stops the canned server at once so it does not keep answering after the test.
        http.stop(0);
    }
}
