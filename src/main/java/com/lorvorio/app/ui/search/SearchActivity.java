/*
 * Hosts the search screen. It opens on a home fragment that lists past keywords, and on a search
 * it swaps a results pager into the same content container. Searches arrive from the edit box
 * through onClickSearch or from list items through the shared listener. Both routes end in
 * search(), which records the keyword in the history singleton before showing results.
 */
package com.lorvorio.app.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lorvorio.app.R;
import com.lorvorio.app.comm.base.BaseFragmentActivity;

public class SearchActivity extends BaseFragmentActivity {
    SearchHistoryManager historyManager = SearchHistoryManager.getInstance();

    public static void start(Context context) {
        launchByClass(context, SearchActivity.class);
    }

    public interface SearchListener {
        void onSearch(String text);
    }

    SearchListener listener = new SearchListener() {
        @Override
        public void onSearch(String text) {
            search(text);
        }
    };

    /**
     * Empty or null text is ignored. Otherwise the keyword is saved first, because each result
     * page reads its query from the first entry of the history list.
     */
    private void search(String text) {
        if (!TextUtils.isEmpty(text)) {
            historyManager.add(text);
            SearchPagerFragment fragment = new SearchPagerFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, fragment)
                    .commit();

            ((EditText) (findViewById(R.id.search_edit))).setText(text);
            ((EditText) (findViewById(R.id.search_edit))).setSelection(text.length());
        }
    }

    public void onClickSearch(View view) {
        String text = ((EditText) (findViewById(R.id.search_edit))).getText().toString();
        search(text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setupTitleBack();
        SearchHomeFragment homeFragment = new SearchHomeFragment();
        // Set this before the fragment builds its adapter, because SearchHomeAdapter captures the
        // listener once, in its constructor.
        homeFragment.setListener(listener);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, homeFragment)
                .commit();
    }
}
