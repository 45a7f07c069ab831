/*
 * Shows two swipeable pages, FeedbackFragment and FaqFragment, with a MagicIndicator title bar
 * bound to the ViewPager. The titles array and the fragment list are matched by position, so
 * changing one without the other mislabels the tabs. Tapping a title selects its page, swiping
 * moves the indicator, and reaching page 1 hides the soft keyboard.
 */
package com.lorvorio.app.ui.me;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import com.lorvorio.app.R;
import com.lorvorio.app.comm.base.BaseFragmentActivity;
import com.lorvorio.app.comm.base.TabFragmentAdapter;
import com.lorvorio.app.ui.view.ColorTransitionTitleView;
import com.lorvorio.app.util.DeviceUtils;
import com.lorvorio.app.util.ResourceUtils;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class FeedbackActivity extends BaseFragmentActivity {
    private ViewPager viewPager;
    private TabFragmentAdapter pagerAdapter;
    /**
     * Tab captions in page order. getCount returns the array's length, so it must stay the same
     * size as the fragment list.
     */
    String[] titles = new String[] { "我的反馈", "常见问题"};

    public static void launch(Context context) {
        launchByClass(context, FeedbackActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setupTitleBack();
        setTitleText("意见反馈");

        // The order of adds fixes the page positions used by titles and by the position check in
        // onPageSelected.
        ArrayList list = new ArrayList<>();
        list.add(new FeedbackFragment());
        list.add(new FaqFragment());
        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager(), list);
        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(pagerAdapter);

        MagicIndicator indicator = findViewById(R.id.indicator);
        net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator commonNavigator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator(this);
        // A scroll pivot of 0.65 places the selected title a little right of centre when the bar
        // scrolls. Adjust mode makes the titles share the bar's width equally.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator linePagerIndicator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator(context);
                // MODE_WRAP_CONTENT sizes the underline to the title text. The height comes from
                // the line dimension, and 75 dp and 3 dp are converted with dip2px for the line
                // width and corner radius settings.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setLineHeight(ResourceUtils.getDimen(R.dimen.line));
                linePagerIndicator.setLineWidth(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 75.0));
                linePagerIndicator.setRoundRadius(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 3.0));
                // The accelerating start and the decelerating end (factor 2) move the line's two
                // edges at different speeds, so the line stretches as it slides between tabs.
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                linePagerIndicator.setColors(ResourceUtils.getColor(R.color.orange));
                return linePagerIndicator;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int position) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView simplePagerTitleView = new ColorTransitionTitleView(context);
                simplePagerTitleView.setText(titles[position]);
                simplePagerTitleView.setNormalColor(ResourceUtils.getColor(R.color.txt_1));
                simplePagerTitleView.setSelectedColor(ResourceUtils.getColor(R.color.orange));
                simplePagerTitleView.setTextSize(13);
                // position is final so that each click listener keeps its own tab index.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(position);
                    }
                });
                return simplePagerTitleView;
            }
        });
        indicator.setNavigator(commonNavigator);
        // bind forwards the pager's scroll and selection events to the indicator, so the underline
        // and title colours track swipes.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(indicator, viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Position 1 is FaqFragment. Moving there hides any open soft keyboard, while
                // returning to page 0 leaves the keyboard alone.
                if (position == 1) {
                    DeviceUtils.hideKeyboard(viewPager);
                }
            }
        });
    }
}
