/*
 * Drives the app under Robolectric against the test server held by the AppTestRule, and checks
 * results both on screen and in the server's rows, which app.server.rows reads with column and
 * value pairs. One test posts a message on user 10003's board, collects it from the message's more
 * menu, then finds it in the collection screen. The other collects dynamic 3001, shares it into a
 * club chat where the user is muted, and checks that its share count in the collection stays at 0.
 * Both tests log in first, and collectedDynamic is their shared way to reach the collected
 * dynamic's row.
 */
package com.telvavex.mkyd.ui.mine;

import static com.telvavex.mkyd.testing.AppTestRule.click;
import static com.telvavex.mkyd.testing.AppTestRule.clickLater;
import static com.telvavex.mkyd.testing.AppTestRule.muteInClubChat;
import static com.telvavex.mkyd.testing.AppTestRule.next;
import static com.telvavex.mkyd.testing.AppTestRule.shareToClubUnsent;
import static com.telvavex.mkyd.testing.AppTestRule.waitAsTimePasses;
import static com.telvavex.mkyd.testing.AppTestRule.waitFor;
import static com.telvavex.mkyd.testing.AppTestRule.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.testing.AppTestRule;
import com.telvavex.mkyd.ui.dynamic.activity.DynamicDetailActivity;
import com.telvavex.mkyd.ui.mine.activity.ConversationActivity;
import com.telvavex.mkyd.ui.mine.activity.MyCollectionActivity;
import com.telvavex.mkyd.ui.mine.activity.MyCreateMessageActivity;
import com.telvavex.mkyd.ui.mine.fragment.CollectDynamicFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A message on a profile board is collected from its menu; the collection screen that the
 * Mine tab opens lists it under "留言".
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionsJobTest {
    private static final String TEXT = "这本书的结局写得真好";

    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void collectedMessageIsListedInMyCollection() throws Exception {
        app.logIn(AppTestRule.PHONE);
        // The board is opened straight from an intent carrying the other user's id, not reached by
        // tapping through the app.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversationActivity.class)
                .putExtra("otheruserid", "10003").putExtra("focusFlag", "1");
        ConversationActivity board = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        click(board.findViewById(R.id.ll_create));
        MyCreateMessageActivity create = next(board);
        ((EditText) create.findViewById(R.id.et_message)).setText(TEXT);
        // The publish button is found by its label inside the title bar, not by an id.
        clickLater(withText(create.findViewById(R.id.title_bar), "发布"));
        waitFor(create::isFinishing);
        // The new message must show on the board before its more menu is opened, so the menu acts
        // on that message.
        waitFor(() -> withText(board.getWindow().getDecorView(), TEXT) != null);

        // The more button's id comes from the imsdk library's resources, and findViewById returns
        // the first match in the board.
        click(board.findViewById(com.dravitro.imsdk.R.id.img_more));
        // The menu is read as the latest popup window the application shadow recorded, so it is
        // taken right after the tap that opened it.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(withText(menu.getContentView(), "收藏"));
        // Type "1" selects collected messages, and the test waits until exactly one such row
        // exists.
        waitFor(() -> app.server.rows("collects", "userid", AppTestRule.USER_ID, "type", "1").size() == 1);

        MyCollectionActivity.startActivity(board);
        MyCollectionActivity collection = next(board);
        View root = collection.getWindow().getDecorView();
        waitFor(() -> withText(root, TEXT) != null);
        // With no type filter, a count of 1 shows the user holds only this one collect.
        assertEquals(1, app.server.rows("collects", "userid", AppTestRule.USER_ID).size());
    }

    /**
     * A collected dynamic shared into a club where the user is muted is not sent there, so it is
     * not counted as shared either.
     */
    @Test
    public void collectedDynamicNotSentToAClubIsNotCounted() throws Exception {
        app.logIn(AppTestRule.PHONE);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class).putExtra("dynamicId", "3001");
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, open).setup().get();
        waitAsTimePasses(() -> detail.findViewById(R.id.img_collect) != null && detail.findViewById(R.id.img_collect).isShown());
        click(detail.findViewById(R.id.img_collect));
        // Type "2" selects collected dynamics.
        waitFor(() -> app.server.rows("collects", "userid", AppTestRule.USER_ID, "type", "2").size() == 1);
        muteInClubChat("H2001");

        View row = collectedDynamic(detail);
        assertEquals("0", ((TextView) row.findViewById(R.id.t_share)).getText().toString());
        shareToClubUnsent(row, "山海读书会");

        // A fresh collection screen is opened, so the count is read again after the share rather
        // than from the row already shown.
        assertEquals("0", ((TextView) collectedDynamic(detail).findViewById(R.id.t_share)).getText().toString());
    }

    /** Opens my collection on its dynamics tab; returns the row of the one collected dynamic. */
    private static View collectedDynamic(Activity from) throws Exception {
        MyCollectionActivity.startActivity(from);
        MyCollectionActivity collection = next(from);
        // The dynamics tab is found by its label in the indicator.
        click(withText(collection.findViewById(R.id.magic_indicator), "动态"));
        EasyRecyclerView dynamics = AppTestRule.pageOf(collection, CollectDynamicFragment.class).findViewById(R.id.easyRecyclerview);
        waitAsTimePasses(() -> withText(dynamics, "重读《山海旧事》，白鹿那一章还是很动人。") != null);
        // The first child is the collected dynamic's row only while it is the single item in the
        // list.
        return dynamics.getRecyclerView().getChildAt(0);
    }
}
