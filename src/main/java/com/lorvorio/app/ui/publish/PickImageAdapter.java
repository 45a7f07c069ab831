/*
 * Shows the photos picked for a post in a grid whose last cell, while present, opens the gallery
 * to add more. The constructor starts with one add cell. addItems drops it once the count reaches
 * 10 and redraws the grid. createItemViewHolder builds either the add cell or a photo cell from
 * the viewType it is given. Picked photos come back through the callback passed to the
 * constructor, which is handed to GalleryHelper each time the add cell is tapped.
 */
package com.lorvorio.app.ui.publish;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.lorvorio.app.R;
import com.lorvorio.app.comm.base.BaseRecyclerAdapter;
import com.lorvorio.app.ui.view.gallery.GalleryHelper;
import com.lorvorio.app.image.ImageLoader;

import java.util.List;

/**
 * Grid of picked photos with an add cell at the end. headerCount is 1 while the add cell exists
 * and 0 once the grid is full.
 */
public class PickImageAdapter extends BaseRecyclerAdapter {

    /**
     * Held only to be passed to GalleryHelper.pickImages whenever the add cell is tapped.
     */
    GalleryFinal.OnHanlderResultCallback galleryCallback;

    public PickImageAdapter(Context context, GalleryFinal.OnHanlderResultCallback cb) {
        super(context);
        this.galleryCallback = cb;
        this.headerCount = 1;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    @Override
    public void addItems(List newItems) {
        super.addItems(newItems);
        // A count of 10 while the add cell is still counted means 9 photos, the most the add cell
        // ever asks for. So headerCount drops to 0 and the whole grid is redrawn without the add
        // cell.
        if(getItemCount() == 10){
            this.headerCount = 0;
            this.notifyDataSetChanged();
        }
    }

    /**
     * viewType is compared with the last adapter position, so the add cell is built only when the
     * type passed in equals that index.
     */
    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        // the last cell opens the gallery while free slots remain
        if(this.headerCount > 0 && viewType == getItemCount() - 1){
            BaseViewHolder holder = new BaseViewHolder(parent,R.layout.item_pick_image);
            ((ImageView)holder.itemView).setImageResource(R.mipmap.ic_add_album);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks only for the free slots. With getItemCount() at 4 and headerCount 1, it
                    // requests 9 - 4 + 1 = 6 more photos.
                    GalleryHelper.pickImages(9 - getItemCount() + headerCount, galleryCallback);

                }
            });
            return holder;
        }

        return new PickImageHolder(parent,R.layout.item_pick_image);
    }

    private class PickImageHolder extends BaseViewHolder{

        public PickImageHolder(ViewGroup parent, int layoutResId) {
            super(parent, layoutResId);
        }

        @Override
        public void bindData(int position) {
            // The position goes straight to getItem, so every item other than the add cell must be
            // a PhotoInfo or this cast throws.
            PhotoInfo photoInfo = (PhotoInfo)getItem(position);
            ImageLoader.loadUrlInto((ImageView)itemView,photoInfo.getPhotoPath());
        }
    }
}
