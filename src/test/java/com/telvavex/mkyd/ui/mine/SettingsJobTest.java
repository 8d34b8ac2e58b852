/*
 * Tests the settings screen of a logged-in user. A @Before step logs in, and each test then builds
 * SettingActivity directly. Feedback is checked against the server's reports rows, cache clearing
 * against a real file in the cache folder, and log-out against the stored preferences and the next
 * started activity.
 */
package com.telvavex.mkyd.ui.mine;

import static com.telvavex.mkyd.testing.AppTestRule.click;
import static com.telvavex.mkyd.testing.AppTestRule.next;
import static com.telvavex.mkyd.testing.AppTestRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dravitro.baselibrary.constants.SPConfig;
import com.google.gson.JsonObject;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.testing.AppTestRule;
import com.telvavex.mkyd.ui.login.activity.LoginActivity;
import com.telvavex.mkyd.ui.mine.activity.MyFeedBackActivity;
import com.telvavex.mkyd.ui.mine.activity.SettingActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The settings of a logged-in user: feedback reaches the server, "clear cache" empties
 * the cache, and log-out forgets the user and returns to the log-in screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {
    @Rule
    public final AppTestRule app = new AppTestRule();

    /**
     * JUnit applies the rule around this method, so the rule is ready before the login runs, and
     * every test starts logged in as PHONE.
     */
    @Before
    public void logIn() throws Exception {
        app.logIn(AppTestRule.PHONE);
    }

    /**
     * Builds and fully starts SettingActivity without going through the Mine tab.
     */
    private static SettingActivity openSettings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void feedbackIsSent() throws Exception {
        SettingActivity setting = openSettings();
        click(setting.findViewById(R.id.rl_feed_back));
        MyFeedBackActivity feedback = next(setting);
        // The feedback form prefills the phone field with the logged-in number.
        assertEquals(AppTestRule.PHONE, ((EditText) feedback.findViewById(R.id.et_phone)).getText().toString());
        // The bug choice is the one stored below as type "2".
        click(feedback.findViewById(R.id.rb_bug));
        ((EditText) feedback.findViewById(R.id.et_content)).setText("翻页时闪退");
        click(feedback.findViewById(R.id.tv_submit));
        waitFor(feedback::isFinishing);
        // Feedback is stored as a reports row of kind feedback, and exactly one must exist for
        // this user.
        List<JsonObject> sent = app.server.rows("reports", "kind", "feedback", "userid", AppTestRule.USER_ID);
        assertEquals(1, sent.size());
        assertEquals("2", sent.get(0).get("type").getAsString());
        assertEquals("翻页时闪退", sent.get(0).get("backContent").getAsString());
    }

    @Test
    public void clearCacheEmptiesIt() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");
        // 3 × 1024 = 3072 zero bytes in the cache folder should make the size read 3K.
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 1024]);
        }
        SettingActivity setting = openSettings();
        TextView size = setting.findViewById(R.id.t_cache);
        // The size is shown after an asynchronous count, hence the wait.
        waitFor(() -> "3K".equals(size.getText().toString()));
        click(setting.findViewById(R.id.rl_cache));
        waitFor(() -> "0K".equals(size.getText().toString()));
        // The file itself must be deleted, not only the label reset.
        assertFalse(cached.exists());
    }

    @Test
    public void logoutForgetsUserAndOpensLogin() throws Exception {
        SettingActivity setting = openSettings();
        click(setting.findViewById(R.id.t_logout));
        // Robolectric records the started intent without launching it, so the target is read from
        // the shadow.
        Intent login = shadowOf(setting).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Both the log-in flag and the stored user id must be cleared.
        assertFalse(SPConfig.getIsLogin(setting));
        assertEquals("", SPConfig.getUserInfo(setting, "userid"));
        // The settings screen closes itself after starting the log-in screen.
        assertTrue(setting.isFinishing());
    }
}
