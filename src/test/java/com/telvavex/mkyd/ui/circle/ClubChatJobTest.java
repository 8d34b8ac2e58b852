/*
 * Drives the club home screen under Robolectric as a logged-in user. The first test sends a plain
 * text, then a text with a member picked from the mention picker. It checks the chat list, the
 * single stored server row and a second activity built from the same intent. The second test saves
 * two local messages in the club's conversation and checks which row shows the owner label. Both
 * read the chat through shownTexts, and both use waitAsTimePasses to poll each condition while the
 * loading runs.
 */
package com.telvavex.mkyd.ui.circle;

import static com.telvavex.mkyd.testing.AppTestRule.click;
import static com.telvavex.mkyd.testing.AppTestRule.clickLater;
import static com.telvavex.mkyd.testing.AppTestRule.next;
import static com.telvavex.mkyd.testing.AppTestRule.nextFromApp;
import static com.telvavex.mkyd.testing.AppTestRule.returnTo;
import static com.telvavex.mkyd.testing.AppTestRule.withText;
import static com.telvavex.mkyd.testing.AppTestRule.waitAsTimePasses;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.testing.AppTestRule;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A member opens the club's home; on the chat tab (BB墙) the text the member sends goes to
 * the club's conversation and shows in the list, and it is still there when the home opens again.
 * A text that mentions a member (typed "@", the member picked) keeps the member's name in the chat
 * and on the server; the messages show one under another (on the start command's screen).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClubChatJobTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void memberSendsATextInTheClubChat() throws Exception {
        app.logIn(AppTestRule.PHONE);
        ARouter.getInstance().build("/app/activity/CircleDetail").withString("clubId", "2001").navigation();
        CircleDetailActivity home = nextFromApp();
        // The intent is kept so a second home can be built later with the same clubId 2001.
        Intent open = home.getIntent();
        TextView title = home.findViewById(R.id.tvTitle);
        // Waiting for the club's title means its details have loaded before the input is used.
        waitAsTimePasses(() -> "山海读书会".equals(title.getText().toString()));

        EditText input = home.findViewById(com.dravitro.imsdk.R.id.input);
        input.setText("第一章读完了");
        clickLater(home.findViewById(com.dravitro.imsdk.R.id.btn_send));
        ListView chat = home.findViewById(R.id.chatLisyView);
        // The emptied input shows that the send completed, not just that a row was drawn.
        waitAsTimePasses(() -> shownTexts(chat).equals(Arrays.asList("第一章读完了")) && input.length() == 0);

        input.append("你好 ");
        // Typing "@" opens the member picker as the next activity above home.
        input.append("@");
        Activity picker = next(home);
        RecyclerView members = picker.findViewById(com.dravitro.imsdk.R.id.easyRecyclerview);
        waitAsTimePasses(() -> withText(members, "阿青") != null);
        // Every laid-out row that holds 阿青 is clicked, whichever position it has.
        for (int i = 0; i < members.getChildCount(); i++) {
            if (withText(members.getChildAt(i), "阿青") != null) {
                click(members.getChildAt(i));
            }
        }
        // Once the picker's result reaches home, the input holds the name followed by a space.
        returnTo(home, picker);
        assertEquals("你好 @阿青 ", input.getText().toString());
        clickLater(home.findViewById(com.dravitro.imsdk.R.id.btn_send));
        // Waiting until no layout is pending lets shownTexts measure the rows at their settled
        // positions.
        waitAsTimePasses(() -> chat.getCount() == 2 && !chat.isLayoutRequested());
        assertEquals(Arrays.asList("第一章读完了", "你好 @阿青 "), shownTexts(chat));
        // The server must end up with exactly one clubMsgs row for club 2001, and the next line
        // expects it to hold the mention text.
        waitAsTimePasses(() -> app.server.rows("clubMsgs", "clubid", "2001").size() == 1);
        assertEquals("你好 @阿青 ", app.server.rows("clubMsgs", "clubid", "2001").get(0).get("content").getAsString());

        // A separate activity from the saved intent checks that the texts come back as history,
        // not only in the live list.
        CircleDetailActivity again = Robolectric.buildActivity(CircleDetailActivity.class, open).setup().get();
        // The chat is built when the club's details come back.
        waitAsTimePasses(() -> {
            // The list can be null until the chat is built, so it is looked up again on each poll.
            ListView history = again.findViewById(R.id.chatLisyView);
            return history != null && shownTexts(history).equals(Arrays.asList("第一章读完了", "你好 @阿青 "));
        });
    }

    @Test
    public void aMemberWhoseIdIsPartOfTheOwnersIsNotLabelledOwner() throws Exception {
        app.logIn(AppTestRule.PHONE);
        // The conversation id is "H" followed by the club id.
        TIMConversation club = TIMManager.getInstance().getConversation(TIMConversationType.Group, "H2001");
        // The chat stand-in keeps the other case's texts in a static; this one starts with none.
        club.deleteLocalMessage(null);
        for (String[] sent : new String[][] {{"U10002", "周日见"}, {"U1000", "我也来"}}) {
            TIMMessage message = new TIMMessage();
            TIMTextElem text = new TIMTextElem();
            text.setText(sent[1]);
            message.addElement(text);
            // "U1000" is contained in "U10002"; the roles expected below give the owner label to
            // the first sender alone.
            club.saveMessage(message, sent[0], true);
        }
        ARouter.getInstance().build("/app/activity/CircleDetail").withString("clubId", "2001").navigation();
        CircleDetailActivity home = nextFromApp();
        waitAsTimePasses(() -> {
            ListView chat = home.findViewById(R.id.chatLisyView);
            return chat != null && shownTexts(chat).equals(Arrays.asList("周日见", "我也来"));
        });
        ListView chat = home.findViewById(R.id.chatLisyView);
        List<String> roles = new ArrayList<>();
        for (int i = 0; i < chat.getChildCount(); i++) {
            TextView role = chat.getChildAt(i).findViewById(com.dravitro.imsdk.R.id.senderRole);
            // A hidden role view counts as an empty string, so the list keeps one entry per row.
            roles.add(role.isShown() ? role.getText().toString() : "");
        }
        assertEquals(Arrays.asList("会长", ""), roles);
    }

    /** The texts of the chat's rows that show with a size inside the list, each under the one above. */
    private static List<String> shownTexts(ListView chat) {
        int[] list = new int[2];
        chat.getLocationInWindow(list);
        // above starts at the list's top edge and moves to the bottom of each accepted text. For a
        // list at y=100 with height 500, a text at 100 with height 40 is accepted and sets above
        // to 140. A text at 130 is then skipped because it overlaps, and one ending past 600 is
        // skipped because it is outside the list.
        int above = list[1];
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < chat.getChildCount(); i++) {
            TextView text = chat.getChildAt(i).findViewById(com.dravitro.imsdk.R.id.tv_message);
            int[] at = new int[2];
            // Hidden or zero-height texts are skipped without moving above.
            if (text != null && text.isShown() && text.getHeight() > 0) {
                text.getLocationInWindow(at);
                if (at[1] >= above && at[1] + text.getHeight() <= list[1] + chat.getHeight()) {
                    above = at[1] + text.getHeight();
                    texts.add(text.getText().toString());
                }
            }
        }
        return texts;
    }
}
