/*
 * Holds login and lookup helpers that the other publish tests share, plus one end-to-end text
 * post. openPublishDialog taps the bottom bar's third item and logs in with a code read back from
 * the stub server. It returns the publish dialog that the video tests start from. fragment and
 * findGrid search the fragment manager and the view tree, and homeFirstTab reads the home list the
 * post must reach. The test writes two PNGs into Pictures, types text and adds an emoji, picks
 * both images, publishes, and waits for the post on the home tab.
 */
package com.lorvorio.app.ui.publish;

import static com.lorvorio.app.AppDriver.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.app.AppDriver;
import com.lorvorio.app.R;
import com.lorvorio.app.StubServerRule;
import com.lorvorio.app.bean.NewsBean;
import com.lorvorio.app.comm.base.BaseRecyclerAdapter;
import com.lorvorio.app.ui.dialog.LoginDialog;
import com.lorvorio.app.ui.dialog.PublishDialog;
import com.lorvorio.app.ui.main.HomeFragment;
import com.lorvorio.app.ui.main.MainActivity;
import com.lorvorio.app.ui.news.NewsListFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/**
 * The publish button asks for a login, then the text post screen sends text, two picked
 * images and the location; the post shows on the home tab.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishTextActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Returns the first fragment in the top-level manager that is an instance of type, or null.
     * Child fragments are not searched, and an activity that is not a FragmentActivity makes the
     * cast throw.
     */
    static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The publish button of the bottom bar, logged in through the login dialog; gives the publish dialog. */
    static PublishDialog openPublishDialog(Activity main, StubServerRule server) {
        ((ViewGroup) main.findViewById(R.id.navigation_main)).getChildAt(2).performClick();
        // Idling lets the login dialog be added; without this step the lookup on the next line
        // finds no fragment.
        shadowOf(Looper.getMainLooper()).idle();
        View login = fragment(main, LoginDialog.class).getDialog().findViewById(R.id.dialog);
        ((EditText) login.findViewById(R.id.edit_1)).setText("13800000001");
        login.findViewById(R.id.verify_code_button).performClick();
        // The stub server keeps the code it issued per phone and purpose. Waiting for the code
        // confirms the request arrived before it is typed in.
        assertTrue(idleUntil(() -> server.get().codeFor("13800000001", "LOGIN") != null, 5000));
        ((EditText) login.findViewById(R.id.edit_code)).setText(server.get().codeFor("13800000001", "LOGIN"));
        login.findViewById(R.id.dialog_confirm).performClick();
        // Waiting for the publish dialog also means the login reply has been handled.
        assertTrue(idleUntil(() -> fragment(main, PublishDialog.class) != null, 5000));
        return fragment(main, PublishDialog.class);
    }

    /** The items of the home tab's first list (关注, tab 10000: followed users and own posts). */
    static List<?> homeFirstTab(Activity main) {
        // Every child page is cast to NewsListFragment, so a page of another kind throws here. The
        // first page of type 10000 supplies its adapter's items.
        for (Fragment page : fragment(main, HomeFragment.class).getChildFragmentManager().getFragments()) {
            if (((NewsListFragment) page).getType() == 10000) {
                return ((BaseRecyclerAdapter) ((NewsListFragment) page).getRecyclerView().getAdapter()).getItems();
            }
        }
        // Failing here keeps a missing page from passing as an empty list.
        throw new AssertionError("no 关注 page");
    }

    private static void writeImage(File file) throws Exception {
        // mkdirs creates Pictures when it is absent; its result is ignored because it is also
        // false when the directory already exists.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8 × 8 bitmap of all-zero pixels, compressed at full PNG quality, is written as a
            // real image file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void textImagesAndLocationArePublishedToHome() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        writeImage(new File(pictures, "a.png"));
        writeImage(new File(pictures, "b.png"));
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openPublishDialog(main, server).getDialog().findViewById(R.id.button_1).performClick();
        PublishTextActivity publish = (PublishTextActivity) AppDriver.followStarted();

        // The location stand-in's fix shows as the address.
        assertTrue(idleUntil(() -> ((TextView) publish.findViewById(R.id.address)).getText().length() > 0, 5000));
        // The location must show as exactly this text once it has arrived.
        assertEquals("浙江省杭州市西湖区", ((TextView) publish.findViewById(R.id.address)).getText().toString());

        // Text, then an emoji from the panel.
        EditText content = publish.findViewById(R.id.content);
        content.setText("晚霞");
        // Placing the cursor after both characters makes the emoji append at the end.
        content.setSelection(2);
        publish.findViewById(R.id.emoji).performClick();
        // 100 ms of looper time lets the panel be shown before isShown is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View panel = publish.findViewById(R.id.emojicons_layout);
        assertTrue(panel.isShown());
        GridView emoji = findGrid(panel);
        // The first cell's text is read from the adapter, so the check holds whichever emoji the
        // panel lists first.
        String first = ((TextView) emoji.getAdapter().getView(0, null, emoji)).getText().toString();
        emoji.performItemClick(null, 0, 0);
        assertEquals("晚霞" + first, content.getText().toString());

        // Two images from the picker.
        RecyclerView grid = publish.findViewById(R.id.recycler_view);
        // The photo grid's first child opens the image picker.
        grid.getChildAt(0).performClick();
        Activity picker = AppDriver.followStarted();
        GridView photos = findGrid(picker.getWindow().getDecorView());
        photos.performItemClick(null, 0, 0);
        // Picks positions 0 and 1, the first two images listed.
        photos.performItemClick(null, 1, 1);
        // The done button's label counts picks against a maximum of 9, so after two picks it must
        // read exactly 完成 (2/9).
        AppDriver.withText(picker.getWindow().getDecorView(), "完成 (2/9)").performClick();
        assertEquals(2, publish.adapter.getItems().size());

        // title_right sends the post, and the screen closes once the publish succeeds.
        publish.findViewById(R.id.title_right).performClick();
        assertTrue(idleUntil(publish::isFinishing, 5000));

        // The home tab's first list shows the post with its uploaded images.
        assertTrue(idleUntil(() -> !homeFirstTab(main).isEmpty()
                && ((NewsBean) homeFirstTab(main).get(0)).getTitle().equals("晚霞" + first), 5000));
        // The first item is the new post, found by its title above.
        NewsBean post = (NewsBean) homeFirstTab(main).get(0);
        assertEquals(2, post.getImages().size());
        // A URL containing /files/ shows that the image points at what the server stored, not at
        // the local file.
        assertTrue(post.getImages().get(0).getUrl().contains("/files/"));
    }

    /**
     * Searches depth-first in child order and returns the first GridView, which may be the root
     * itself, or null if there is none.
     */
    static GridView findGrid(View root) {
        if (root instanceof GridView) {
            return (GridView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                GridView found = findGrid(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
