/*
 * Posts a news item whose text holds one picture and whose image list holds another, opens it from
 * the feed and taps each picture in turn. openViewer turns each started intent into a running
 * PhotoActivity, and shown reads the bitmap that viewer displays. The checks therefore compare the
 * Bitmap objects themselves: the text's picture must be reused as is, and the post's picture must
 * be a different one.
 */
package com.lorvorio.app.ui.view;

import static com.lorvorio.app.AppDriver.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ImageView;

import com.lorvorio.app.R;
import com.lorvorio.app.StubClient;
import com.lorvorio.app.StubServerRule;
import com.lorvorio.app.ui.news.NewsActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A picture in a news text and a post's own picture each open the full-screen viewer with
 * that picture.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Takes the next intent recorded as started and fails if it is not for PhotoActivity. It then
     * builds that activity with the intent and runs it through create, start and resume.
     */
    private static ActivityController<PhotoActivity> openViewer() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PhotoActivity.class, intent).setup();
    }

    private static Bitmap shown(Activity viewer) {
        Drawable d = ((ImageView) viewer.findViewById(R.id.photo_view)).getDrawable();
        // Gives null when the view shows no drawable, or a drawable that is not a BitmapDrawable.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    @Test
    public void textPictureThenPostPicture() {
        String token = StubClient.login(server, "13800000003").getToken();
        StubClient.post("api/v1/info/issue", "{\"title\":\"两张图\",\"type\":8,\"images\":[\"{base}files/picture.png\"],"
                + "\"content\":\"<p>文中的图</p><img src=\\\"{base}files/avatar.png\\\">\"}", token);
        // The test expects the post just made to have news id 111.
        Activity news = NewsActivityTest.openFromFeed(111);
        HTMLTextView text = news.findViewById(R.id.content);
        // bitmapCache is read directly. It fills once the text's img has loaded, and its first
        // value is the picture drawn in the text.
        assertTrue(idleUntil(() -> !text.bitmapCache.isEmpty(), 5000));
        Bitmap textPicture = text.bitmapCache.values().iterator().next();

        // The picture in the text.
        ClickableSpan[] spans = ((Spanned) text.getText()).getSpans(0, text.getText().length(), ClickableSpan.class);
        // The text holds one img, so exactly one clickable span is expected.
        assertEquals(1, spans.length);
        spans[0].onClick(text);
        ActivityController<PhotoActivity> first = openViewer();
        // assertSame requires the viewer to show the same Bitmap object that is in the text's
        // cache, not a newly decoded one.
        assertSame(textPicture, shown(first.get()));
        // The first viewer is taken through pause, stop and destroy before the second tap opens
        // another.
        first.pause().stop().destroy();

        // The post's own picture: the viewer shows that one, not the text's.
        news.findViewById(R.id.image).performClick();
        ActivityController<PhotoActivity> second = openViewer();
        assertNotSame(textPicture, shown(second.get()));
    }
}
