/*
 * Runs the search flow from the home tab against the stub server and reads the results back from
 * the screen's fragments. findText walks the view tree for a non-editable TextView with exact
 * text. openSearch taps the home tab's search box and takes up the screen it starts. results waits
 * for each result page's refresh to finish and returns the titles of each page, with the type-2
 * page first. The test searches once, reopens the screen to tap the stored keyword, then clears
 * the history through SearchHistoryManager and checks both the cache and a fresh screen.
 */
package com.lorvorio.app.ui.search;

import static com.lorvorio.app.AppDriver.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lorvorio.app.AppDriver;
import com.lorvorio.app.R;
import com.lorvorio.app.StubServerRule;
import com.lorvorio.app.bean.NewsBean;
import com.lorvorio.app.comm.base.BaseRecyclerAdapter;
import com.lorvorio.app.db.SearchHistoryCache;
import com.lorvorio.app.ui.main.HomeFragment;
import com.lorvorio.app.ui.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab's search box opens the search screen; a search lists news and videos on
 * two pages and is kept in the history, whose cell searches again; clearing empties the history.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private static View findText(View root, String text) {
        // EditText is excluded because it extends TextView, and the typed keyword would otherwise
        // match. contentEquals compares with the view's CharSequence without converting it.
        if (root instanceof TextView && !(root instanceof EditText) && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the search screen from the home tab's search box. */
    private static Activity openSearch(Activity main) {
        for (Fragment page : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (page instanceof HomeFragment) {
                // Clicking the home tab's search box is what starts the search screen taken up
                // below.
                page.getView().findViewById(R.id.search_layout).performClick();
            }
        }
        Activity search = AppDriver.followStarted();
        assertTrue(search instanceof SearchActivity);
        return search;
    }

    /** The titles each result page shows, once both pages have their reply. */
    private static List<List<String>> results(Activity search) {
        // After a search, the content container holds the result pager.
        Fragment pager = ((FragmentActivity) search).getSupportFragmentManager().findFragmentById(R.id.content);
        assertTrue(pager instanceof SearchPagerFragment);
        List<List<String>> pages = new ArrayList<>();
        for (Fragment page : pager.getChildFragmentManager().getFragments()) {
            SearchResultFragment result = (SearchResultFragment) page;
            // A page counts as ready once its list exists and its swipe layout has stopped
            // refreshing, with up to 5 s per page.
            assertTrue(idleUntil(() -> result.getRecyclerView() != null && !result.swipeLayout.isRefreshing(), 5000));
            List<String> titles = new ArrayList<>();
            for (Object item : ((BaseRecyclerAdapter) result.getRecyclerView().getAdapter()).getItems()) {
                titles.add(((NewsBean) item).getTitle());
            }
            // The type-2 page is inserted at index 0 and any other page at the end. With two
            // pages, type 2 always comes first, whatever order the fragment manager lists them in.
            pages.add(result.getType() == 2 ? 0 : pages.size(), titles);
        }
        return pages;
    }

    @Test
    public void searchListsNewsAndVideosAndKeepsHistory() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity search = openSearch(main);
        ((EditText) search.findViewById(R.id.search_edit)).setText("胡同");
        findText(search.getWindow().getDecorView(), "搜索").performClick();
        // The condition never holds, so this simply runs the looper for 50 ms, and the false
        // result is ignored.
        idleUntil(() -> false, 50);
        List<List<String>> pages = results(search);
        assertEquals(List.of("东城区老胡同完成修缮，下月起对游客开放"), pages.get(0));
        assertEquals(List.of("胡同里的冰糖葫芦"), pages.get(1));
        // The result pager must show the 资讯 tab label.
        assertNotNull(findText(search.findViewById(R.id.content), "资讯"));
        search.finish();

        // The search screen opened again lists the keyword; a tap on it searches again.
        Activity again = openSearch(main);
        idleUntil(() -> false, 50);
        // findText skips the edit box, so a match here is the history cell.
        View cell = findText(again.findViewById(R.id.content), "胡同");
        assertNotNull(cell);
        cell.performClick();
        idleUntil(() -> false, 50);
        assertEquals("胡同", ((EditText) again.findViewById(R.id.search_edit)).getText().toString());
        // After the repeated search, only the second page's titles are checked.
        assertEquals(List.of("胡同里的冰糖葫芦"), results(again).get(1));
        // Searching the same keyword twice keeps a single history entry.
        assertEquals(1, SearchHistoryCache.getAll().size());

        // Clearing goes through the manager, and the cache must be empty right after.
        SearchHistoryManager.getInstance().clear();
        assertEquals(0, SearchHistoryCache.getAll().size());
        Activity cleared = openSearch(main);
        idleUntil(() -> false, 50);
        // A fresh screen opened after clearing must show no cell with the keyword.
        assertNull(findText(cleared.findViewById(R.id.content), "胡同"));
    }
}
