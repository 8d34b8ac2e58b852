/*
 * Follows one foreground period through the app's lifecycle handling. The test logs in and starts
 * the main screen, lets TimerService count, then pauses and stops the main screen to send the app
 * to the background. Finally it brings the app back with an old session time stored. The report
 * and the renewal are checked through the server's stored rows and through SPConfig.
 */
package com.telvavex.mkyd.application;

import static com.telvavex.mkyd.testing.AppTestRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;

import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.constants.SPConfig;
import com.google.gson.JsonObject;
import com.telvavex.mkyd.service.TimerService;
import com.telvavex.mkyd.testing.AppTestRule;
import com.telvavex.mkyd.ui.login.activity.LoginActivity;
import com.telvavex.mkyd.ui.login.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.concurrent.TimeUnit;

/**
 * The app's process and session: BaseApplication's own lifecycle callbacks count the time
 * the app is in the foreground (TimerService) and report it to the report host when the app goes
 * to the background, and renew the session when the app comes back after three hours or more.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionJobTest {
    @Rule
    public final AppTestRule app = new AppTestRule();

    @Test
    public void reportsForegroundTimeAndRenewsTheSessionAfterThreeHours() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        LoginActivity login = app.logIn(AppTestRule.PHONE);
        // The main screen is created from the intent that the log-in screen started, as the system
        // would.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(login).getNextStartedActivity()).setup();
        // With the log-in screen stopped and destroyed, only the main screen is left, so stopping
        // it sends the app to the background.
        app.loginScreen.pause().stop().destroy();

        // the app came to the foreground: the timer service counts its seconds
        ServiceController<TimerService> service = AppTestRule.startedService(TimerService.class);
        // waitFor runs on the real clock, so this waits until the service has counted at least two
        // seconds.
        waitFor(() -> AppConstants.REPORT_TIMES >= 2);

        // home: the seconds go to the report host with this launch's id, and the service is stopped
        main.pause().stop();
        // The first stop request recorded on the application must be for TimerService.
        assertEquals(TimerService.class.getName(), shadowOf(application).getNextStoppedService().getComponent().getClassName());
        // The stopped service is then destroyed, as the system would do after a stop.
        service.destroy();
        // The report goes out on another thread; waitFor keeps the looper turning until the server
        // holds a launch event with two or more seconds.
        waitFor(() -> app.server.rows("reports", "event", "launch").stream()
                .anyMatch(report -> report.get("durationTime").getAsInt() >= 2));
        JsonObject report = app.server.rows("reports", "event", "launch").stream()
                .filter(row -> row.get("durationTime").getAsInt() >= 2).findFirst().get();
        // The launch id and the user id tie the report to this launch and to the logged-in user.
        assertEquals(AppConstants.REPORT_UUID, report.get("launchUuid").getAsString());
        assertEquals(AppTestRule.USER_ID, report.get("userid").getAsString());

        // back when the session was last renewed a day and an hour ago (the clock of the sandbox is
        // the real one: the stored time is moved back instead): the session is renewed
        long dayAndHourAgo = System.currentTimeMillis() - TimeUnit.HOURS.toMillis(25);
        // commit writes at once, so the moved-back time is in place before resume reads it.
        application.getSharedPreferences("sessionlogin", Context.MODE_PRIVATE).edit().putLong("session", dayAndHourAgo).commit();
        main.start().resume();
        waitFor(() -> SPConfig.getSessionLoginTime() > dayAndHourAgo);
        // A renewal time within a minute of now shows it was set by this resume, not left from
        // before.
        assertTrue(System.currentTimeMillis() - SPConfig.getSessionLoginTime() < TimeUnit.MINUTES.toMillis(1));
    }
}
