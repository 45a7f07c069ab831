/*
 * Shows up to nine images in a grid, building each cell as a plain ImageView in code instead of
 * inflating a layout. A cell whose image has no URL stays invisible but keeps its place. Other
 * cells load their URL and, while clickable is true, open PhotoActivity with the adapter's image
 * list and the tapped URL. ImageClickListener is public and static so other views can reuse the
 * same photo-opening click.
 */
package com.lorvorio.app.ui.news;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.app.R;
import com.lorvorio.app.bean.ImageBean;
import com.lorvorio.app.comm.base.BaseRecyclerAdapter;
import com.lorvorio.app.util.DensityUtils;
import com.lorvorio.app.image.ImageLoader;
import com.lorvorio.app.ui.view.PhotoActivity;

import java.util.List;

public class ImageGridAdapter extends BaseRecyclerAdapter {

    /**
     * Read at bind time, so setClickable only affects cells bound after the call.
     */
    boolean clickable = true;

    public ImageGridAdapter(Context context) {
        super(context);
    }

    public ImageGridAdapter(Context context, List list) {
        super(context, list);
    }

    // 最多显示 9 张图片
    @Override
    public int getItemCount() {
        return super.getItemCount() > 9 ? 9 : super.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets an ImageViewHolder around a newly built ImageView.
        return createItemViewHolder(parent, viewType);
    }

    public void setImages(List images, boolean hasCover) {
        super.replaceItems(images);
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(createImageView());
    }

    private View createImageView() {
        int width = (DensityUtils.getScreenWidth(context));
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The cell fills the width the grid gives it, and its height is 21.33% of the screen
        // width; for example, a 1080 px screen gives (int)(1080 × 0.2133) = 230 px.
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (width * 0.2133f)));
        // The loading drawable shows until ImageLoader replaces it in bindData, and it stays for
        // cells whose image has no URL.
        view.setImageResource(R.mipmap.ic_loading_black);
        return view;
    }

    private class ImageViewHolder extends BaseViewHolder {

        public ImageViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(int position) {
            ImageBean image = (ImageBean) getItem(position);
            if (image.getUrl() == null) {
                // INVISIBLE rather than GONE keeps the empty cell's space, so the other images
                // stay in their grid positions; the VISIBLE branch resets this for recycled
                // holders.
                itemView.setVisibility(View.INVISIBLE);
            } else {
                itemView.setVisibility(View.VISIBLE);
                ImageLoader.loadUrlInto((ImageView) itemView, image.getUrl());

                if (clickable) {
                    // Passes items, the adapter's full backing list rather than only the nine
                    // shown, with the tapped URL as the title argument.
                    itemView.setOnClickListener(new ImageClickListener(items, image.getUrl()));
                }
            }
        }
    }

    public static class ImageClickListener implements View.OnClickListener {

        /**
         * Stays null when the single-argument constructor is used.
         */
        List<ImageBean> images;
        String title;

        public ImageClickListener(String title) {
            this.title = title;
        }

        public ImageClickListener(List<ImageBean> images, String title) {
            this.images = images;
            this.title = title;
        }

        @Override
        public void onClick(View view) {
            PhotoActivity.startWithImages(view.getContext(), images, title);
        }
    }
}
