/*
 * Opens About directly, clicks the row carrying the agreement label and follows the started intent
 * into WebActivity. It then checks the title bar text, the URL the WebView last loaded as recorded
 * by Robolectric's shadow, that JavaScript is on, and that the title bar's left button finishes
 * the page.
 */
package com.lorvorio.app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorvorio.app.AppDriver;
import com.lorvorio.app.R;
import com.lorvorio.app.ui.me.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The in-app web page: the About screen's "用户协议" row opens the agreement page in a WebView
 * under a title bar with that title, whose back ends the page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void opensUrlWithTitle() {
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ArrayList<View> rows = new ArrayList<>();
        // Collects every view whose text contains the label; the first match is clicked, and an
        // empty list would throw on get(0).
        about.getWindow().getDecorView().findViewsWithText(rows, "用户协议", View.FIND_VIEWS_WITH_TEXT);
        rows.get(0).performClick();

        Activity web = AppDriver.followStarted();
        assertEquals(WebActivity.class, web.getClass());
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.title_content)).getText().toString());
        WebView page = web.findViewById(R.id.web_view);
        assertEquals("http://dev-cms.app.example/#/user_agreement", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());

        // title_left acts as back and finishes the activity.
        web.findViewById(R.id.title_left).performClick();
        assertTrue(web.isFinishing());
    }
}
