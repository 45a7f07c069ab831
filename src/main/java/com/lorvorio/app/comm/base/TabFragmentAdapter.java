/*
 * FragmentPagerAdapter that either serves a fixed list of fragments or builds one TabPageFragment
 * subclass per position on demand, caching each instance by position. Built fragments get their
 * position stored as the TYPE argument, so a page reads which tab it is through getType.
 * TabPageFragment keeps one inflated layoutRes view and calls initView and initListener when the
 * view is created. It calls initData when the page is visible then, and each time it is later
 * marked visible. It also shows a title bar with optional left and right buttons when the layout
 * has title_layout.
 */
package com.lorvorio.app.comm.base;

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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorvorio.app.R;
import com.lorvorio.app.util.ResourceUtils;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

public class TabFragmentAdapter extends FragmentPagerAdapter {

    private SparseArray<Fragment> fragments = new SparseArray<>();
    private Class<? extends TabPageFragment> fragmentClass;
    private int count;

    /**
     * Class mode: fragments are built lazily in getItem, and the page count is fixed here.
     */
    public TabFragmentAdapter(FragmentManager fm, Class<? extends TabPageFragment> fragmentClass, int count) {
        super(fm);
        this.fragmentClass = fragmentClass;
        this.count = count;
    }

    public TabFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        for (int i = 0; i < fragments.size(); i++) {
            this.fragments.put(i, fragments.get(i));
        }
        // List mode: fragmentClass stays null, and the count is the list size.
        this.count = this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragments.get(position);
        if (fragment == null) {
            try {
                // Class.newInstance needs an accessible no-argument constructor. On failure the
                // trace is printed and null is returned.
                TabPageFragment tabFragment = fragmentClass.newInstance();
                // Done before the pager adds the fragment; position 2 gives TYPE 2, which getType
                // then returns.
                tabFragment.setType(position);
                fragments.put(position, tabFragment);
                fragment = tabFragment;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return count;
    }

    public static class TabPageFragment extends Fragment {

        protected View rootView;
        protected Context context;
        @LayoutRes
        protected int layoutRes;
        private final String typeKey = "TYPE";
        protected RxAppCompatActivity activity;

        public TabPageFragment() {

        }

        public int getType() {
            Bundle bundle = getArguments();
            // -1 when there are no arguments or TYPE is absent.
            if (bundle != null)
                return bundle.getInt(typeKey, -1);
            return -1;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // The view is kept across view re-creation, so the same view is returned each time.
            if (rootView == null)
                rootView = inflater.inflate(layoutRes, null);
            return rootView;
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            this.context = context;
            // A host that is not an RxAppCompatActivity throws ClassCastException here.
            this.activity = (RxAppCompatActivity) context;
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            initView();
            initListener();
            // A page not marked visible defers initData to setUserVisibleHint(true).
            if (getUserVisibleHint()) {
                initData();
            }
        }

        protected void setTitle(CharSequence title) {
            View titleRoot = findView(R.id.title_layout);
            // The bar is shown even for a null title; the text is set only for a non-null one.
            if (titleRoot != null) {
                titleRoot.setVisibility(View.VISIBLE);
            }
            TextView titleText = findView(R.id.title_content);
            if (titleText != null && title != null) {
                titleText.setText(title);
            }
        }

        protected void setRightButton(String title, @DrawableRes int icon, View.OnClickListener listener) {
            View titleRoot = findView(R.id.title_layout);
            if (titleRoot != null) {
                titleRoot.setVisibility(View.VISIBLE);
                // Assumes title_right exists whenever title_layout does.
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
            // The context check skips hints that arrive before onAttach. Otherwise initData runs
            // on each visible hint, so it must tolerate repeated calls.
            if (isVisibleToUser && context != null) {
                initData();
            }
        }

        protected void initData() {
            System.out.println("initData    --> " + getClass().getSimpleName());
        }
    }
}
