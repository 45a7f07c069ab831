/*
 * Process-wide holder of search keywords that keeps an in-memory list copied from
 * SearchHistoryCache. add and remove write to the cache and then reload the whole list, so the
 * order comes from the cache. clear empties both the cache and the current list.
 */
package com.lorvorio.app.ui.search;

import com.lorvorio.app.bean.SearchHistoryBean;
import com.lorvorio.app.db.SearchHistoryCache;

import java.util.List;

public class SearchHistoryManager {
    public static final int MAX_COUNT = 9;
    private static SearchHistoryManager INSTANCE = new SearchHistoryManager();
    /**
     * Field initializers run before the constructor body, so the list is first loaded when
     * INSTANCE is created.
     */
    private List<SearchHistoryBean> histories = loadHistories();

    private List<SearchHistoryBean> loadHistories() {
        return SearchHistoryCache.getAll();
    }

    private SearchHistoryManager() {

    }

    public static SearchHistoryManager getInstance() {
        return INSTANCE;
    }

    public void remove(SearchHistoryBean item) {
        SearchHistoryCache.delete(item);
        histories = loadHistories();
    }

    public void add(String word) {
        SearchHistoryCache.save(new SearchHistoryBean(word));
        histories = loadHistories();
    }

    public void clear() {
        SearchHistoryCache.clear();
        // Clears the list in place instead of reloading it, so callers still holding the list from
        // getHistories see it empty too.
        histories.clear();
    }

    public int size() {
        return histories.size();
    }

    public List<SearchHistoryBean> getHistories() {
        return histories;
    }
}
