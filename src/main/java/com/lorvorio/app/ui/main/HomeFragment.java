/*
 * Shows the home screen: a strip of news tabs over a pager with one news list per tab, plus a
 * search bar whose hint cycles through suggestions. `loadHomeData` sends the result to
 * `homeCallback`, which stores `tabData` and `searchData`, builds the tabs with `setupTabs` and
 * starts `searchRotator`. The user-info reply in `userCallback` can flag the first tab and rebuild
 * the tabs. A login event reloads everything, and a publish event jumps to the first tab and
 * refreshes it. `setupTabs` reads `tabData` and the views, so it runs only after `initListener`
 * has looked them up and data has arrived.
 */
package com.lorvorio.app.ui.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lorvorio.app.R;
import com.lorvorio.app.bean.HomeDataResponse;
import com.lorvorio.app.bean.LoginBean;
import com.lorvorio.app.bean.PublishBean;
import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.comm.base.TabFragmentAdapter;
import com.lorvorio.app.request.ResponseSubscriber;
import com.lorvorio.app.network.request.UserInfoRequest;
import com.lorvorio.app.news.MainTabsTask;
import com.lorvorio.app.plugin.EmptyViewHelper;
import com.lorvorio.app.plugin.EventBusPoster;
import com.lorvorio.app.plugin.HomeTabHolder;
import com.lorvorio.app.ui.news.NewsListFragment;
import com.lorvorio.app.ui.search.SearchActivity;
import com.lorvorio.app.ui.view.ColorTransitionTitleView;
import com.lorvorio.app.util.PrefsUtils;
import com.lorvorio.app.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends TabFragmentAdapter.TabPageFragment {

    {
        // An instance initializer runs at construction, so the layout resource is set before any
        // lifecycle callback can use it.
        layoutRes = R.layout.fragment_home;
    }

    TextView emptyView;

    TextView retryView;

    TextView searchTextView;

    private TabFragmentAdapter pagerAdapter;

    private ViewPager viewPager;

    /**
     * This field outlives each `setupTabs` call. The page listener updates it, and the next
     * rebuild reopens the same page instead of the default.
     */
    int currentPage = -1;

    /**
     * The class name is part of the preference key, so the flag belongs to this fragment class.
     */
    private final String hometownKey = "IS_HOMETOWN_KEY" + this.getClass().getName();

    /**
     * Each call makes fresh list fragments, a new adapter and a new navigator for the same pager
     * and indicator views. It is called again from `userCallback` when there are new messages.
     */
    private void setupTabs() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < tabData.size(); ++i) {
            NewsListFragment newsListFragment = new NewsListFragment();
            // Each list is told which tab id it loads.
            newsListFragment.setType(tabData.get(i).getId());
            fragments.add(newsListFragment);
        }
        pagerAdapter = new TabFragmentAdapter(getChildFragmentManager(), fragments);
        viewPager = findView(R.id.view_pager);
        // With the limit equal to the tab count, every tab page stays alive and is not rebuilt
        // when the user swipes away from it.
        viewPager.setOffscreenPageLimit(tabData.size());
        viewPager.setAdapter(pagerAdapter);

        MagicIndicator indicator = findView(R.id.indicator);
        net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator commonNavigator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator(context);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabData.size();
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator linePagerIndicator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                // A zero line height draws no underline. The selected tab shows only through the
                // title colour switching from txt_1 to orange.
                linePagerIndicator.setLineHeight(0);
                linePagerIndicator.setLineWidth(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 75));
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                linePagerIndicator.setColors(ResourceUtils.getColor(R.color.white));
                return linePagerIndicator;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView;
                net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView badgeTitleView = null;

                // The red dot image is made for every title, but it is used only when the tab is
                // wrapped in a badge view below.
                ImageView imageView = new ImageView(context);
                ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                imageView.setLayoutParams(lp);
                imageView.setImageResource(R.drawable.tips_red);
                titleView = new ColorTransitionTitleView(context);
                titleView.setText(tabData.get(index).getTab());
                titleView.setNormalColor(ResourceUtils.getColor(R.color.txt_1));
                titleView.setSelectedColor(ResourceUtils.getColor(R.color.orange));
                // The dimension comes back in pixels, so the unit is PX to avoid scaling it a
                // second time.
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimen(R.dimen.txt_17, HomeFragment.this.context));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the pager is moved here. The indicator follows through the
                        // `ViewPagerHelper` binding below.
                        viewPager.setCurrentItem(index);
                    }
                });
                // tabs with tips get a red badge
                if (tabData.get(index).isTips()) {
                    net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView badgePagerTitleView = new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView(context);
                    badgePagerTitleView.setInnerPagerTitleView(titleView);
                    badgePagerTitleView.setBadgeView(imageView);
                    // The badge sits 3dp inside the right edge of the title text, and its top is
                    // level with the top of the text.
                    badgePagerTitleView.setXBadgeRule(new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule(
                            net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor.CONTENT_RIGHT, -net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 3)));
                    badgePagerTitleView.setYBadgeRule(new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule(
                            net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor.CONTENT_TOP, 0));
                    badgeTitleView = badgePagerTitleView;
                }

                return badgeTitleView != null ? badgeTitleView : titleView;
            }

        });
        indicator.setNavigator(commonNavigator);

        ViewPagerHelper.bind(indicator, viewPager);
        // The flag defaults to true and is stored as false on the first call. So `init` is true
        // only the first time tabs are ever built, across app runs.
        boolean init = PrefsUtils.getBoolean(hometownKey, true);
        if (init) {
            PrefsUtils.putBoolean(hometownKey, false);
        }
        // A page of -1 counts as unset. Examples: first run with no page yet opens page 2; later
        // runs open page 1; a remembered page 0 or 3 stays as it is.
        viewPager.setCurrentItem(currentPage != -1 ? currentPage : init ? 2 : 1);
        // Each selected position is written back to `currentPage`. A later rebuild therefore
        // restores what the user last chose.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPage = position;
            }
        });
    }

    /**
     * If `data` is null, the old `tabData` and `searchData` stay, and the tabs are rebuilt from
     * them if they exist.
     */
    ResponseSubscriber<HomeDataResponse> homeCallback = new ResponseSubscriber<HomeDataResponse>() {
        @Override
        public void onSuccess(HomeDataResponse data) {
            if (data != null) {
                tabData = data.getTabData();
                searchData = data.getSearchData();
            }
            if (tabData != null) {
                setupTabs();
                HomeTabHolder.getInstance().setTabs(tabData);
            }
            if (searchData != null) {
                // One cycle at a time: a reload restarts it rather than adding a second one.
                handler.removeCallbacks(searchRotator);
                handler.post(searchRotator);
            }
            // This runs on every success, including when `tabData` is still null.
            EmptyViewHelper.showEmptyState(rootView, tabData);
        }

        @Override
        public void onError(Throwable t) {
            super.onError(t);
            // The retry listener calls `loadHomeData` again, which reuses this same callback.
            EmptyViewHelper.showEmptyStateWithRetry(rootView, tabData,new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadHomeData();
                }
            });
        }
    };

    private void loadHomeData() {
        // The task reports back through `homeCallback`, which touches views, so the views from
        // `initListener` must already be looked up.
        new MainTabsTask(homeCallback, activity).doAction();
    }

    /**
     * This is null until the first successful home response. `userCallback` also reads it and sets
     * the tips flag on its first item.
     */
    List<HomeDataResponse.TabData> tabData;

    List<String> searchData;

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusPoster.unregister(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy(), so onLogin and onPublish are received only between
        // those two calls.
        EventBusPoster.register(this);
    }

    @Override
    protected void initListener() {
        // Views are looked up before the load starts, so `searchRotator` and the callbacks have
        // them when the reply arrives.
        emptyView = findView(R.id.empty);
        retryView = findView(R.id.retry);
        searchTextView = findView(R.id.title_content);
        findView(R.id.search_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.start(v.getContext());
            }
        });
        loadHomeData();
    }

    @Override
    protected void initData() {
        // The result goes to `userCallback`. It only affects the tabs if `tabData` has already
        // arrived.
        new UserInfoRequest(userCallback, activity).doAction();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginBean event) {
        // Reloading reruns `homeCallback`, which rebuilds the tabs and restarts the hint cycle.
        loadHomeData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublish(PublishBean event) {
        // Before the tabs are built there is no list to show it in; they load it when they come.
        if (viewPager == null) {
            return;
        }
        // The jump happens without animation, so the first tab is current before its fragment is
        // fetched.
        viewPager.setCurrentItem(0, false);
        // The page the pager shows: after setupTabs ran again (e.g. on login) it is still the one
        // the first adapter added, not the new adapter's getItem(0).
        NewsListFragment newsListFragment = (NewsListFragment) pagerAdapter.instantiateItem(viewPager, 0);
        // `instantiateItem` may begin a fragment transaction, and `finishUpdate` commits it.
        pagerAdapter.finishUpdate(viewPager);
        if (newsListFragment != null) {
            newsListFragment.refresh();
        }
    }

    /**
     * The no-argument `Handler` uses the looper of the creating thread, so posted runnables run
     * there.
     */
    Handler handler = new Handler();

    // cycles the search hint through the search suggestions every three seconds
    Runnable searchRotator = new Runnable() {
        // The position persists across runs and reloads.
        int index;

        @Override
        public void run() {
            // For example, with three hints it shows index 0, 1 and 2, then wraps to 0. If the
            // list is null or the index is past its end, nothing is reposted and the cycle ends.
            if (searchData != null && index < searchData.size()) {
                searchTextView.setText(searchData.get(index++));
                if (index >= searchData.size()) {
                    index = 0;
                }
                handler.postDelayed(this, 3000);
            }
        }
    };

    /**
     * `super.onSuccess` runs first, then the first tab's tips flag follows the new-message count.
     * Tabs are rebuilt only when the count is above zero. With a count of 0 the flag is cleared,
     * but the current badge views stay until the next rebuild.
     */
    ResponseSubscriber<UserBean> userCallback = new UserInfoRequest.UserInfoCallback() {
        @Override
        public void onSuccess(UserBean data) {
            super.onSuccess(data);
            if (data != null && tabData != null && tabData.size() > 0) {
                tabData.get(0).setTips(data.getNewMessageCount() > 0);
                if (data.getNewMessageCount() > 0) {
                    setupTabs();
                }
            }
        }
    };

}
