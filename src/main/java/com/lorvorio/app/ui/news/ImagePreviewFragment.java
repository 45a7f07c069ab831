/*
 * Shows one image of a gallery inside a tab pager, with a caption (index, total count and title)
 * and a detail text in a scroll view. setImage must be called before the view is built, because
 * initListener binds nothing when image is null. Tapping the image, or a confirmed single tap on
 * the scroll view, toggles the caption area between shown and gone.
 */
package com.lorvorio.app.ui.news;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.lorvorio.app.R;
import com.lorvorio.app.bean.ImageBean;
import com.lorvorio.app.comm.base.TabFragmentAdapter.TabPageFragment;

import java.text.MessageFormat;

public class ImagePreviewFragment extends TabPageFragment{

    ImageBean image;

    ImageView imageView;

    NestedScrollView scrollView;

    public ImagePreviewFragment() {
        layoutRes = R.layout.fragment_news_image;
    }

    public void setImage(ImageBean image) {
        this.image = image;
    }

    @Override
    protected void initListener() {
        if (image == null) {
            return;
        }

        imageView = (ImageView) findView(R.id.image);
        scrollView = (NestedScrollView) findView(R.id.nested_scroll_view);

        // The loading drawable is also the error image, so a failed load looks like one still in
        // progress. The caption below uses getType() + 1 as a one-based index: type 2 of a count
        // of 5 titled X gives "3/5 X", and a null title leaves "3/5 ".
        Glide.with(context).load(image.getUrl()).placeholder(R.mipmap.ic_loading_black)
                .error(R.mipmap.ic_loading_black).into(imageView);

        ((TextView) findView(R.id.title))
                .setText(MessageFormat.format("{0}/{1} {2}", getType() + 1, image.getCount(),
                        image.getTitle() == null ? "" : image.getTitle()));
        ((TextView) findView(R.id.content)).setText(image.getDetails());

        imageView.setOnClickListener(clickListener);

        scrollView.setOnTouchListener(touchListener);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // isShown() is false while the view or any ancestor is hidden, so this hides the
            // caption only when it is actually on screen.
            scrollView.setVisibility(scrollView.isShown() ? View.GONE : View.VISIBLE);
        }
    };

    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Returns the detector's result, so events it does not consume, such as drags, fall
            // through to the NestedScrollView's own scrolling.
            return gestureDetector.onTouchEvent(motionEvent);
        }
    };

    GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            clickListener.onClick(imageView);
            return true;
        }
    };

    /**
     * Declared after gestureListener because field initializers run in textual order; swapping the
     * two would hand the detector a null listener.
     */
    GestureDetector gestureDetector = new GestureDetector(context, gestureListener);
}
