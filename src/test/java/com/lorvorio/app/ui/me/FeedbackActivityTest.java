/*
 * Submits feedback with a gallery photo. A PNG from the stub server's files is copied into the
 * emulated public Pictures directory so the picker has something to list. The form in pager tab 0
 * gets its text, and the first photo cell opens the picker. The picker's views are reached by
 * position: the last child of its root is the grid, and a click on the first child returns the
 * selection. After sending, the upload is fetched back from the stub server, and tab 1 must hold a
 * created FAQ fragment.
 */
package com.lorvorio.app.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorvorio.app.AppDriver;
import com.lorvorio.app.R;
import com.lorvorio.app.StubClient;
import com.lorvorio.app.StubServerRule;
import com.lorvorio.app.comm.AppConfig;
import com.lorvorio.app.comm.base.TabFragmentAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import cn.finalteam.galleryfinal.PhotoSelectActivity;

/**
 * Feedback text with a photo picked from the gallery is uploaded and sent (user/feedback);
 * the FAQ tab shows its page.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void sendsFeedbackWithPhotoAndShowsFaq() throws IOException {
        StubClient.loginApp(server, "13800000001");
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // Files.copy fails if shot.png already exists, so the directory must start without it.
        Files.copy(Paths.get("stubs/server/files/picture.png"), new File(pictures, "shot.png").toPath());

        FeedbackActivity.launch(MeTestSupport.host());
        FeedbackActivity feedback = (FeedbackActivity) AppDriver.followStarted();
        ViewPager pager = feedback.findViewById(R.id.view_pager);
        View form = ((TabFragmentAdapter) pager.getAdapter()).getItem(0).getView();
        ((EditText) form.findViewById(R.id.content)).setText("视频有时卡顿");
        RecyclerView photos = form.findViewById(R.id.recycler_view);
        FriendsActivityTest.layout(photos);
        // The first cell opens the picker; after one photo is chosen the adapter reports 2, so one
        // cell beyond the photo stays in the list.
        photos.getChildAt(0).performClick();

        Activity picker = AppDriver.followStarted();
        assertTrue(picker instanceof PhotoSelectActivity);
        LinearLayout root = (LinearLayout) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) root.getChildAt(root.getChildCount() - 1);
        // Selects position 0, the picture copied above; the clicked view is passed as null and the
        // test relies on the grid's item listener alone.
        grid.performItemClick(null, 0, 0);
        root.getChildAt(0).performClick();
        assertTrue(AppDriver.idleUntil(() -> photos.getAdapter().getItemCount() == 2, 2000));

        form.findViewById(R.id.confirm).performClick();
        assertTrue(AppDriver.idleUntil(feedback::isFinishing, 5000));
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        // The test expects the upload under files/ with a 1_ prefix and the original file name; a
        // 200 response proves it reached the server.
        HttpURLConnection uploaded = (HttpURLConnection) new URL(AppConfig.getBaseUrl() + "files/1_shot.png").openConnection();
        assertEquals(200, uploaded.getResponseCode());

        pager.setCurrentItem(1);
        assertTrue(((TabFragmentAdapter) pager.getAdapter()).getItem(1) instanceof FaqFragment);
        // A non-null view shows the FAQ page was created once the pager moved to it, not just
        // listed in the adapter.
        assertTrue(((TabFragmentAdapter) pager.getAdapter()).getItem(1).getView() != null);
    }
}
