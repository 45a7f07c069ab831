/*
 * Recycler adapter for blacklist rows that inflates item_blacklist for every row and passes
 * binding to the holder's bindData.
 */
package com.lorvorio.app.ui.me;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.app.R;
import com.lorvorio.app.comm.base.BaseRecyclerAdapter;

public class BlacklistAdapter extends BaseRecyclerAdapter {

    public BlacklistAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at ten, whatever items the adapter holds.
        return 10;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new BlacklistViewHolder(parent, R.layout.item_blacklist);
    }

    /**
     * Adds no views or binding of its own beyond what BaseViewHolder provides.
     */
    private class BlacklistViewHolder extends BaseViewHolder {

        public BlacklistViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }
    }
}
