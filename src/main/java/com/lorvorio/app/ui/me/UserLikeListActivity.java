/*
 * Hosts four tabs of user records (favourites, comments, likes, history) in a pager with a tab
 * indicator, opening at the tab index passed to start. A title-bar button toggles edit mode on the
 * visible tab's fragment and locks swiping while editing. Tapping a tab title or receiving a
 * NewsBean event through EventBus ends edit mode, so editing never carries over to another page.
 */
package com.lorvorio.app.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.lorvorio.app.R;
import com.lorvorio.app.bean.NewsBean;
import com.lorvorio.app.comm.base.BaseFragmentActivity;
import com.lorvorio.app.comm.base.TabFragmentAdapter;
import com.lorvorio.app.plugin.EventBusPoster;
import com.lorvorio.app.ui.view.ColorTransitionTitleView;
import com.lorvorio.app.ui.view.NoScrollViewPager;
import com.lorvorio.app.util.ResourceUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//我的收藏
public class UserLikeListActivity extends BaseFragmentActivity {

    /**
     * Key of the extra that holds the initial tab index; values 0 to 3 match the four titles.
     */
    public static final String EXTRA_TYPE = "TYPE";
    TextView titleRight;

    private NoScrollViewPager viewPager;
    private TabFragmentAdapter pagerAdapter;

    /**
     * Its length sets both the number of pager pages and the number of indicator titles.
     */
    String[] titles = {"收藏", "评论", "点赞", "历史"};
    /**
     * True while the visible page is in edit mode. The button text, the swipe lock and the
     * fragment's mode all follow it.
     */
    boolean editing;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, UserLikeListActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_news);
        setupTitleBack();

        titleRight = findViewById(R.id.title_right);
        titleRight.setText("编辑");
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setOnClickListener(editClickListener);
        initViews();
        // The page is set after initViews so the pager already has its adapter; a missing extra
        // opens tab 0.
        viewPager.setCurrentItem(getIntent().getIntExtra(EXTRA_TYPE, 0));
        // Swiping starts enabled, and editClickListener turns it off while editing.
        viewPager.setScanScroll(true);

        // Registered here and unregistered in onDestroy, so onDelete receives events only while
        // the activity is alive.
        EventBusPoster.register(this);

    }

    View.OnClickListener editClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            editing = !editing;
            titleRight.setText(editing ? "取消" : "编辑");
            // Swiping is turned off while editing so the page being edited stays on screen.
            viewPager.setScanScroll(!editing);
            // The fragment at the current index is cast, which holds because the adapter is built
            // from the UserRecordListFragment class.
            UserRecordListFragment f = (UserRecordListFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
            f.setEditMode(editing);
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDelete(NewsBean event) {
        // Setting true first means the toggle below always ends at false, so edit mode ends
        // whatever its state was and the button shows the edit label again.
        editing = true;
        // Passing null is accepted because the listener never reads its view argument.
        editClickListener.onClick(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusPoster.unregister(this);
    }

    @Override
    protected void initViews() {
        viewPager = findViewById(R.id.view_pager);
        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager(),
                UserRecordListFragment.class, titles.length);
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, so all four fragments stay alive instead of being
        // rebuilt when swiping.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());

        MagicIndicator indicator = findViewById(R.id.indicator);
        CommonNavigator commonNavigator
                = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65F);
        // Adjust mode spreads the titles evenly across the indicator's width.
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
                indicator.setLineHeight(ResourceUtils.getDimen(R.dimen.line));
                indicator.setLineWidth(UIUtil.dip2px(context, 75.0));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ResourceUtils.getColor(R.color.orange));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new ColorTransitionTitleView(context);
                titleView.setText(titles[index]);
                titleView.setNormalColor(ResourceUtils.getColor(R.color.txt_1));
                titleView.setSelectedColor(ResourceUtils.getColor(R.color.orange));
                titleView.setTextSize(15);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Edit mode is ended on the page being left before switching. If this ran
                        // after setCurrentItem it would act on the new page instead.
                        if (editing) {
                            editClickListener.onClick(view);
                        }
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        });
        indicator.setNavigator(commonNavigator);
        // Links the indicator to the pager's scroll and selection so the line and title colours
        // follow the pager.
        ViewPagerHelper.bind(indicator, viewPager);

    }
}
