/*
 * Checks a message left on another user's board from end to end. User 10003's profile opens the
 * board, and the post is checked on the server and in the board list. The author then logs out,
 * and the board's owner logs in to find the same text among their notifications. The order
 * matters, because the second login reads the rows the first user's post created.
 */
package com.telvavex.mkyd.ui.mine;

import static com.telvavex.mkyd.testing.AppTestRule.click;
import static com.telvavex.mkyd.testing.AppTestRule.clickLater;
import static com.telvavex.mkyd.testing.AppTestRule.next;
import static com.telvavex.mkyd.testing.AppTestRule.waitFor;
import static com.telvavex.mkyd.testing.AppTestRule.withText;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.mokafree.mkxs.R;
import com.telvavex.mkyd.testing.AppTestRule;
import com.telvavex.mkyd.ui.mine.activity.ConversationActivity;
import com.telvavex.mkyd.ui.login.activity.LoginActivity;
import com.telvavex.mkyd.ui.mine.activity.MyCreateMessageActivity;
import com.telvavex.mkyd.ui.mine.activity.MyNotificationActivity;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * On another user's profile the message button opens their message board; a message
 * written there is stored on the server, the board lists it and the board's owner is notified.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTalksJobTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void messageLeftOnProfileBoardIsListedAndNotified() throws Exception {
        app.logIn(AppTestRule.PHONE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherUserInfoActivity.class)
                .putExtra("otherUserid", "10003");
        // The profile is built straight from an intent carrying the otherUserid extra.
        OtherUserInfoActivity profile = Robolectric.buildActivity(OtherUserInfoActivity.class, intent).setup().get();
        click(profile.findViewById(R.id.img_conversation));
        ConversationActivity board = next(profile);
        // The board is taken as loaded once its 留言 entry is drawn.
        waitFor(() -> withText(board.getWindow().getDecorView(), "留言") != null);

        click(board.findViewById(R.id.ll_create));
        MyCreateMessageActivity create = next(board);
        ((EditText) create.findViewById(R.id.et_message)).setText("读完了你的新书，很喜欢");
        // The publish action is found by its 发布 text inside the title bar, not by an id.
        clickLater(withText(create.findViewById(R.id.title_bar), "发布"));
        // The compose screen finishes after publishing, which marks the request as done.
        waitFor(create::isFinishing);

        // One talks row addressed to 10003 through enduserid, with exactly this text.
        assertEquals(1, app.server.rows("talks", "enduserid", "10003", "content", "读完了你的新书，很喜欢").size());
        // The board, still open, must list the new message.
        waitFor(() -> withText(board.getWindow().getDecorView(), "读完了你的新书，很喜欢") != null);

        app.logOut();
        // This second login must belong to user 10003, the board's owner, for the notice to be
        // theirs.
        LoginActivity author = app.logIn("13800000003");
        // Opens the notification list from the log-in screen of the new session.
        MyNotificationActivity.startActivity(author, 1, 0);
        MyNotificationActivity notifications = next(author);
        waitFor(() -> withText(notifications.getWindow().getDecorView(), "读完了你的新书，很喜欢") != null);
    }
}
