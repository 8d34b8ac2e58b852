package com.telvavex.mkyd.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.dravitro.baselibrary.constants.SPConfig;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.testing.AppTestRule;
import com.telvavex.mkyd.ui.login.activity.LoginActivity;
import com.telvavex.mkyd.ui.login.activity.MainActivity;
import com.telvavex.mkyd.widget.MainBottomTabBar;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A user who logged in before starts the app from its launcher and lands on the main screen,
 * whose desk tab lists the books the user subscribed on the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchTest {
    /** Seed user 10002, who subscribed 山海旧事 and 少年与海 (古井奇谈 is another user's). */
    private static final String PHONE = "13800000002";

    @Rule
    public final AppTestRule rule = new AppTestRule();
    /**
     * Only its screen, service and looper helpers are used; JUnit never starts StartApp's own rule
     * here, so the server is this test's.
     */
    private final StartApp host = new StartApp();

    @After
    public void stopServices() {
        host.stopServices();
    }

    @Test
    public void loggedInUserStartsOnTheDeskWithHisBooks() {
        Application app = RuntimeEnvironment.getApplication();
        // the first start, up to the log-in with the code the server texted
        Activity first = host.launch();
        // The first start may pass other screens before the log-in; next() fails after its timeout
        // if a screen starts nothing.
        while (!(first instanceof LoginActivity)) {
            first = host.next();
        }
        final Activity login = first;
        StartApp.type(login, R.id.et_phone, PHONE);
        login.findViewById(R.id.tv_get_code).performClick();
        host.waitFor(() -> rule.server.phoneCode(PHONE) != null);
        StartApp.type(login, R.id.et_code, rule.server.phoneCode(PHONE));
        login.findViewById(R.id.tv_login).performClick();
        // The log-in is done once the stored logged-in flag is set, not when the tap returns.
        host.waitFor(() -> SPConfig.getIsLogin(login));
        // Each call takes one started intent off the queue; the loop ends when it is empty.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what that log-in opened is not part of the next start
        }

        // With the stored log-in, this second start must lead to the main screen; any screens in
        // between are passed as they come.
        Activity screen = host.launch();
        while (!(screen instanceof MainActivity)) {
            screen = host.next();
        }
        // The desk's book list comes from the server on another thread.
        host.settle();

        List<String> texts = new ArrayList<>();
        StartApp.collect(screen.findViewById(R.id.main_fragment), texts);
        // Tab 0 is the desk.
        assertEquals(0, ((MainBottomTabBar) screen.findViewById(R.id.main_tab)).getSelect());
        assertTrue(texts.toString(), texts.contains("山海旧事"));
        assertTrue(texts.toString(), texts.contains("少年与海"));
        // A book subscribed by another user must not appear on this user's desk.
        assertFalse(texts.toString(), texts.contains("古井奇谈"));
    }
}
