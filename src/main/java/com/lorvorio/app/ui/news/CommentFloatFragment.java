/*
 * Deprecated floating panel that lists comments in a RecyclerView placed inside a
 * ScrollableLayout. show swaps the panel into a container and adds it to the back stack.
 * initTitleBack sets up the list, its dividers and the delete button, which pops that back stack
 * entry.
 */
package com.lorvorio.app.ui.news;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.app.R;
import com.lorvorio.app.ui.view.DividerItemDecoration;
import com.lorvorio.app.ui.view.RecyclerFragment;
import com.lorvorio.app.util.ResourceUtils;
import com.scrollablelayout.ScrollableLayout;

@Deprecated
public class CommentFloatFragment extends RecyclerFragment {

    private ScrollableLayout scrollableLayout;

    public CommentFloatFragment() {
        layoutRes = R.layout.fragment_comment_float;
    }

    /**
     * Uses replace, so whatever the container held is removed. The back stack entry, named by the
     * class's simple name, lets a back press or popBackStack bring the old content back.
     */
    public static void show(FragmentManager manager, @IdRes int containerId) {
        CommentFloatFragment fragment = new CommentFloatFragment();
        manager.beginTransaction()
                .replace(containerId, fragment)
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
    }

    @Override
    protected void initTitleBack() {
        RecyclerView recyclerView = (RecyclerView) findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts empty, and no items are given to it here.
        recyclerView.setAdapter(new CommentAdapter(context));
        // Dividers are the line dimension thick, in the line color, and offset by padding_16. The
        // dimensions come back as floats and are truncated to int.
        DividerItemDecoration decoration = new DividerItemDecoration(context, LinearLayoutManager.VERTICAL,
                (int) ResourceUtils.getDimen(R.dimen.line), ResourceUtils.getColor(R.color.line));
        decoration.setOffset((int) ResourceUtils.getDimen(R.dimen.padding_16));
        recyclerView.addItemDecoration(decoration);

        scrollableLayout = (ScrollableLayout) findView(R.id.scrollable_layout);
        // Registers the list as the scrolling child that the ScrollableLayout works with.
        scrollableLayout.getHelper().setCurrentScrollableContainer(recyclerView);

        findView(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getFragmentManager() may return null, and then the delete button does nothing.
                FragmentManager manager = getFragmentManager();
                if (manager != null)
                    manager.popBackStack();
            }
        });

        findView(R.id.emoji).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}
