/*
 * Runs the bind-phone flow with a number the seed data already gives to user 10004, then plays out
 * the merge warning. The binding screen owns the flow: BindPhoneActivity is opened from it and
 * finishes on the code, and returnTo brings control back, after which the warning dialog is read.
 * The 20 s lock is passed by advancing the main looper's clock rather than by real waiting. The
 * final checks read both server rows and the local preferences.
 */
package com.telvavex.mkyd.ui.mine;

import static com.telvavex.mkyd.testing.AppTestRule.click;
import static com.telvavex.mkyd.testing.AppTestRule.next;
import static com.telvavex.mkyd.testing.AppTestRule.returnTo;
import static com.telvavex.mkyd.testing.AppTestRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dravitro.baselibrary.constants.SPConfig;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.testing.AppTestRule;
import com.telvavex.mkyd.ui.mine.activity.AccountBindActivity;
import com.telvavex.mkyd.ui.mine.activity.BindPhoneActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Account merge: a visitor binds a phone number that already belongs to another account;
 * the binding screen warns, and after the 20 s wait the user confirms: the phone leaves the other
 * account and is this account's from now on.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountMergeJobTest {
    /** The seed user 10004's phone. */
    private static final String TAKEN_PHONE = "13800000004";

    @Rule
    public final AppTestRule app = new AppTestRule();

    @Test
    public void phoneOfAnotherAccountMovesHereAfterWarning() throws Exception {
        // The visitor's own userid is read before binding because it keys the server lookup at the
        // end.
        String userid = SPConfig.getUserInfo(app.enterAsVisitor(), "userid");
        AccountBindActivity accounts = app.openAccountBinding();
        click(accounts.findViewById(R.id.btn_phone));
        BindPhoneActivity bind = next(accounts);
        ((EditText) bind.findViewById(R.id.et_phone)).setText(TAKEN_PHONE);
        click(bind.findViewById(R.id.tv_get_code));
        // The code cells show only once the server has answered the code request.
        waitFor(() -> bind.findViewById(R.id.ll_code).getVisibility() == View.VISIBLE);
        ((EditText) bind.findViewById(R.id.edit_underline)).setText(app.server.phoneCode(TAKEN_PHONE));
        // No button is tapped after the code is typed, so the bind screen finishing is the sign
        // that the submitted code was handled.
        waitFor(bind::isFinishing);
        // The warning is looked for only after control is back on the binding screen.
        returnTo(accounts, bind);

        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        TextView confirm = warning.findViewById(R.id.btn_bind_account);
        // The confirm button starts disabled for the wait.
        assertFalse(confirm.isEnabled());
        // Advancing the looper's clock by 20 s runs the delayed enable at once.
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        assertTrue(confirm.isEnabled());
        click(confirm);

        TextView phone = accounts.findViewById(R.id.tv_phone);
        waitFor(() -> TAKEN_PHONE.equals(phone.getText().toString()));
        assertEquals("已绑定", ((TextView) accounts.findViewById(R.id.btn_phone)).getText().toString());
        assertEquals(TAKEN_PHONE, app.server.rows("users", "userid", userid).get(0).get("phoneNo").getAsString());
        // User 10004's row loses the key itself; it is not left holding an empty value.
        assertFalse(app.server.rows("users", "userid", "10004").get(0).has("phoneNo"));
        // The local copy of the phone is updated as well as the server's.
        assertEquals(TAKEN_PHONE, SPConfig.getUserInfo(accounts, "phoneNo"));
    }
}
