/*
 * Shows one user's profile page. start passes the user id as an intent extra, and onCreate reads
 * it before initViews builds three UserNewsListFragment tabs with a MagicIndicator bound to the
 * ViewPager. On the first onResume, UserInfoRequest fetches the profile, and its callback stores
 * it in user and fills the header through bindUser. Later resumes re-read the cached current user,
 * but only when the page belongs to that user. The ScrollableLayout is always pointed at the
 * visible tab's RecyclerView: on every page change, and once after a delay for the first tab.
 */
package com.lorvorio.app.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lorvorio.app.R;
import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.comm.AppConfig;
import com.lorvorio.app.comm.base.BaseFragmentActivity;
import com.lorvorio.app.comm.base.TabFragmentAdapter;
import com.lorvorio.app.plugin.FavoriteActions;
import com.lorvorio.app.plugin.UserSession;
import com.lorvorio.app.request.ResponseSubscriber;
import com.lorvorio.app.network.request.UserInfoRequest;
import com.lorvorio.app.ui.view.ColorTransitionTitleView;
import com.lorvorio.app.ui.view.RecyclerFragment;
import com.lorvorio.app.util.FormatUtils;
import com.lorvorio.app.util.ResourceUtils;
import com.lorvorio.app.image.ImageLoader;
import com.scrollablelayout.ScrollableLayout;

import java.text.MessageFormat;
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

public class UserActivity extends BaseFragmentActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	/**
	 * Intent extra key written by start and read back in onCreate.
	 */
	private static final String USER_ID_KEY = "USER_ID";
	/**
	 * Holds -1 when the activity was started without the extra.
	 */
	int userId;
	/**
	 * Stays null until a UserInfoRequest returns a non-null profile; onResume uses null to decide
	 * whether to fetch again.
	 */
	UserBean user;
	private ScrollableLayout scrollableLayout;
	private ViewPager viewPager;
	/**
	 * The array length (three) sets both the number of fragments built in initViews and the number
	 * of indicator tabs; entry i labels tab i.
	 */
	String[] titles = new String[] { "", "", "" };
	private TabFragmentAdapter pagerAdapter;
	CheckBox attentionBox;
	private TextView userInfoEdit;

	public static void start(Context context, int userId) {
		Intent intent = new Intent(context, UserActivity.class);
		intent.putExtra(USER_ID_KEY, userId);
		launchWithIntent(context, intent);
	}

	/**
	 * Requires user to be non-null; it is only called after user has been assigned. When the
	 * profile has no hometown, the current session user's hometown is shown instead, then an empty
	 * string if that is null too.
	 */
	private void bindUser() {
		setTitleText(user.getName() != null ? user.getName() : user.getName());

		ImageLoader.loadAvatarView(findViewById(R.id.icon), user.getHeader());

		String hometown = user.getHometown();
		if (hometown == null) {
			hometown = UserSession.getInstance().getUser().getHometown();
		}
		((TextView) findViewById(R.id.hometown)).setText(MessageFormat.format("", hometown != null ? hometown : ""));
		((TextView) findViewById(R.id.details)).setText(
				MessageFormat.format("", user.getDetails() != null ? user.getDetails() : ""));

		((TextView) findViewById(R.id.news_count)).setText(FormatUtils.formatCount(user.getWcount()));
		((TextView) findViewById(R.id.attention_count)).setText(FormatUtils.formatCount(user.getAttentionCount()));
		((TextView) findViewById(R.id.fans_count)).setText(FormatUtils.formatCount(user.getFansCount()));
		((TextView) findViewById(R.id.like_count)).setText(FormatUtils.formatCount(user.getGetLikesCount()));

		// Setting the state here fires onCheckedChanged, so the box label follows the loaded
		// follow state.
		attentionBox.setChecked(user.isAttention());
	}

	/**
	 * Keeps the label in step with the checked state, whether bindUser or the follow toggle
	 * changed it.
	 */
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		attentionBox.setText(isChecked ? "" : "");
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_info_edit:
			UserInfoActivity.start(this);
			break;
		case R.id.attention:// 关注
			// FavoriteActions receives the checkbox itself along with the profile's userId, not
			// the current user's id.
			FavoriteActions.getInstance().toggle(this, attentionBox, userId);
			break;
		}

	}

	/**
	 * Opens the friends list on its follow tab for the displayed user.
	 */
	public void onClickAttention(View v) {
		FriendsActivity.launch(this, FriendsActivity.INDEX_FOLLOW, userId);
	}

	/**
	 * Opens the friends list on its fans tab for the displayed user.
	 */
	public void onClickFans(View v) {
		FriendsActivity.launch(this, FriendsActivity.INDEX_FANS, userId);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user);
		// Must run before initViews, which compares userId against the current user and hands it
		// to every fragment.
		userId = getIntent().getIntExtra(USER_ID_KEY, -1);

		setupTitleBack();
		initViews();
	}

	/**
	 * If the request fails or returns null, user stays null, so the fetch is retried on the next
	 * resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (user == null) {
			new UserInfoRequest(userCallback, this, userId).doAction();
		} else if (userId == UserSession.getCurrentUserId()) {
			// 本人主页：重新读取缓存的用户信息
			user = AppConfig.getCurrentUser();
			// UserInfoActivity saves edits into this cached user, so returning from it shows the
			// edited values without a network call.
			bindUser();
		}
	}

	protected void initViews() {
		attentionBox = findViewById(R.id.attention);
		attentionBox.setOnCheckedChangeListener(this);
		userInfoEdit = findViewById(R.id.user_info_edit);
		attentionBox.setOnClickListener(this);
		userInfoEdit.setOnClickListener(this);

		UserBean currentUser = AppConfig.getCurrentUser();
		// On the user's own page the follow box is hidden and the edit entry is shown in its
		// place.
		if (currentUser != null && currentUser.getUserId() == userId) {
			// 不显示“关注”，显示用户管理
			attentionBox.setVisibility(View.GONE);
			userInfoEdit.setVisibility(View.VISIBLE);
		}

		List<RecyclerFragment> fragments = new ArrayList<>();

		// The tab index becomes the fragment type, so the fragments get types 0, 1 and 2 in tab
		// order.
		for (int i = 0; i < titles.length; i++) {
			UserNewsListFragment fragment = new UserNewsListFragment();
			fragment.setType(i);
			fragment.setUserId(userId);
			fragments.add(fragment);
		}

		scrollableLayout = findViewById(R.id.scrollable_layout);
		viewPager = findViewById(R.id.view_pager);
		viewPager.setAdapter(pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments));
		// The scrollable header must scroll together with the visible list, so each page change
		// hands it that page's RecyclerView.
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				RecyclerFragment fragment = (RecyclerFragment) pagerAdapter.getItem(position);
				scrollableLayout.getHelper().setCurrentScrollableContainer(fragment.getRecyclerView());
			}
		});

		MagicIndicator indicator = findViewById(R.id.indicator);
		CommonNavigator commonNavigator = new CommonNavigator(this);
		commonNavigator.setScrollPivotX(0.65f);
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
				// 75 dp line width and 3 dp corner radius, converted to pixels for this context.
				indicator.setLineWidth(UIUtil.dip2px(context, 75));
				indicator.setRoundRadius(UIUtil.dip2px(context, 3));
				indicator.setStartInterpolator(new AccelerateInterpolator());
				indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
				indicator.setColors(ResourceUtils.getColor(R.color.orange));
				return indicator;
			}

			@Override
			public IPagerTitleView getTitleView(Context context, int index) {
				// The title view is held as SimplePagerTitleView so that its normal and selected
				// colours can be set before it is returned.
				net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView titleView = new ColorTransitionTitleView(context);
				titleView.setText(titles[index]);
				titleView.setNormalColor(ResourceUtils.getColor(R.color.txt_1));
				titleView.setSelectedColor(ResourceUtils.getColor(R.color.orange));
				titleView.setTextSize(15);
				titleView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Tapping a tab title switches the pager to that tab's index.
						viewPager.setCurrentItem(index);
					}
				});
				return titleView;
			}
		});
		indicator.setNavigator(commonNavigator);
		// Links indicator and pager so that swipes move the indicator and its highlight.
		ViewPagerHelper.bind(indicator, viewPager);

		// onPageSelected does not fire for the initial page, so the first tab's RecyclerView is
		// set once here, 888 ms later, once the pager has had time to create its first fragment.
		scrollableLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				scrollableLayout.getHelper().setCurrentScrollableContainer(((RecyclerFragment) pagerAdapter.getItem(0)).getRecyclerView());
			}
		}, 888);
	}

	/**
	 * A null result is ignored, which leaves user null for the retry in onResume.
	 */
	ResponseSubscriber<UserBean> userCallback = new UserInfoRequest.UserInfoCallback() {

		@Override
		public void onSuccess(UserBean userInfo) {
			if (userInfo != null) {
				user = userInfo;
				bindUser();
			}
		}
	};

	/**
	 * Reusable listener that opens the profile for a fixed user id, using the clicked view's
	 * context to start it.
	 */
	public static class UserClickListener implements View.OnClickListener {
		int userId;

		public UserClickListener(int userId) {
			this.userId = userId;
		}

		@Override
		public void onClick(View v) {
			UserActivity.start(v.getContext(), userId);

		}
	}
}
