/*
 * Covers two ways a push opens a book and one way a link must leave the main screen open. The
 * first test sets AppConstants.APP_SCHEME, a process-wide field for a kept push, before the main
 * screen starts. It then delivers a second push as extras on a log-in intent, and checks both
 * results through the application's queue of started activities. The second test hands a running
 * main screen a new intent carrying an MWIntentBean. logIn from the rule supplies a seed user who
 * is already set up, so no new-user steps come between.
 */
package com.telvavex.mkyd.ui.login;

import static com.telvavex.mkyd.testing.AppTestRule.next;
import static com.telvavex.mkyd.testing.AppTestRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dravitro.baselibrary.constants.AppConstants;
import com.google.gson.Gson;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.testing.AppTestRule;
import com.telvavex.mkyd.ui.desk.activity.DeskBookDetailsActivity;
import com.telvavex.mkyd.ui.login.activity.LoginActivity;
import com.telvavex.mkyd.ui.login.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.MWIntentBean;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.GetUiBean;

/**
 * A push click: the push's payload names a screen ("bookDetail" of a book). A push that
 * came while the app was in the background is kept, and the next start of the main screen opens
 * it, once. The app in the foreground hands a push to the log-in screen the way its push handlers
 * do; a logged-in user goes on to the main screen, which opens the book's detail, loaded from the
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class PushClickJobTest {
    @Rule
    public final AppTestRule app = new AppTestRule();

    @Test
    public void bookDetailPushOpensTheBook() throws Exception {
        LoginActivity first = app.logIn(AppTestRule.PHONE);
        // Set after log-in but before the main screen is built, so that screen's start reads it;
        // the kept push names book 1002.
        AppConstants.APP_SCHEME = "{\"schemeName\":\"bookDetail\",\"bookid\":\"1002\"}";
        MainActivity started = next(first);
        // The detail screen is started through the application context, so its intent is taken
        // from the application's shadow rather than the activity's.
        Intent kept = shadowOf(started.getApplication()).getNextStartedActivity();
        assertEquals(DeskBookDetailsActivity.class.getName(), kept.getComponent().getClassName());
        assertEquals("1002", kept.getStringExtra("bookid"));

        String payload = "{\"schemeName\":\"bookDetail\",\"bookid\":\"1001\"}";
        Intent push = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        // The payload is parsed into GetUiBean and put under gt_bean; login_from_type marks the
        // intent as coming from the push path.
        push.putExtra("gt_bean", new Gson().fromJson(payload, GetUiBean.class));
        push.putExtra("login_from_type", "umPush");
        // NEW_TASK is the flag an intent needs when it is launched from outside an activity, as a
        // push handler launches it.
        push.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, push).setup().get();
        // The user is already logged in, so the log-in screen goes straight on to the main screen,
        // which then opens the pushed book.
        MainActivity main = next(login);

        Intent detail = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(DeskBookDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("bookid"));
        DeskBookDetailsActivity book = Robolectric.buildActivity(DeskBookDetailsActivity.class, detail).setup().get();
        TextView name = book.findViewById(R.id.tv_book_name);
        // The detail screen loads book 1001 from the server, and its title is expected to become
        // the seed name shown.
        waitFor(() -> "山海旧事".equals(name.getText().toString()));
    }

    @Test
    public void linkWithAnActionIdKeepsTheMainScreen() throws Exception {
        LoginActivity login = app.logIn(AppTestRule.PHONE);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(login).getNextStartedActivity()).setup();
        MWIntentBean link = new MWIntentBean();
        link.setAppScheme("1001");
        // newIntent delivers the link to the live screen; its app scheme is a bare id rather than
        // a JSON payload.
        main.newIntent(new Intent(main.get(), MainActivity.class).putExtra("mw_bean", link));
        // The only check is that the main screen is still open after handling the link.
        assertFalse(main.get().isFinishing());
    }
}
