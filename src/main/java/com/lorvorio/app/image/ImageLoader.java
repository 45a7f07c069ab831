/*
 * Wraps Glide in a few fixed recipes: plain, round avatar, rounded corners, placeholder and
 * uncached loads, each started from the view's own context. The avatar and corner recipes share
 * RoundTransformation, which center-crops to the target size and then draws the bitmap through a
 * rounded-rectangle shape. Its getId includes the radius, so Glide caches each radius separately.
 */
package com.lorvorio.app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.lorvorio.app.R;

/**
 * Loads images into views through Glide. The url may also be a local file path.
 */
public class ImageLoader {

    public static void loadUrlInto(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /**
     * A round avatar, with the default avatar while loading and when there is none.
     */
    public static void loadAvatarView(ImageView imageView, String url) {
        Context context = imageView.getContext();
        // A radius of -1 asks RoundTransformation for a circle.
        Glide.with(context).load(url).placeholder(R.mipmap.ic_user_header).error(R.mipmap.ic_user_header)
                .transform(new RoundTransformation(context, -1)).into(imageView);
    }

    /**
     * Center-cropped, with corners rounded by 4dp.
     */
    public static void loadUrlWithRoundCorners(ImageView imageView, String url) {
        Context context = imageView.getContext();
        // Converts 4dp to pixels, so on a screen of density 3 the radius is 12px.
        float radius = 4 * context.getResources().getDisplayMetrics().density;
        Glide.with(context).load(url).transform(new RoundTransformation(context, radius)).into(imageView);
    }

    /**
     * The placeholder shows while loading and when the image cannot be loaded.
     */
    public static void loadUrlWithPlaceholder(ImageView imageView, String url, int placeholderRes) {
        Glide.with(imageView.getContext()).load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }

    /**
     * Skips both caches, for files that are rewritten under the same path.
     */
    public static void loadUrlNoCache(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imageView);
    }

    /**
     * Center-crops, then clips to rounded corners; a negative radius makes a circle.
     */
    private static class RoundTransformation extends BitmapTransformation {
        private final float radius;

        RoundTransformation(Context context, float radius) {
            super(context);
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Cropping first makes the bitmap exactly the target size so the rounding fits the
            // view. For example, a 400x300 source for a 100x100 view becomes 100x100.
            Bitmap source = TransformationUtils.centerCrop(null, toTransform, outWidth, outHeight);
            int width = source.getWidth();
            int height = source.getHeight();
            // ARGB_8888 keeps an alpha channel, so the corners outside the shape stay transparent.
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The shader paints source pixels wherever the shape is drawn. The shape covers the
            // bitmap exactly, so the CLAMP edges are never stretched.
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // A negative radius uses half the shorter side: for a 100x100 bitmap r is 50, a full
            // circle, while for 120x100 it is also 50, giving half-circle ends on the short sides.
            float r = radius < 0 ? Math.min(width, height) / 2f : radius;
            new Canvas(result).drawRoundRect(new RectF(0, 0, width, height), r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide keys cached results by this id, so two radii never share a cached bitmap.
            return "RoundTransformation" + radius;
        }
    }
}
