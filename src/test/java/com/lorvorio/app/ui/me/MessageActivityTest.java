/*
 * Creates three notices for the logged-in user at the stub server: a follow and two comments by a
 * second account, one on info 109 and one on info 101. It then opens the message list and waits
 * for all three. Opening the list must also reset the server's newMessageCount to 0. The rows are
 * laid out and tapped through opened(), which clicks a view and reports the class of the started
 * activity, telling the news page, the video player and the user page apart. Finally the follow
 * row's check box follows back, confirmed through queryUserInfo.
 */
package com.lorvorio.app.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.app.AppDriver;
import com.lorvorio.app.R;
import com.lorvorio.app.StubClient;
import com.lorvorio.app.StubServerRule;
import com.lorvorio.app.bean.UserBean;
import com.lorvorio.app.ui.news.NewsActivity;
import com.lorvorio.app.ui.video.VideoPlayerActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/**
 * Messages (message/getMessageList) are marked read (message/updateStatus); a follow
 * notice follows back, a comment on a video opens the player, one on an article the news page, and
 * the avatar the user's page.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private static String opened(View view) {
        view.performClick();
        // A click that starts nothing leaves a null intent, and the test fails here.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void listsMessagesFollowsBackAndOpensTargets() {
        UserBean me = StubClient.loginApp(server, "13800000001");
        UserBean other = StubClient.login(server, "13800000002");
        StubClient.post("api/v1/user/attention", "{\"userId\":1,\"operation\":1}", other.getToken());
        StubClient.post("api/v1/comment/create", "{\"infoId\":109,\"content\":\"好吃\"}", other.getToken());
        StubClient.post("api/v1/comment/create", "{\"infoId\":101,\"content\":\"去过\"}", other.getToken());

        MessageActivity.start(MeTestSupport.host());
        MessageActivity messages = (MessageActivity) AppDriver.followStarted();
        RecyclerView list = messages.findViewById(R.id.swipe_target);
        assertTrue(AppDriver.idleUntil(() -> list.getAdapter().getItemCount() == 3, 5000));
        // Checked through the server, so the test proves the read status was sent, not just shown.
        assertEquals(0, StubClient.post("api/v1/user/getUserInfo", "{}", me.getToken())
                .getAsJsonObject("data").get("newMessageCount").getAsInt());

        FriendsActivityTest.layout(list);
        // Rows are in reverse order of creation: the last comment (on 101) comes first, and the
        // follow notice, created first, comes last.
        View article = list.getChildAt(0), video = list.getChildAt(1), follow = list.getChildAt(2);
        assertEquals("去过", ((TextView) article.findViewById(R.id.content)).getText().toString());
        assertEquals(NewsActivity.class.getName(), opened(article));
        assertEquals(VideoPlayerActivity.class.getName(), opened(video));
        assertEquals(UserActivity.class.getName(), opened(follow.findViewById(R.id.icon)));

        CheckBox back = follow.findViewById(R.id.attention);
        assertEquals("关注", back.getText().toString());
        back.performClick();
        // The server is polled until it reports the follow, and only then is the button's label
        // checked.
        assertTrue(AppDriver.idleUntil(() -> StubClient.post("api/v1/user/queryUserInfo", "{\"userId\":2}", me.getToken())
                .getAsJsonObject("data").get("isAttention").getAsBoolean(), 5000));
        assertEquals("已关注", back.getText().toString());
    }

    @Test
    public void showsAPageWithoutListAsEmpty() throws IOException {
        StubClient.loginApp(server, "13800000001");
        // Points the app at a local server whose reply has totalCount 0 and no list; the message
        // screen must then show its empty state.
        HttpServer http = AppDriver.answering("{\"totalCount\":0}");
        MessageActivity.start(MeTestSupport.host());
        assertTrue(AppDriver.shownEmpty(AppDriver.followStarted().findViewById(android.R.id.content)));
        http.stop(0);
    }
}
