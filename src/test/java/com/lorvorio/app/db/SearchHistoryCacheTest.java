/*
 * Checks the saved search history through SearchHistoryCache: that a key is stored, that saving a
 * key twice keeps one row, and that the list is capped at nine, newest first. Each test starts
 * from the database the Application opens for it.
 */
package com.lorvorio.app.db;

import static org.junit.Assert.assertEquals;

import com.lorvorio.app.bean.SearchHistoryBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The Application (BaseApplication) opens the database through DbHelper.init before each test.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryCacheTest {

    @Test
    public void savedKeyIsListed() {
        SearchHistoryCache.save(new SearchHistoryBean("weather"));
        // The first entry is checked, which is also the newest one.
        assertEquals("weather", SearchHistoryCache.getAll().get(0).getKey());
    }

    @Test
    public void savingTheSameKeyAgainKeepsOneRow() {
        SearchHistoryCache.save(new SearchHistoryBean("weather"));
        SearchHistoryCache.save(new SearchHistoryBean("weather"));
        // Two saves of one key must leave a single row, not two.
        assertEquals(1, SearchHistoryCache.getAll().size());
    }

    @Test
    public void atMostNineComeBackNewestFirst() {
        for (int i = 1; i <= 12; i++) {
            SearchHistoryCache.save(new SearchHistoryBean("key" + i));
        }
        List<SearchHistoryBean> all = SearchHistoryCache.getAll();
        // Twelve keys are saved but only nine come back.
        assertEquals(9, all.size());
        for (int i = 0; i < 9; i++) {
            // Newest first means index 0 is key12 and index 8 is key4; key1 to key3 are not
            // listed.
            assertEquals("key" + (12 - i), all.get(i).getKey());
        }
    }
}
