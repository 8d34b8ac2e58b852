/*
 * Tests the share panel opened from user 10003's profile. The panel is a dialog, found through
 * ShadowDialog. Its share row and club row are reached by their labels and clicked through their
 * parent views. The club share is checked by reading the group conversation back through the IM
 * SDK, and the poster entry by the card activity it starts.
 */
package com.telvavex.mkyd.ui.mine;

import static com.telvavex.mkyd.testing.AppTestRule.click;
import static com.telvavex.mkyd.testing.AppTestRule.clickLater;
import static com.telvavex.mkyd.testing.AppTestRule.next;
import static com.telvavex.mkyd.testing.AppTestRule.waitFor;
import static com.telvavex.mkyd.testing.AppTestRule.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mokafree.mkxs.R;
import com.telvavex.mkyd.testing.AppTestRule;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoShareActivity;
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
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void shareToWeChatFailsAndShareToClubPostsCard() throws Exception {
        app.logIn(AppTestRule.PHONE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherUserInfoActivity.class)
                .putExtra("otherUserid", "10003");
        OtherUserInfoActivity profile = Robolectric.buildActivity(OtherUserInfoActivity.class, intent).setup().get();
        click(profile.findViewById(R.id.img_share));
        // The panel is taken as the most recent dialog shown.
        Dialog share = ShadowDialog.getLatestDialog();

        clickLater((View) withText(share.findViewById(R.id.recycler_share), "微信").getParent());
        // With no WeChat app on the device, the share ends in the 分享失败 toast.
        waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
        // A shares row is still written for the attempt, while no reports row of kind share is, so
        // the failed share goes uncounted.
        assertEquals(1, app.server.rows("shares", "userid", AppTestRule.USER_ID).size());
        assertTrue(app.server.rows("reports", "kind", "share").isEmpty());

        // The club list fills after loading, so the 山海读书会 row is waited for.
        waitFor(() -> withText(share.findViewById(R.id.recycler_club), "山海读书会") != null);
        clickLater((View) withText(share.findViewById(R.id.recycler_club), "山海读书会").getParent());
        List<TIMMessage> messages = new ArrayList<>();
        // The chat of group conversation H2001 is read back through the IM SDK, asking for up to
        // 10 messages.
        TIMManager.getInstance().getConversation(TIMConversationType.Group, "H2001").getMessage(10, null,
                new TIMValueCallBack<List<TIMMessage>>() {
                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onSuccess(List<TIMMessage> list) {
                        // Collects whatever the SDK returns, for the wait below to see.
                        messages.addAll(list);
                    }
                });
        waitFor(() -> !messages.isEmpty());
        // Exactly one message: the profile card.
        assertEquals(1, messages.size());
    }

    /** "生成海报" opens the profile's share card, which shows the user it was made for. */
    @Test
    public void posterEntryOpensProfileShareCard() throws Exception {
        app.logIn(AppTestRule.PHONE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherUserInfoActivity.class)
                .putExtra("otherUserid", "10003");
        OtherUserInfoActivity profile = Robolectric.buildActivity(OtherUserInfoActivity.class, intent).setup().get();
        // The name is read only once the profile has loaded, because the card is checked against
        // it.
        waitFor(() -> ((TextView) profile.findViewById(R.id.t_nickname)).getText().length() > 0);
        String name = ((TextView) profile.findViewById(R.id.t_nickname)).getText().toString();
        click(profile.findViewById(R.id.img_share));
        Dialog share = ShadowDialog.getLatestDialog();
        // The 生成海报 entry sits in the same share row as 微信.
        clickLater((View) withText(share.findViewById(R.id.recycler_share), "生成海报").getParent());
        OtherUserInfoShareActivity card = next(profile);
        // The card must show the name read from the profile.
        waitFor(() -> withText(card.getWindow().getDecorView(), name) != null);
    }
}
