/*
 * ViewPager2 adapter that either serves a fixed list of fragments or builds one ViewPagerFragment
 * subclass per position on demand, caching instances by position in a SparseArray. Built pages get
 * their position stored under the TYPE argument, which getType reads back. In class mode,
 * setItemCount can grow or shrink the page count afterwards. ViewPagerFragment keeps a single
 * inflated layoutRes view and runs initView then initListener on view creation. It runs initData
 * when its user-visible hint is true at that point, or when the hint later becomes true after
 * attach. Helpers show a title bar with left and right buttons.
 */
package com.lorvorio.app.comm.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lorvorio.app.R;
import com.lorvorio.app.util.ResourceUtils;

import java.util.List;

public class ViewPagerAdapter extends FragmentStateAdapter {

    private SparseArray<Fragment> fragments = new SparseArray<>();
    private Class<? extends ViewPagerFragment> fragmentClass;
    private int itemCount;

    /**
     * Class mode: pages are built lazily in createFragment, and fragmentActivity hosts them.
     */
    public ViewPagerAdapter(@NonNull FragmentActivity fragmentActivity, Class<? extends ViewPagerFragment> fragmentClass, int pageCount) {
        super(fragmentActivity);
        this.fragmentClass = fragmentClass;
        this.itemCount = pageCount;
    }

    public ViewPagerAdapter(@NonNull FragmentActivity fragmentActivity, List<? extends Fragment> fragments) {
        super(fragmentActivity);
        this.fragments = new SparseArray<>();
        // List mode: position i maps to the i-th list entry, and fragmentClass stays null.
        for (int i = 0; i < fragments.size(); i++) {
            this.fragments.put(i, fragments.get(i));
        }
        this.itemCount = this.fragments.size();
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * Class mode: pages for positions added since the adapter was built; the caller notifies the
     * pager of them.
     */
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // A cached instance is returned again for a position already built.
        Fragment fragment = fragments.get(position);
        if (fragment == null) {
            try {
                // Needs an accessible no-argument constructor. On InstantiationException or
                // IllegalAccessException the trace is printed.
                ViewPagerFragment pagerFragment = fragmentClass.newInstance();
                // Stores the position before the fragment is added; for example, position 0 makes
                // getType return 0.
                pagerFragment.setType(position);
                fragments.put(position, pagerFragment);
                fragment = pagerFragment;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return fragment;
    }

    public static class ViewPagerFragment extends Fragment {

        protected View rootView;
        protected Context context;
        @LayoutRes
        protected int layoutRes;
        /**
         * Argument key shared by setType and getType.
         */
        private final String typeKey = "TYPE";
        protected Activity activity;

        public ViewPagerFragment() {

        }

        public int getType() {
            Bundle bundle = getArguments();
            if (bundle != null)
                return bundle.getInt(typeKey, -1);
            return -1;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // Inflated once without a parent; later calls reuse the same view.
            if (rootView == null)
                rootView = inflater.inflate(layoutRes, null);
            return rootView;
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            this.context = context;
            // The host must be an Activity; otherwise the cast throws ClassCastException.
            this.activity = (Activity) context;
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            initView();
            initListener();
            // initView and initListener always run first, so initData can use the views and
            // listeners they set up.
            if (getUserVisibleHint()) {
                initData();
            }
        }

        protected void setTitle(CharSequence title) {
            View titleRoot = findView(R.id.title_layout);
            if (titleRoot != null) {
                titleRoot.setVisibility(View.VISIBLE);
            }
            TextView titleText = findView(R.id.title_content);
            // title_layout is shown even for a null title; the text is set only when both the view
            // and the title exist.
            if (titleText != null && title != null) {
                titleText.setText(title);
            }
        }

        protected void setRightButton(String title, @DrawableRes int icon, View.OnClickListener listener) {
            View titleRoot = findView(R.id.title_layout);
            if (titleRoot != null) {
                titleRoot.setVisibility(View.VISIBLE);
                // title_right is assumed present whenever title_layout is found.
                TextView button = findView(R.id.title_right);
                button.setText(title);
                button.setCompoundDrawables(null, null, ResourceUtils.getDrawable(icon), null);
                button.setOnClickListener(listener);
                button.setVisibility(View.VISIBLE);
            }
        }

        protected void showLeftButton() {
            View titleRoot = findView(R.id.title_layout);
            if (titleRoot != null) {
                titleRoot.setVisibility(View.VISIBLE);
                // title_left is only looked up after title_layout is found.
                findView(R.id.title_left).setVisibility(View.VISIBLE);
            }
        }

        protected void initView() {

        }

        public void setType(int index) {
            Bundle bundle = getArguments();
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putInt(typeKey, index);
            setArguments(bundle);
        }

        protected <T extends View> T findView(@IdRes int id) {
            return rootView.findViewById(id);
        }

        protected void initListener() {

        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            // Runs initData on every visible hint after attach, so repeated calls must be
            // harmless.
            if (isVisibleToUser && context != null) {
                initData();
            }
        }

        protected void initData() {
            System.out.println("initData    --> " + getClass().getSimpleName());
        }
    }
}
