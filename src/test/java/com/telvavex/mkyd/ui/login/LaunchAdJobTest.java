package com.telvavex.mkyd.ui.login;

import static com.telvavex.mkyd.testing.AppTestRule.next;
import static com.telvavex.mkyd.testing.AppTestRule.waitAsTimePasses;
import static com.telvavex.mkyd.testing.AppTestRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.telvavex.mkyd.testing.AppTestRule;
import com.telvavex.mkyd.ui.login.activity.AdActivity;
import com.telvavex.mkyd.ui.login.activity.LaunchActivity;
import com.telvavex.mkyd.ui.login.activity.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.login.QueryStartupAdvResponse;

/**
 * Launch and splash ad: a first install goes from the launch screen straight to log-in; on
 * a later start the launch screen asks for the startup ad and opens the ad screen with its
 * picture; when no answer comes within a second it opens the ad screen, which has no ad to show
 * and goes on to log-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchAdJobTest {
    @Rule
    public final AppTestRule app = new AppTestRule();

    @Test
    public void laterStartWithoutAnAdAnswerGoesThroughTheAdScreenToLogIn() throws Exception {
        // First start: log-in comes next and the launch screen finishes.
        LaunchActivity first = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        waitAsTimePasses(() -> shadowOf(first).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());

        // A later start shows the server's startup ad, with its picture.
        LaunchActivity withAd = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Coming after the first start, this is a later start, so it asks the running server for
        // the ad.
        waitFor(() -> shadowOf(withAd).peekNextStartedActivity() != null);
        Intent adScreen = shadowOf(withAd).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), adScreen.getComponent().getClassName());
        // The expected picture URL is built on the server's base URL, so it matches whatever
        // address the server runs on.
        assertEquals(app.server.baseUrl() + "img/startup-ad.png",
                adScreen.<QueryStartupAdvResponse.ResultEntity>getParcelableExtra("adData").getPicUrl());

        // With the server stopped the ad request gets no answer. The launch screen must still move
        // on to the ad screen after its one-second limit.
        app.server.stop();
        LaunchActivity later = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        waitAsTimePasses(() -> shadowOf(later).peekNextStartedActivity() != null);
        // next(later) builds the started AdActivity, so its own onward Intent can be read.
        Activity ad = next(later);
        assertTrue(ad instanceof AdActivity);
        assertTrue(later.isFinishing());
        // With no ad to show, the ad screen goes on to log-in tagged adActivity and finishes
        // itself.
        Intent login = shadowOf(ad).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("adActivity", login.getStringExtra("login_from_type"));
        assertTrue(ad.isFinishing());
    }

    /** A start from an app link goes to log-in with the share values the link carries. */
    @Test
    public void startFromALinkGoesToLogInWithItsShareValues() throws Exception {
        // shareid and shareUserid in the link must arrive as mw_shareid and mw_shareuserid on the
        // log-in Intent.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mkyd://open?shareid=2001&shareUserid=10002"));
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, link).setup().get();
        waitAsTimePasses(() -> shadowOf(launch).peekNextStartedActivity() != null);
        Intent login = shadowOf(launch).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("2001", login.getStringExtra("mw_shareid"));
        assertEquals("10002", login.getStringExtra("mw_shareuserid"));
        assertTrue(launch.isFinishing());
    }
}
