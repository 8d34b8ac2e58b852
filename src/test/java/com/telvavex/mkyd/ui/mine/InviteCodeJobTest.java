/*
 * Both tests share openInviteCode, which enters as a visitor, opens the settings, taps the
 * invite-code row, and keeps the invitation screen in a field. One test binds a code made from the
 * seed user's id and checks inviterid on the server. The other sends a code that belongs to no
 * user and checks the toast, the cleared field and the unchanged row.
 */
package com.telvavex.mkyd.ui.mine;

import static com.telvavex.mkyd.testing.AppTestRule.click;
import static com.telvavex.mkyd.testing.AppTestRule.next;
import static com.telvavex.mkyd.testing.AppTestRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dravitro.baselibrary.constants.SPConfig;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.testing.AppTestRule;
import com.telvavex.mkyd.ui.login.activity.InvitationActivity;
import com.telvavex.mkyd.ui.login.activity.MainActivity;
import com.telvavex.mkyd.ui.mine.activity.SettingActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Invite code: in the settings the user enters the invitation code of the friend who
 * invited them; the server records the inviter and the user is back in the settings (no second main
 * screen), and a code of nobody is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteCodeJobTest {
    @Rule
    public final AppTestRule app = new AppTestRule();

    /**
     * The visitor's userid, set before each test, keys the server lookups.
     */
    private String userid;
    private InvitationActivity invitation;

    @Before
    public void openInviteCode() throws Exception {
        userid = SPConfig.getUserInfo(app.enterAsVisitor(), "userid");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting.findViewById(R.id.rl_invite_code));
        invitation = next(setting);
        // When the screen is entered from the settings, the skip option is gone.
        assertEquals(View.GONE, invitation.findViewById(R.id.tv_skip).getVisibility());
    }

    @Test
    public void friendsCodeIsBound() throws Exception {
        ((EditText) invitation.findViewById(R.id.et_code)).setText("YQ" + AppTestRule.USER_ID);
        click(invitation.findViewById(R.id.tv_confirm));
        waitFor(invitation::isFinishing);
        // Drains every intent the invitation screen started; none may be the main screen, because
        // the user goes back to the settings.
        for (Intent started; (started = shadowOf(invitation).getNextStartedActivity()) != null; ) {
            assertNotEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        }
        // The code "YQ" followed by the seed user's id binds that user as the inviter.
        assertEquals(AppTestRule.USER_ID, app.server.rows("users", "userid", userid).get(0).get("inviterid").getAsString());
    }

    @Test
    public void codeOfNobodyIsRefused() throws Exception {
        EditText code = invitation.findViewById(R.id.et_code);
        code.setText("YQ99999");
        click(invitation.findViewById(R.id.tv_confirm));
        // The field being cleared marks the server's refusal of the code.
        waitFor(() -> code.getText().length() == 0);
        assertEquals("邀请码无效", ShadowToast.getTextOfLatestToast());
        assertFalse(invitation.isFinishing());
        // On refusal, no inviterid key is written to the row.
        assertFalse(app.server.rows("users", "userid", userid).get(0).has("inviterid"));
    }
}
