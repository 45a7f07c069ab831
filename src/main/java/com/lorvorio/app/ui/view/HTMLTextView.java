/*
 * Text view that shows HTML with network images and can add letter spacing by inserting narrow
 * no-break spaces. setText(String) parses the HTML on an AsyncTask. For each image, the image
 * getter returns an empty LevelListDrawable and posts a Glide load to the top activity's UI
 * thread; when the load finishes, the drawable is filled, sized to the content width, and the text
 * is set again. A click span on an image opens PhotoActivity with the cached bitmap once it has
 * loaded. sourceText holds the last parsed or given text and is what getText returns, while the
 * spaced version exists only in the displayed text.
 */
package com.lorvorio.app.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lorvorio.app.R;
import com.lorvorio.app.comm.base.BaseFragmentActivity;
import com.lorvorio.app.util.DensityUtils;
import com.lorvorio.app.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import org.xml.sax.XMLReader;

public class HTMLTextView extends AppCompatTextView {

    /**
     * The value used for the space scale in rebuildSpans. initView sets it to 2 dp in pixels.
     */
    private float spacing = Defaults.DEFAULT_SPACING;

    /**
     * Holds the unspaced text. Because getText returns it, callers never see the inserted spaces.
     */
    private CharSequence sourceText = "";

    public HTMLTextView(Context context) {
        super(context);
        initView();
    }

    public HTMLTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HTMLTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public class Defaults {
        public static final float DEFAULT_SPACING = 0.0f;
    }

    private void initView(){
        // Default size and color come from app resources. setLineSpacing adds 2 dp to each line
        // with a multiplier of 1.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimen(R.dimen.txt_16, getContext()));
        this.setTextColor(ResourceUtils.getColor(R.color.txt_1, getContext()));
        //设置行距
        float lineSpace = DensityUtils.dpToPx(2,getContext());
        setLineSpacing(lineSpace, 1);
        // This also runs rebuildSpans on the empty sourceText, which sets an empty spannable text.
        setSpacing(lineSpace);
    }

    /**
     * 判断是否全为英文字母
     */
    public static boolean isLetters(String word) {
        // The * also matches an empty string. Callers pass one character, so in practice this
        // tests for a single ASCII letter.
        String regex = "^[a-zA-Z]*";
        return word.matches(regex);
    }

    /**
     * Adds a no-break space after each character unless it and the next one are both ASCII
     * letters. Each added space is then scaled to (spacing + 1) / 10 of its width. With "中文" and
     * spacing 6, the space at index 1 is drawn at 0.7 width.
     */
    private void rebuildSpans() {
        // sourceText is null only after setTextSpacing(null); in that case the text on screen is
        // left as it was.
        if (this.sourceText == null) return;
        final StringBuilder finalText = new StringBuilder();
        final ArrayList<Integer> spaces = new ArrayList<>();
        for (int i = 0; i < sourceText.length(); i++) {
            finalText.append(sourceText.charAt(i));
            // 如果所输入的不是英文字母，就中间添加一个空格
            if (!(i + 1 < sourceText.length())) continue;
            if (isLetters("" + sourceText.charAt(i)) && isLetters("" + sourceText.charAt(i + 1))) {

            } else {
                // 加一个空格
                finalText.append("\u00a0");
                // This index in finalText is the same index in output, because output is built
                // from finalText unchanged.
                spaces.add(finalText.length() - 1);
            }

        }
        final SpannableString output = new SpannableString(finalText.toString());
        //spaces是加的空格在finalText中的位置
        if (output.length() > 1) {
            for (int i : spaces) {
                // The scale is (spacing + 1) / 10, so spacing 9 keeps a space at full width and
                // spacing 0 shrinks it to a tenth.
                output.setSpan(new ScaleXSpan(((spacing + 1) / 10)), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // The superclass setter is used so that sourceText keeps the unspaced text.
        super.setText(output, BufferType.SPANNABLE);

    }

    public float getSpacing() {
        return spacing;
    }

    /**
     * Returns the source text, not the spaced text on screen. After an HTML parse, this is the
     * parsed Spanned.
     */
    @Override
    public CharSequence getText() {
        return sourceText;
    }

    public void setSpacing(final float spacing) {
        this.spacing = spacing;
        rebuildSpans();
    }


    /**
     * Overload for raw HTML. Parsing runs off the main thread, so until it finishes getText
     * returns the old text. A null argument skips parsing, but the link movement method is still
     * set.
     */
    public void setText(String text) {
        if(text != null){
            new HtmlParseTask().execute(text);
        }
        // LinkMovementMethod routes taps to clickable spans such as ImageClickSpan.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Plain-text entry that shows the text with spacing applied at once, on the calling thread.
     */
    public void setTextSpacing(final CharSequence text) {
        this.sourceText = text;
        rebuildSpans();
    }

    /**
     * 显示网络图片
     */
    ConcurrentHashMap<String, LevelListDrawable> drawableCache = new ConcurrentHashMap<>();

    /**
     * Loaded bitmaps keyed by image URL, read by ImageClickSpan. A URL with no entry yet opens
     * nothing.
     */
    HashMap<String, Bitmap> bitmapCache = new HashMap<>();

    class HtmlParseTask extends AsyncTask<String, Integer, Void> {

        @Override
        protected Void doInBackground(String... params) {
            // fromHtml calls the image getter and tag handler during this call, so both run on the
            // worker thread. sourceText is written here before onPostExecute reads it on the UI
            // thread.
            sourceText = Html.fromHtml(params[0], new HtmlImageGetter(HTMLTextView.this), new ImageTagHandler(getContext()));
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // This resolves to the CharSequence setText, so the parsed HTML is shown as it is,
            // without the spacing spans.
            HTMLTextView.this.setText(sourceText);
        }
    }

    class HtmlImageGetter implements Html.ImageGetter {
        final HTMLTextView textView;

        HtmlImageGetter(HTMLTextView tv) {
            textView = tv;
        }

        @Override
        public Drawable getDrawable(String source) {
            // The empty drawable returned here is the same object the Glide target later looks up
            // by source and fills.
            drawableCache.put(source, new LevelListDrawable());

            // Glide is started from the UI thread through the top activity. With no top activity,
            // the image stays empty.
            Activity topActivity = BaseFragmentActivity.getTopActivity();
            if (topActivity != null) {
                topActivity.runOnUiThread(new ImageLoadRunnable(this, source));
            }

            return drawableCache.get(source);
        }
    }

    /**
     * Carries the getter and the URL to the UI thread, so the Glide target can reach the view and
     * the cache entry.
     */
    class ImageLoadRunnable implements Runnable {
        final HtmlImageGetter getter;

        final String url;

        ImageLoadRunnable(HtmlImageGetter getter, String url) {
            this.getter = getter;
            this.url = url;
        }

        @Override
        public void run() {
            // The parse may end after its screen is closed; Glide loads for no destroyed activity.
            Context context = this.getter.textView.getContext();
            if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                return;
            }
            Glide.with(context)
                    .load(this.url)
                    .asBitmap()
                    .into(new ImageLoadTarget(this));
        }
    }

    /**
     * Glide target for one image. It runs on the UI thread when the bitmap arrives.
     */
    class ImageLoadTarget extends SimpleTarget<Bitmap> {
        final ImageLoadRunnable runnable;

        ImageLoadTarget(ImageLoadRunnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            final HTMLTextView textView = this.runnable.getter.textView;
            LevelListDrawable drawable = textView.drawableCache.get(this.runnable.url);
            int border = 0;
            // The image is scaled to the content width with its aspect ratio kept. With a width of
            // 1000, padding of 20 on each side and a 480×320 bitmap, the ratio is 960/480 = 2 and
            // the height is 640.
            int drawWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
            float ratio = (float) drawWidth / resource.getWidth();
            int drawHeight = (int) (resource.getHeight() * ratio);
            // The bitmap is placed at level 1 and setLevel(1) switches to it. Until then the
            // drawable showed nothing.
            drawable.addLevel(1, 1, new BitmapDrawable(resource));
            drawable.setBounds(border, border, drawWidth, drawHeight);
            drawable.setLevel(1);

            textView.invalidate();
            // Setting the same text again makes the view lay out the image span with its new
            // bounds.
            textView.setText(textView.getText());

            textView.bitmapCache.put(this.runnable.url, resource);

        }
    }

    public class ImageTagHandler implements Html.TagHandler {

        private Context appContext;

        public ImageTagHandler(Context context) {
            // Keeps the application context rather than the context passed in.
            appContext = context.getApplicationContext();
        }

        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            if (tag.toLowerCase(Locale.getDefault()).equals("img")) {
                int len = output.length();
                // Takes the ImageSpan on the last character of output and puts a click span for
                // its source on that same character.
                ImageSpan[] images = output.getSpans(len - 1, len, ImageSpan.class);
                String imgURL = images[0].getSource();
                output.setSpan(new ImageClickSpan(appContext, imgURL), len - 1, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /*即需要重写ClickSpan*/
    private class ImageClickSpan extends ClickableSpan {

        private Context context;

        private String imageUrl;

        public ImageClickSpan(Context context, String imageUrl) {
            this.context = context;
            this.imageUrl = imageUrl;
        }

        @Override
        public void onClick(View widget) {
            // Opens the viewer only once the bitmap is cached. It uses the view's context, not the
            // stored one.
            if (bitmapCache.containsKey(imageUrl)) {
                PhotoActivity.startWithBitmap(getContext(), bitmapCache.get(imageUrl));
            }
        }
    }
}
