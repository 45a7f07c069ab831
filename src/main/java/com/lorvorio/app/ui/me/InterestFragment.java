/*
 * Runs the middle setup step, choosing interests. On each view setup it requests tags with
 * TagsRequest and shows them in a three-column grid backed by HometownAdapter. The button stores
 * the selected tag ids as likesTypes on the session user and goes on to HometownFragment.
 * title_left goes back to GenderFragment. title_right skips ahead to HometownFragment without
 * touching likesTypes.
 */
package com.lorvorio.app.ui.me;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.app.R;
import com.lorvorio.app.bean.ListResponse;
import com.lorvorio.app.bean.TagBean;
import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.comm.base.BaseFragment;
import com.lorvorio.app.plugin.UserSession;
import com.lorvorio.app.request.ResponseSubscriber;
import com.lorvorio.app.api.common.TagsRequest;
import com.lorvorio.app.util.ToastUtils;

/**
 * 用户感兴趣信息
 */
public class InterestFragment extends BaseFragment {
    public InterestFragment() {
        this.layoutId = R.layout.fragment_setup_hometown_2;
    }

    @Override
    protected void initView() {
        findView(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().beginTransaction().replace(android.R.id.content, new GenderFragment()).commit();
            }
        });

        findView(R.id.title_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping leaves the session user's likesTypes as they were.
                getFragmentManager().beginTransaction().replace(android.R.id.content, new HometownFragment()).commit();
            }
        });

        // The tags are fetched every time initView runs, including when this step is reached again
        // from the hometown step.
        new TagsRequest(tagsCallback, activity).doAction();
        findView(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveInterests();
            }
        });

        RecyclerView recyclerView = findView(R.id.recycler_view);
        // The tags are laid out three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new HometownAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    HometownAdapter adapter;
    ResponseSubscriber<ListResponse<TagBean>> tagsCallback = new ResponseSubscriber<ListResponse<TagBean>>() {
        @Override
        public void onSuccess(ListResponse<TagBean> data) {
            // Each response replaces the grid's items rather than adding to them.
            adapter.replaceItems(data.getList());
        }
    };

    /**
     * 保存兴趣信息
     */
    private void saveInterests() {
        // At least one selected tag id is required. Otherwise a toast is shown and the flow stays
        // on this step. The list goes to the user bean exactly as the adapter returns it.
        if (adapter.getSelectedTagIds().size() > 0) {
            UserBean user = UserSession.getInstance().getUser();
            user.setLikesTypes(adapter.getSelectedTagIds());
            UserSession.getInstance().setUser(user);
            getFragmentManager().beginTransaction().replace(android.R.id.content, new HometownFragment()).commit();
        } else {
            ToastUtils.showToast("请您选择至少一个兴趣");
        }
    }
}
