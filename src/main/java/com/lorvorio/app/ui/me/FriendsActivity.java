/*
 * Shows one user's follow and fan lists in two tabs, with captions that depend on whether that
 * user is the one logged in. launch passes the starting tab and the user id as extras. initViews
 * reads them, builds one UserListFragment per caption with the tab index as its type, binds a
 * MagicIndicator title bar to the ViewPager, and then jumps to the requested tab.
 */
package com.lorvorio.app.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import com.lorvorio.app.R;
import com.lorvorio.app.comm.base.BaseFragmentActivity;
import com.lorvorio.app.comm.base.TabFragmentAdapter;
import com.lorvorio.app.plugin.UserSession;
import com.lorvorio.app.ui.view.ColorTransitionTitleView;
import com.lorvorio.app.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class FriendsActivity extends BaseFragmentActivity {
    /**
     * INDEX_FOLLOW and INDEX_FANS are tab positions and also the type values passed to
     * UserListFragment, as setType(i) here and FansActivity show. TYPE_FOLLOW and TYPE_FANS start
     * at 1 instead.
     */
    public static final int TYPE_FOLLOW = 1;
    public static final int TYPE_FANS = 2;
    public static final int INDEX_FOLLOW = 0;
    public static final int INDEX_FANS = 1;

    private static final String EXTRA_TYPE = "TYPE";
    private static final String EXTRA_USER_ID = "USER_ID";
    private static final String EXTRA_INDEX = "INDEX";

    private ViewPager viewPager;
    private TabFragmentAdapter pagerAdapter;

    String[] selfTitles = new String[] { "关注", "粉丝" };
    String[] otherTitles = new String[] { "TA的关注", "TA的粉丝" };
    String[] titles;
    int userId;

    /**
     * index picks the starting tab, 0 or 1. userId picks whose lists load and which captions show.
     */
    public static void launch(Context context, int index, int userId) {
        Intent intent = new Intent(context, FriendsActivity.class);
        intent.putExtra(EXTRA_INDEX, index)
                .putExtra(EXTRA_USER_ID, userId);
        launchWithIntent(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends);
        setupTitleBack();
        initViews();
    }

    @Override
    protected void initViews() {
        // Without the extra, userId is -1, and that value is still passed on to each fragment.
        userId = getIntent().getIntExtra(EXTRA_USER_ID, -1);
        // The current user's own id selects selfTitles, and any other id selects otherTitles. Both
        // arrays have two entries, so there are always two tabs.
        titles = (userId == UserSession.getCurrentUserId() ? selfTitles : otherTitles);
        viewPager = findViewById(R.id.view_pager);
        List list = new ArrayList<>();
        // The loop index doubles as the list type, so fragment 0 is the follows list and fragment
        // 1 the fans list, matching INDEX_FOLLOW and INDEX_FANS.
        for (int i = 0; i < titles.length; i++) {
            UserListFragment fragment = new UserListFragment();
            fragment.setType(i);
            fragment.setUserId(userId);
            list.add(fragment);
        }
        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(pagerAdapter);

        MagicIndicator indicator = findViewById(R.id.indicator);
        net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator commonNavigator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        // Unlike FeedbackActivity, adjust mode is not set here, so the titles keep their own
        // widths and the bar can scroll.
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator linePagerIndicator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator(context);
                // The underline setup matches FeedbackActivity: wrap-content mode, line-dimension
                // height, 75 dp and 3 dp converted with dip2px, and the orange colour.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setLineHeight(ResourceUtils.getDimen(R.dimen.line));
                linePagerIndicator.setLineWidth(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 75.0));
                linePagerIndicator.setRoundRadius(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 3.0));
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
                simplePagerTitleView.setTextSize(15);
                // Tapping a caption selects its page. position is final so that each listener
                // keeps its own index.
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
        // bind makes the indicator follow the pager's swipes and selections.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(indicator, viewPager);

        // This runs after the adapter and the indicator binding, so the indicator also moves to
        // the starting tab. For example, INDEX_FANS opens on the fans tab, and a missing extra
        // opens tab 0.
        viewPager.setCurrentItem(getIntent().getIntExtra(EXTRA_INDEX, 0));
    }
}
