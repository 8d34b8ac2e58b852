/*
 * Runs the phone-code log-in against a BackendServer started for each test, without the shared
 * AppTestRule. startServer points the app's three host properties at that server before any
 * activity is built, and stopServer clears them again. Because of that order, an activity built
 * outside the test would address other hosts. The test types the phone, waits until the server
 * holds a code, types that code back in, and then reads the next intent, the preferences and the
 * chat SDK's login user. Its own waitFor pumps the main looper while it polls.
 */
package com.telvavex.mkyd.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dravitro.baselibrary.constants.SPConfig;
import com.mokafree.mkxs.R;
import com.tencent.imsdk.TIMManager;
import com.telvavex.mkyd.ui.login.activity.LoginActivity;
import com.telvavex.mkyd.ui.login.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import server.BackendServer;

/**
 * Log-in with a phone number: on the log-in screen the user asks for a code, the
 * server stand-in "texts" it, the user types it in and logs in; the user is stored as logged in,
 * signed in to the chat service under the server's userid, and the main screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneCodeLoginTest {
    /** A user of the server's seed data, with a sex, so no new-user steps come first. */
    private static final String PHONE = "13800000001";

    /**
     * Created in startServer and stopped in stopServer, once per test.
     */
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer();
        // baseUrl() is read only after start, so the properties carry the address the server is
        // actually using.
        server.start(0);
        // Host types 1 to 3 all point at this one server, so requests to any of them reach it.
        for (int type = 1; type <= 3; type++) {
            System.setProperty("mkyd.host." + type, server.baseUrl());
        }
    }

    @After
    public void stopServer() {
        // Clearing the properties keeps this test's server address from carrying over to a later
        // test in the same JVM.
        for (int type = 1; type <= 3; type++) {
            System.clearProperty("mkyd.host." + type);
        }
        server.stop();
    }

    @Test
    public void logsInWithTextedCodeAndOpensMain() throws Exception {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        final LoginActivity login = controller.get();

        ((EditText) login.findViewById(R.id.et_phone)).setText(PHONE);
        login.findViewById(R.id.tv_get_code).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both must hold: the server has stored a code for this phone, and the get-code
                // button has been disabled, which shows the app has handled the answer.
                return server.phoneCode(PHONE) != null && !login.findViewById(R.id.tv_get_code).isEnabled();
            }
        });

        ((EditText) login.findViewById(R.id.et_code)).setText(server.phoneCode(PHONE));
        // The code typed above was read back from the server, which is how the test sees what was
        // texted; log-in counts as done once the screen finishes.
        login.findViewById(R.id.tv_login).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });

        // getNextStartedActivity removes the intent from the shadow's queue, so it is read once
        // here and reused below to build the main screen.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SPConfig.getIsLogin(login));
        assertEquals("10001", SPConfig.getUserInfo(login, "userid"));
        // The chat login user is the server userid with a "U" in front: 10001 becomes U10001.
        assertEquals("U10001", TIMManager.getInstance().getLoginUser());

        // Building MainActivity from the captured intent checks that the screen the log-in asked
        // for starts and stays open.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(!main.isFinishing());
    }

    /** Runs the main looper until the condition holds (the requests answer on other threads). */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is 15 000 ms from now; past it the loop throws an AssertionError instead of
        // hanging.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Idling the main looper runs the callbacks that the network threads posted, and the
            // 20 ms sleep gives those threads time to post.
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
