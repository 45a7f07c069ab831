/*
 * Shows search results as swipeable tabs: one SearchResultFragment per title, paged by a
 * ViewPager, with a MagicIndicator strip above it. The navigator adapter builds a colour-changing
 * title for each tab and a line indicator under the selected one. Tapping a title moves the pager,
 * and ViewPagerHelper.bind keeps the strip in step while the user swipes. The tab count comes from
 * titles alone, and titles and pageTypes are read with the same index.
 */
package com.lorvorio.app.ui.search;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lorvorio.app.R;
import com.lorvorio.app.comm.base.BaseFragment;
import com.lorvorio.app.comm.base.TabFragmentAdapter;
import com.lorvorio.app.ui.view.ColorTransitionTitleView;
import com.lorvorio.app.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class SearchPagerFragment extends BaseFragment {
    String[] titles = new String[]{"资讯", "视频"};
    /**
     * Read by tab index, so it needs at least as many entries as titles. The first tab gets type 2
     * and the second gets type 1.
     */
    int[] pageTypes = new int[]{2, 1, 3};
    private ViewPager viewPager;
    private TabFragmentAdapter pagerAdapter;

    public SearchPagerFragment() {
        layoutId = R.layout.fragment_search_pager_result;
    }

    @Override
    protected void initListener() {
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            SearchResultFragment fragment = new SearchResultFragment();
            // The type is set before the pager builds the page, so each result page's refresh
            // searches with its own type.
            fragment.setType(pageTypes[i]);
            fragments.add(fragment);
        }

        viewPager = findView(R.id.view_pager);
        // The child fragment manager ties the result pages to this fragment's lifecycle, so they
        // are removed along with it.
        viewPager.setAdapter(new TabFragmentAdapter(getChildFragmentManager(), fragments));

        MagicIndicator magicIndicator = findView(R.id.indicator);
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setScrollPivotX(0.65f);
        // Adjust mode spreads the titles evenly across the strip's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                // The indicator line is as thick as the app's divider line and orange like the
                // selected title text.
                indicator.setLineHeight(ResourceUtils.getDimen(R.dimen.line));
                indicator.setLineWidth(UIUtil.dip2px(context, 75.0));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3.0));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ResourceUtils.getColor(R.color.orange));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // ColorTransitionTitleView is used through its SimplePagerTitleView type, so it
                // accepts the normal and selected colours set below.
                net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView simplePagerTitleView = new ColorTransitionTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setNormalColor(ResourceUtils.getColor(R.color.txt_1));
                simplePagerTitleView.setSelectedColor(ResourceUtils.getColor(R.color.orange));
                simplePagerTitleView.setTextSize(13.0f);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final so this click handler can capture the position of its own
                        // title.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection events to the navigator, which moves
        // the line and recolours the titles.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}
