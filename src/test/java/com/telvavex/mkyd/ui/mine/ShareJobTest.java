/*
 * Robolectric tests that drive a profile's share dialog and check what it did through the rule's
 * server tables and the chat SDK's group messages. Each test logs in through the shared rule,
 * builds a profile activity with an "otherUserid" extra and opens the dialog from its share icon.
 * Dialog entries are found by their label and clicked through the label's parent, the row that
 * takes the click. likedDynamic builds a new own-profile activity on each call, so a second call
 * reads counts as newly loaded.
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
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.testing.AppTestRule;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity2;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoShareActivity;
import com.telvavex.mkyd.ui.mine.fragment.OtherUserLikeDynamicFragment;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The share panel of a profile. WeChat is not on the device, so sharing there fails and
 * no share is counted; sharing into one of my clubs posts the profile card into the club chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {
    /**
     * A new rule for each test holds the logged-in user, the server and its tables, and the click
     * and wait helpers imported above.
     */
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void shareToWeChatFailsAndShareToClubPostsCard() throws Exception {
        app.logIn(AppTestRule.PHONE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherUserInfoActivity.class)
                .putExtra("otherUserid", "10003");
        // setup() takes the activity through create, start and resume, so its views exist before
        // the share icon is clicked.
        OtherUserInfoActivity profile = Robolectric.buildActivity(OtherUserInfoActivity.class, intent).setup().get();
        click(profile.findViewById(R.id.img_share));
        // The dialog is taken as the latest one shown, so this must run before anything else opens
        // a dialog.
        Dialog share = ShadowDialog.getLatestDialog();

        clickLater((View) withText(share.findViewById(R.id.recycler_share), "微信").getParent());
        // The failure shows only as a toast, so the test waits on the toast's text rather than on
        // a server row.
        waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failed share, the user has exactly one row in "shares" and no row of kind
        // "share" in "reports".
        assertEquals(1, app.server.rows("shares", "userid", AppTestRule.USER_ID).size());
        assertTrue(app.server.rows("reports", "kind", "share").isEmpty());

        // The club list fills in after the panel shows, so the test waits for the club's label
        // before clicking its row.
        waitFor(() -> withText(share.findViewById(R.id.recycler_club), "山海读书会") != null);
        clickLater((View) withText(share.findViewById(R.id.recycler_club), "山海读书会").getParent());
        List<TIMMessage> messages = new ArrayList<>();
        // Asks group "H2001" for up to 10 of its latest messages. onError is empty, so a failed
        // query leaves the list empty and the wait below sees no message.
        TIMManager.getInstance().getConversation(TIMConversationType.Group, "H2001").getMessage(10, null,
                new TIMValueCallBack<List<TIMMessage>>() {
                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onSuccess(List<TIMMessage> list) {
                        messages.addAll(list);
                    }
                });
        waitFor(() -> !messages.isEmpty());
        // Exactly one message means the club click posted one card and nothing else reached that
        // group.
        assertEquals(1, messages.size());
    }

    /** "生成海报" opens the profile's share card, which shows the user it was made for. */
    @Test
    public void posterEntryOpensProfileShareCard() throws Exception {
        app.logIn(AppTestRule.PHONE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherUserInfoActivity.class)
                .putExtra("otherUserid", "10003");
        OtherUserInfoActivity profile = Robolectric.buildActivity(OtherUserInfoActivity.class, intent).setup().get();
        // The nickname is read only once it has text, so the name searched for on the card is the
        // loaded one.
        waitFor(() -> ((TextView) profile.findViewById(R.id.t_nickname)).getText().length() > 0);
        String name = ((TextView) profile.findViewById(R.id.t_nickname)).getText().toString();
        click(profile.findViewById(R.id.img_share));
        Dialog share = ShadowDialog.getLatestDialog();
        clickLater((View) withText(share.findViewById(R.id.recycler_share), "生成海报").getParent());
        // The card activity is the one the profile started; the test does not build it.
        OtherUserInfoShareActivity card = next(profile);
        waitFor(() -> withText(card.getWindow().getDecorView(), name) != null);
    }

    /**
     * On my own profile's likes tab, a dynamic shared into a club where I am muted is not sent
     * there, so it is not counted as shared either.
     */
    @Test
    public void likedDynamicNotSentToAClubIsNotCounted() throws Exception {
        app.logIn(AppTestRule.PHONE);
        // "H2001" is the same group the first test reads from, here set so that my messages to it
        // are not sent.
        muteInClubChat("H2001");

        View row = likedDynamic();
        // Checking "0" before the share shows that the later "0" is an unchanged count.
        assertEquals("0", ((TextView) row.findViewById(R.id.t_share)).getText().toString());
        shareToClubUnsent(row, "山海读书会");

        // Reopening the profile loads the count again. Reading the old row would show only what
        // was drawn before the share.
        assertEquals("0", ((TextView) likedDynamic().findViewById(R.id.t_share)).getText().toString());
    }

    /** Opens my own profile on its likes tab; returns the row of the one liked dynamic. */
    private static View likedDynamic() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherUserInfoActivity2.class)
                .putExtra("otherUserid", AppTestRule.USER_ID);
        OtherUserInfoActivity2 profile = Robolectric.buildActivity(OtherUserInfoActivity2.class, intent).setup().get();
        waitAsTimePasses(() -> withText(profile.findViewById(R.id.magic_indicator), "喜欢") != null);
        click(withText(profile.findViewById(R.id.magic_indicator), "喜欢"));
        // The likes list is in the tab's fragment page, not in the activity's own layout, so it is
        // looked up through that page.
        EasyRecyclerView likes = AppTestRule.pageOf(profile, OtherUserLikeDynamicFragment.class).findViewById(R.id.easyRecyclerview);
        waitAsTimePasses(() -> withText(likes, "重读《山海旧事》，白鹿那一章还是很动人。") != null);
        RecyclerArrayAdapter<?> adapter = (RecyclerArrayAdapter<?>) likes.getRecyclerView().getAdapter();
        // Header views take adapter positions 0 to headerCount - 1, so the first item is at
        // headerCount; with one header, the liked dynamic is at position 1. findViewByPosition
        // finds only rows that are laid out, so this depends on the wait for the row's text.
        return likes.getRecyclerView().getLayoutManager().findViewByPosition(adapter.getHeaderCount());
    }
}
