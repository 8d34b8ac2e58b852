package com.telvavex.mkyd.ui.circle;

import static com.telvavex.mkyd.testing.AppTestRule.clickLater;
import static com.telvavex.mkyd.testing.AppTestRule.nextFromApp;
import static com.telvavex.mkyd.testing.AppTestRule.waitAsTimePasses;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.imsdk.model.Message;
import com.dravitro.imsdk.model.TextMessage;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.testing.AppTestRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 28: a member opens the club's home; on the chat tab (BB墙) the text the member sends goes to
 * the club's conversation and shows in the list, and it is still there when the home opens again.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubChatJobTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void memberSendsATextInTheClubChat() throws Exception {
        app.logIn(AppTestRule.PHONE);
        ARouter.getInstance().build("/app/activity/CircleDetail").withString("clubId", "2001").navigation();
        CircleDetailActivity home = nextFromApp();
        Intent open = home.getIntent();
        TextView title = home.findViewById(R.id.tvTitle);
        waitAsTimePasses(() -> "山海读书会".equals(title.getText().toString()));

        ((EditText) home.findViewById(com.dravitro.imsdk.R.id.input)).setText("第一章读完了");
        clickLater(home.findViewById(com.dravitro.imsdk.R.id.btn_send));
        ListView chat = home.findViewById(R.id.chatLisyView);
        waitAsTimePasses(() -> "第一章读完了".equals(lastText(chat)));

        CircleDetailActivity again = Robolectric.buildActivity(CircleDetailActivity.class, open).setup().get();
        ListView history = again.findViewById(R.id.chatLisyView);
        waitAsTimePasses(() -> "第一章读完了".equals(lastText(history)));
    }

    /** The text of the chat's last message, or null. */
    private static String lastText(ListView chat) {
        Message last = chat.getCount() == 0 ? null : (Message) chat.getAdapter().getItem(chat.getCount() - 1);
        return last instanceof TextMessage ? last.getSummary() : null;
    }
}
