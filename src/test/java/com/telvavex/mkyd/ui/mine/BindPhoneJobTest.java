package com.telvavex.mkyd.ui.mine;

import static com.telvavex.mkyd.testing.AppTestRule.click;
import static com.telvavex.mkyd.testing.AppTestRule.next;
import static com.telvavex.mkyd.testing.AppTestRule.returnTo;
import static com.telvavex.mkyd.testing.AppTestRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.constants.SPConfig;
import com.google.gson.JsonObject;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.testing.AppTestRule;
import com.telvavex.mkyd.ui.mine.activity.AccountBindActivity;
import com.telvavex.mkyd.ui.mine.activity.BindPhoneActivity;
import com.telvavex.mkyd.ui.mine.activity.SettingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Phone binding: a visitor opens the settings, the account binding and "bind phone", types
 * a new phone number and the code the server texted; the phone is bound to the visitor's account
 * and the binding screen shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneJobTest {
    private static final String NEW_PHONE = "13912340000";

    @Rule
    public final AppTestRule app = new AppTestRule();

    @Test
    public void visitorBindsPhoneWithTextedCode() throws Exception {
        String userid = SPConfig.getUserInfo(app.enterAsVisitor(), "userid");

        AccountBindActivity accounts = app.openAccountBinding();
        TextView bindPhone = accounts.findViewById(R.id.btn_phone);
        assertEquals("去绑定", bindPhone.getText().toString());
        click(bindPhone);
        BindPhoneActivity bind = next(accounts);

        // One step at a time: the code cells show only once the code is sent, then the phone step hides.
        assertFalse(bind.findViewById(R.id.edit_underline).isShown());
        ((EditText) bind.findViewById(R.id.et_phone)).setText(NEW_PHONE);
        click(bind.findViewById(R.id.tv_get_code));
        waitFor(() -> bind.findViewById(R.id.ll_code).getVisibility() == View.VISIBLE);
        assertFalse(bind.findViewById(R.id.tv_get_code).isShown());
        // The title bar (back, 绑定手机) is at the top, and the code cells take a tap.
        assertEquals(0, bind.findViewById(R.id.title_bar).getTop());
        click(bind.findViewById(R.id.edit_underline));
        ((EditText) bind.findViewById(R.id.edit_underline)).setText(app.server.phoneCode(NEW_PHONE));
        waitFor(bind::isFinishing);
        returnTo(accounts, bind);

        assertEquals("已绑定", bindPhone.getText().toString());
        assertEquals(NEW_PHONE, ((TextView) accounts.findViewById(R.id.tv_phone)).getText().toString());
        JsonObject user = app.server.rows("users", "userid", userid).get(0);
        assertEquals(NEW_PHONE, user.get("phoneNo").getAsString());
        assertEquals("1", SPConfig.getUserInfo(accounts, "userType"));
    }

    /** After the first countdown a resent code counts down again and offers another resend (it stayed put). */
    @Test
    public void resentCodeCountsDownAgain() throws Exception {
        app.enterAsVisitor();
        AccountBindActivity accounts = app.openAccountBinding();
        click(accounts.findViewById(R.id.btn_phone));
        BindPhoneActivity bind = next(accounts);
        ((EditText) bind.findViewById(R.id.et_phone)).setText(NEW_PHONE);
        click(bind.findViewById(R.id.tv_get_code));
        waitFor(() -> bind.findViewById(R.id.ll_code).getVisibility() == View.VISIBLE);
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        TextView countdown = bind.findViewById(R.id.tv_reciprocal);
        String stale = countdown.getText().toString();

        click(bind.findViewById(R.id.tv_repetition_send_code));
        waitFor(() -> !stale.contentEquals(countdown.getText()));
        assertFalse(bind.findViewById(R.id.tv_repetition_send_code).isShown());
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertTrue(bind.findViewById(R.id.tv_repetition_send_code).isShown());
    }
}
