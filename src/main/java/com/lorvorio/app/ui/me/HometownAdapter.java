/*
 * Lets the user pick hometown tags by tapping rows. Each tap flips a flag held in the holder,
 * shows or hides a tip icon, sets the checkbox, and adds or removes the row's tag in the
 * adapter-wide selectedTags list. getSelectedTagIds then turns that list into ids.
 */
package com.lorvorio.app.ui.me;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.app.R;
import com.lorvorio.app.bean.TagBean;
import com.lorvorio.app.comm.base.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HometownAdapter extends BaseRecyclerAdapter {

    /**
     * Holds tags in the order they were tapped on, and is shared by every holder.
     */
    ArrayList<TagBean> selectedTags = new ArrayList<>();

    public HometownAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new HometownViewHolder(parent, R.layout.item_setup_hometown);
    }

    private class HometownViewHolder extends BaseViewHolder implements View.OnClickListener {

        TagBean tag;
        /**
         * Starts false and is changed only by onClick; bindData does not touch it.
         */
        boolean selected;
        CheckBox checkBox;
        ImageView tipView;

        public HometownViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
            checkBox = findView(R.id.checkbox);
            tipView = findView(R.id.tips);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bindData(int position) {
            tag = (TagBean) getItem(position);
            checkBox.setText(tag.getTagName());
        }

        @Override
        public void onClick(View v) {
            selected = !selected;
            tipView.setVisibility(selected ? View.VISIBLE : View.GONE);
            checkBox.setChecked(selected);
            if (selected) {
                selectedTags.add(tag);
            } else {
                // remove drops only the first element equal to tag.
                selectedTags.remove(tag);
            }
        }
    }

    /**
     * Returns the ids in selection order, or an empty list when nothing is selected.
     */
    public List<Integer> getSelectedTagIds() {
        ArrayList<Integer> tagIds = new ArrayList<>();
        for (TagBean tag : selectedTags) {
            tagIds.add(tag.getTagId());
        }
        return tagIds;
    }
}
