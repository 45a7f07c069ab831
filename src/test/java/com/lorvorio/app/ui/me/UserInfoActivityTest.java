/*
 * Takes a signed-in user from the Me tab into the profile editor and changes each field through
 * its own dialog or picker, then checks both the labels and the record on the stub server. row()
 * taps the parent of a field so that the row's click handler runs, and editText() drives the
 * shared EditInfoDialog. grid() searches the photo picker's window for its GridView. Every change
 * sends its own user/update, so the test waits for the last one, the hometown, before reading the
 * stored record.
 */
package com.lorvorio.app.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.lorvorio.app.AppDriver;
import com.lorvorio.app.R;
import com.lorvorio.app.StubClient;
import com.lorvorio.app.StubServerRule;
import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.comm.AppConfig;
import com.lorvorio.app.ui.dialog.AccountSteps;
import com.lorvorio.app.ui.dialog.EditInfoDialog;
import com.lorvorio.app.ui.dialog.SexDialog;
import com.lorvorio.app.ui.main.MeFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

/**
 * Editing one's own profile (avatar, nickname, signature, sex, birthday, hometown); each
 * change is shown and saved with user/update.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /** Taps the row (android:onClick) holding the view with this id. */
    private static void row(Activity screen, int id) {
        ((View) screen.findViewById(id).getParent()).performClick();
    }

    /**
     * Opens the row's EditInfoDialog, types into its content field and confirms; the new text is
     * later expected both on the label and at the server.
     */
    private static void editText(FragmentActivity screen, int row, String text) {
        row(screen, row);
        View dialog = AccountSteps.shown(screen, EditInfoDialog.class).getView();
        AccountSteps.type(dialog, R.id.dialog_content, text);
        dialog.findViewById(R.id.dialog_confirm).performClick();
    }

    /**
     * Depth-first search returning the first GridView in a view tree, or null if there is none;
     * for a leaf that is not a ViewGroup the loop condition fails at once.
     */
    private static GridView grid(View v) {
        if (v instanceof GridView) {
            return (GridView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            GridView found = grid(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void editsEachFieldAndSavesIt() throws IOException {
        UserBean user = StubClient.loginApp(server, "13800000003");
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // Writes an 8x8 PNG named me.png into the public pictures folder so the photo picker has
        // an image to offer; the uploaded header is later expected to end in _me.png.
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "me.png"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Starts the main screen on the 我的 tab; the user row turns visible only once the signed-in
        // state is shown, hence the wait.
        FragmentActivity main = AccountSteps.mainAt("我的");
        View me = AccountSteps.pageView(main, MeFragment.class);
        AccountSteps.waitFor("the logged-in view", () -> me.findViewById(R.id.user_layout).getVisibility() == View.VISIBLE);
        me.findViewById(R.id.user_layout).performClick();
        // The user row opens the user's own page, whose edit entry leads to UserInfoActivity.
        AppDriver.followStarted().findViewById(R.id.user_info_edit).performClick();
        FragmentActivity screen = (FragmentActivity) AppDriver.followStarted();
        assertTrue(screen instanceof UserInfoActivity);
        assertEquals("天河拍客", ((TextView) screen.findViewById(R.id.user_name)).getText().toString());

        row(screen, R.id.icon);
        // The icon row starts a picker activity; the first cell of its grid is the picture written
        // above.
        GridView photos = grid(AppDriver.followStarted().getWindow().getDecorView());
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        // Waits until the current user's header points at the uploaded file, so the upload has
        // finished before the other edits.
        AccountSteps.waitFor("the uploaded avatar", () -> AppConfig.getCurrentUser().getHeader().endsWith("_me.png"));
        editText(screen, R.id.user_name, "天河新名字");
        editText(screen, R.id.details, "爱拍城市的夜");
        // Choosing female in SexDialog is expected to store sex "1", both at the server and in
        // AppConfig's current user.
        row(screen, R.id.sex);
        AccountSteps.shown(screen, SexDialog.class).getView().findViewById(R.id.female).performClick();
        row(screen, R.id.date);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MAY is month index 4, so the label reads 1990-05-20; the positive button
        // applies the date.
        date.updateDate(1990, Calendar.MAY, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        row(screen, R.id.hometown);
        AccountSteps.pickHometown(screen, "浙江省", "宁波市", "海曙区", "南门街道");

        assertEquals("天河新名字", ((TextView) screen.findViewById(R.id.user_name)).getText().toString());
        assertEquals("爱拍城市的夜", ((TextView) screen.findViewById(R.id.details)).getText().toString());
        assertEquals("1990-05-20", ((TextView) screen.findViewById(R.id.date)).getText().toString());
        // Each level of the hometown label is followed by a space, and this time the server copy
        // keeps that form as well.
        assertEquals("浙江省 宁波市 海曙区 南门街道 ", ((TextView) screen.findViewById(R.id.hometown)).getText().toString());
        // String.valueOf of a JsonElement gives its JSON text, so the code is compared with its
        // quotes; until the hometown update reaches the server the text differs and the wait
        // continues.
        AccountSteps.waitFor("the last user/update", () -> "\"330203001\"".equals(String.valueOf(AccountSteps.userAtServer(user.getId()).get("hometownCode"))));
        JsonObject stored = AccountSteps.userAtServer(user.getId());
        // Builds local midnight of that day with all other fields cleared, which is the
        // millisecond value the server is expected to hold.
        Calendar birthday = Calendar.getInstance();
        birthday.clear();
        birthday.set(1990, Calendar.MAY, 20);
        assertEquals("天河新名字", stored.get("name").getAsString());
        assertEquals("爱拍城市的夜", stored.get("details").getAsString());
        assertEquals("1", stored.get("sex").getAsString());
        assertEquals(birthday.getTimeInMillis(), stored.get("birthday").getAsLong());
        assertEquals("浙江省 宁波市 海曙区 南门街道 ", stored.get("hometown").getAsString());
        // The stored header must equal the one the app now uses, which ties the upload to the
        // saved profile.
        assertEquals(AppConfig.getCurrentUser().getHeader(), stored.get("header").getAsString());
        assertEquals("1", AppConfig.getCurrentUser().getSex());
    }
}
