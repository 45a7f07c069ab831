/*
 * A pager page with no logic of its own. The constructor only sets layoutRes to the FAQ layout.
 */
package com.lorvorio.app.ui.me;

import com.lorvorio.app.R;
import com.lorvorio.app.comm.base.ViewPagerAdapter.ViewPagerFragment;

/**
 * The FAQ page of the feedback screen: fixed text from its layout.
 */
public class FaqFragment extends ViewPagerFragment {

    public FaqFragment() {
        layoutRes = R.layout.fragment_faq;
    }
}
