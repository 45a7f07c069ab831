/*
 * Launches About from a host supplied by MeTestSupport, follows the started intent, then clicks
 * three rows in turn on the same About activity. opens clicks one row by its text, follows the new
 * intent into WebActivity and checks the loaded URL and, when a title is given, the title bar.
 */
package com.lorvorio.app.ui.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorvorio.app.AppDriver;
import com.lorvorio.app.R;
import com.lorvorio.app.ui.main.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * About opens the agreement, privacy and version pages in the in-app web page, the first
 * two with their titles.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    private static void opens(Activity about, String entry, String url, String title) {
        AppDriver.clickText(about, entry);
        Activity web = AppDriver.followStarted();
        assertEquals(WebActivity.class, web.getClass());
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        // Null skips the title check, so the version page is checked by its URL only.
        if (title != null) {
            assertEquals(title, ((TextView) web.findViewById(R.id.title_content)).getText().toString());
        }
    }

    @Test
    public void opensAgreementPrivacyAndVersion() {
        AboutActivity.launch(MeTestSupport.host());
        // followStarted takes the intent that launch started, giving a real About activity from
        // which each later click starts one more WebActivity.
        Activity about = AppDriver.followStarted();
        opens(about, "用户协议", "http://dev-cms.app.example/#/user_agreement", "用户协议");
        opens(about, "隐私条款", "http://dev-cms.app.example/#/user_privacy", "隐私条款");
        opens(about, "版本信息", "http://dev-cms.app.example/#/version", null);
    }
}
