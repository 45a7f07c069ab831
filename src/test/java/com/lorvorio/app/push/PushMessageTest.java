/*
 * Drives push messages through the app's entry points against the stub server. The first test
 * feeds a raw message body to UmengNotificationService. It takes the service intent that this
 * service hands on and starts MyNotificationService with it, then opens the vendor-channel
 * activity with the same body. The tap helper calls the click handler registered with PushAgent
 * and follows the splash screen. It collects every activity started after that, keyed by class
 * name, and the second test reads the item's intent out of that map.
 */
package com.lorvorio.app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lorvorio.app.AppDriver;
import com.lorvorio.app.R;
import com.lorvorio.app.StubServerRule;
import com.lorvorio.app.ui.main.SplashActivity;
import com.lorvorio.app.ui.news.NewsActivity;
import com.lorvorio.app.ui.news.NewsImageActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * Push messages reach the app: a message goes through the app's Umeng message service to
 * MyNotificationService, a vendor-channel tap shows its body, and a tapped notification opens the
 * app and then the item it names (albums in NewsImageActivity, the rest in NewsActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * A message of type 5 for item 105, used both by the service path and by the vendor-channel
     * activity.
     */
    private static final String BODY = "{\"msg_id\":\"m1\",\"extra\":{\"type\":\"5\",\"id\":\"105\"}}";

    @Test
    public void messageReachesTheAppsHandlers() {
        Application app = RuntimeEnvironment.getApplication();
        // startCommand(0, 1) delivers the intent once with start id 1, as the system would after
        // create().
        Robolectric.buildService(UmengNotificationService.class, new Intent(app, UmengNotificationService.class).putExtra("body", BODY))
                .create().startCommand(0, 1);
        // The message service does not handle the message itself; it starts another service, which
        // is read here from the shadow application's queue of started services.
        Intent handed = shadowOf(app).getNextStartedService();
        assertEquals(MyNotificationService.class.getName(), handed.getComponent().getClassName());
        // Reuses the handed-on intent so that MyNotificationService gets exactly the extras the
        // first service put there.
        Robolectric.buildService(MyNotificationService.class, handed).create().startCommand(0, 1);
        assertEquals("m1", MyNotificationService.lastMessage.msg_id);
        assertEquals("105", MyNotificationService.lastMessage.extra.get("id"));

        // setup() runs create, start and resume, so the activity has built its content before the
        // looper is drained.
        Activity vendorTap = Robolectric.buildActivity(MipushTestActivity.class,
                new Intent(app, MipushTestActivity.class).putExtra("body", BODY)).setup().get();
        // Idles the main looper so that anything the activity posted while reading the body has
        // run before its view is checked.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = vendorTap.findViewById(android.R.id.content);
        assertEquals(BODY, ((TextView) content.getChildAt(0)).getText().toString());
    }

    /** Taps a notification for the item while the app is not running; returns the activities the app opened, by class. */
    private static Map<String, Intent> tap(String type, String id) throws JSONException {
        Application app = RuntimeEnvironment.getApplication();
        // The message is built by hand so the caller picks the type and id; the notification is
        // handled on the application context, as a tap arrives while no activity is open.
        PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app,
                new UMessage(new JSONObject("{\"msg_id\":\"m2\",\"extra\":{\"type\":\"" + type + "\",\"id\":\"" + id + "\"}}")));
        // The tap must first bring up SplashActivity; followStarted takes that started intent and
        // creates the activity.
        assertEquals(SplashActivity.class, AppDriver.followStarted().getClass());
        // Advances the main looper clock by 3 s so that work SplashActivity posted with a delay
        // runs and starts the next activities.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Map<String, Intent> opened = new HashMap<>();
        // Drains every activity started so far; if two share a class, the later intent replaces
        // the earlier one in the map.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            opened.put(next.getComponent().getClassName(), next);
        }
        return opened;
    }

    @Test
    public void tappedNotificationOpensItsItem() throws JSONException {
        // Type 5 is expected to open NewsImageActivity; the map lookup returns null if it went
        // elsewhere, which the next line reports.
        Intent album = tap("5", "105").get(NewsImageActivity.class.getName());
        assertNotNull("the album was not opened", album);
        assertEquals(105, album.getIntExtra("NEWS_ID", 0));
        Activity shown = AppDriver.start(album);
        ViewPager pages = shown.findViewById(R.id.view_pager);
        // The album counts as shown once the ViewPager has an adapter with at least one page,
        // waiting up to 5 s for the server reply.
        assertTrue(AppDriver.idleUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() > 0, 5000));

        // A second tap in the same test; here type 1 is expected to go to NewsActivity with its id
        // as an int extra.
        Intent text = tap("1", "101").get(NewsActivity.class.getName());
        assertNotNull("the news item was not opened", text);
        assertEquals(101, text.getIntExtra("NEWS_ID", 0));
    }
}
