/*
 * Drives a signed-out first launch through the three setup pages on the main looper, then checks
 * both the local session and the record the stub server holds. page() idles the looper before each
 * lookup, so a fragment swapped in by a click has been committed. AccountSteps.waitFor polls for
 * the steps that wait on server replies. The order is fixed: gender, then interests, then
 * hometown, each shown in turn in the activity's content container.
 */
package com.lorvorio.app.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lorvorio.app.AppDriver;
import com.lorvorio.app.R;
import com.lorvorio.app.StubServerRule;
import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.plugin.HometownStore;
import com.lorvorio.app.plugin.UserSession;
import com.lorvorio.app.ui.dialog.AccountSteps;
import com.lorvorio.app.ui.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

/**
 * First run: the gender page signs in anonymously, the interests page offers the server's
 * tags, the hometown page takes a place from the address database, and user/init sends it all
 * before the main screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SetupHometownActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Returns the fragment now in the content container; idling first runs queued transactions, so
     * a page swapped in by a click is already visible.
     */
    private static Fragment page(Activity setup) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentActivity) setup).getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void genderInterestsAndHometownAreSentThenMainOpens() {
        // With an empty UserBean in the session, launch is expected to lead to the setup screen,
        // as the GenderFragment assert below checks.
        UserSession.getInstance().setUser(new UserBean());
        AppDriver.launch();
        // One second of looper time lets delayed work posted during launch run before the started
        // activity is followed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        FragmentActivity setup = (FragmentActivity) AppDriver.followStarted();
        assertTrue(page(setup) instanceof GenderFragment);

        setup.findViewById(R.id.female).performClick();
        AccountSteps.waitFor("the interests page", () -> page(setup) instanceof InterestFragment);
        RecyclerView tags = setup.findViewById(R.id.recycler_view);
        // Tags arrive from the server asynchronously, so all eight rows must be bound before any
        // are read.
        AccountSteps.waitFor("the tags", () -> tags.getChildCount() == 8);
        assertEquals("美食", ((TextView) tags.getChildAt(1).findViewById(R.id.checkbox)).getText().toString());
        // Rows 1 and 3 are ticked; the final asserts expect them to be sent as likes types 2 and
        // 4.
        tags.getChildAt(1).performClick();
        tags.getChildAt(3).performClick();
        setup.findViewById(R.id.button).performClick();
        assertTrue(page(setup) instanceof HometownFragment);

        setup.findViewById(R.id.pick).performClick();
        AccountSteps.pickHometown(setup, "浙江省", "杭州市", "西湖区", "北山街道");
        // The picker ends each of the four levels with a space, so the label ends in one; the
        // server copy checked below has none.
        assertEquals("浙江省 杭州市 西湖区 北山街道 ", ((TextView) setup.findViewById(R.id.pick)).getText().toString());
        setup.findViewById(R.id.button).performClick();
        // The setup activity finishing is the signal that the last step has run.
        AccountSteps.waitFor("the main screen", setup::isFinishing);

        assertEquals(MainActivity.class, AppDriver.followStarted().getClass());
        assertTrue(HometownStore.hasHometown());
        UserBean session = UserSession.getInstance().getUser();
        assertEquals(1, session.getGender());
        assertEquals(Arrays.asList(2, 4), session.getLikesTypes());
        // Reads the record from the stub server, so these checks show that the picked place and
        // its code were sent, not only shown.
        JsonObject stored = AccountSteps.userAtServer(session.getId());
        assertEquals("浙江省 杭州市 西湖区 北山街道", stored.get("hometown").getAsString());
        assertEquals("330106001", stored.get("hometownCode").getAsString());
    }
}
