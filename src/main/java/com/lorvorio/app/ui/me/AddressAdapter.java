/*
 * Shows addresses as single TextView rows and marks at most one row as chosen with a trailing
 * selected icon. setSelected stores the chosen position and refreshes both the newly chosen row
 * and the last chosen one. bindData compares each row's position with the stored value to decide
 * whether to draw the icon.
 */
package com.lorvorio.app.ui.me;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.app.R;
import com.lorvorio.app.bean.AddressBean;
import com.lorvorio.app.comm.base.BaseRecyclerAdapter;
import com.lorvorio.app.util.ResourceUtils;

public class AddressAdapter extends BaseRecyclerAdapter {

    /**
     * At -1 no row position matches, so no icon is drawn until setSelected is first called.
     */
    int selectedPosition = -1;
    int previousPosition;

    public AddressAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new AddressViewHolder(parent, R.layout.item_address);
    }

    public void setSelected(int position) {
        selectedPosition = position;
        // The old row is refreshed too so that it rebinds without the icon. For example, selecting
        // 3 and then 5 rebinds rows 5 and 3. previousPosition starts at 0, so the first call also
        // redraws row 0.
        notifyItemChanged(position);
        notifyItemChanged(previousPosition);
        previousPosition = position;
    }

    private class AddressViewHolder extends BaseViewHolder {

        TextView nameView;

        public AddressViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
            // The root view of item_address must itself be a TextView for this cast to succeed.
            nameView = (TextView) itemView;
        }

        @Override
        public void bindData(int position) {
            AddressBean address = (AddressBean) getItem(position);
            nameView.setText(address.getName());
            nameView.setCompoundDrawables(null, null, position == selectedPosition ?
                    ResourceUtils.getDrawable(R.mipmap.ic_hometown_selected) :
                    null, null);
        }
    }
}
