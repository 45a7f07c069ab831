/*
 * Full-screen image viewer that pages through images, one PhotoView fragment per image. It can be
 * started with a bitmap held in a static field, with a single URL in the intent, or with a static
 * list of images plus the URL to open first. onCreate builds one page per list entry, or a single
 * page for the URL when no list is set, and turns to the page whose URL matches. The static list
 * and bitmap are shared with the fragments and cleared in onDestroy.
 */
package com.lorvorio.app.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.lorvorio.app.R;
import com.lorvorio.app.bean.ImageBean;
import com.lorvorio.app.comm.base.BaseFragment;
import com.lorvorio.app.comm.base.BaseFragmentActivity;
import com.lorvorio.app.comm.base.TabFragmentAdapter;
import com.lorvorio.app.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends BaseFragmentActivity {

    public static final String EXTRA_IMAGE_KEY = "IMAGE_KEY";

    public static List<ImageBean> imageList;

    /**
     * When this is set, every page shows this bitmap instead of loading its own URL.
     */
    private static Bitmap sharedBitmap;

    /**
     * No URL is put in the intent, so when no list is set, onCreate builds one page with a null
     * URL and relies on the bitmap.
     */
    public static void startWithBitmap(Context context, Bitmap bitmap) {
        sharedBitmap = bitmap;
        launchByClass(context, PhotoActivity.class);
    }

    public static void startWithUrl(Context context, String imageUrl) {
        Intent intent = new Intent(context, PhotoActivity.class);
        intent.putExtra(EXTRA_IMAGE_KEY, imageUrl);
        launchWithIntent(context, intent);
    }

    /**
     * The list must be set before the launch because onCreate reads it. url chooses the page shown
     * first.
     */
    public static void startWithImages(Context context, List<ImageBean> imageBeanList, String url) {
        imageList = imageBeanList;
        startWithUrl(context, url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_pager);
        ViewPager viewPager = findViewById(R.id.view_pager);

        ArrayList pages = new ArrayList<>();

        String imageUrl = getIntent().getStringExtra(EXTRA_IMAGE_KEY);
        ImageBean match = null;

        // The single-page case needs no match, so the current item stays at 0.
        if (imageList == null) {
            pages.add(new PhotoFragment().withImageBean(new ImageBean(imageUrl)));
        } else {
            for (ImageBean image : imageList) {
                // imageUrl must be non-null here, or equals throws. If several entries share the
                // URL, the last one becomes match.
                if (imageUrl.equals(image.getUrl())) {
                    match = image;
                }
                pages.add(new PhotoFragment().withImageBean(image));
            }
        }

        viewPager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(), pages));

        if (imageList != null) {
            // When nothing matches, match is null, and indexOf finds no entry unless the list
            // holds a null. Index 0 is already current, so only a positive index moves the pager.
            int index = imageList.indexOf(match);
            if (index > 0) {
                viewPager.setCurrentItem(index);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so that a later startWithUrl shows one image rather than this list or bitmap.
        imageList = null;
        sharedBitmap = null;
    }

    public static class PhotoFragment extends BaseFragment {

        ImageBean imageBean;

        public PhotoFragment() {
            layoutId = R.layout.fragment_photo;
        }

        public PhotoFragment withImageBean(ImageBean image) {
            imageBean = image;
            return this;
        }

        View titleLayout;

        View photoLayout;

        @Override
        protected void initListener() {
            titleLayout = findView(R.id.title_layout);
            photoLayout = findView(R.id.photo_layout);
            PhotoView photoView = findView(R.id.photo_view);

            // The shared bitmap takes precedence over the page's own URL.
            if (sharedBitmap != null) {
                photoView.setImageBitmap(sharedBitmap);
            } else {
                ImageLoader.loadUrlInto(photoView, imageBean.getUrl());
            }

            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap toggles the title bar. When it is gone, initTitleBack is called and
                    // the bar gets a white background; otherwise it is hidden.
                    if (titleLayout.getVisibility() == View.GONE) {
                        initTitleBack();
                        titleLayout.setBackgroundResource(R.color.white);
                    } else {
                        titleLayout.setVisibility(View.GONE);
                    }
                }
            });
        }
    }
}
