package com.telvavex.mkyd.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.login.activity.LoginActivity;
import com.telvavex.mkyd.ui.login.activity.PersonInfoActivity;
import com.telvavex.mkyd.ui.mine.activity.AccountBindActivity;
import com.telvavex.mkyd.ui.mine.activity.SettingActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.BackendServer;

/**
 * What the tests of the app's jobs share: the server stand-in on a loopback port with the app's
 * hosts pointed at it, a log-in as a user does it, and waiting for the answers that come back on
 * other threads.
 */
public class AppTestRule extends ExternalResource {
    /** Users of the server's seed data. */
    public static final String PHONE = "13800000001";
    public static final String USER_ID = "10001";

    public BackendServer server;

    @Override
    protected void before() throws Exception {
        server = new BackendServer();
        server.start(0);
        for (int type = 1; type <= 3; type++) {
            System.setProperty("mkyd.host." + type, server.baseUrl());
        }
    }

    @Override
    protected void after() {
        for (int type = 1; type <= 3; type++) {
            System.clearProperty("mkyd.host." + type);
        }
        server.stop();
    }

    /** Logs in on the log-in screen with the code the server texted, and returns that screen. */
    public LoginActivity logIn(final String phone) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> server.phoneCode(phone) != null && !login.findViewById(R.id.tv_get_code).isEnabled());
        ((EditText) login.findViewById(R.id.et_code)).setText(server.phoneCode(phone));
        login.findViewById(R.id.tv_login).performClick();
        waitFor(login::isFinishing);
        return login;
    }

    /**
     * Goes on as a visitor: on the log-in screen "visitor", then a sex (man) and an age (the
     * third choice) on the new-user screen, which makes the visitor account. Returns that screen
     * once it has started the next step.
     */
    public PersonInfoActivity enterAsVisitor() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.tv_visitor));
        final PersonInfoActivity person = next(login);
        click(person.findViewById(R.id.rl_man));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        click(person.findViewById(R.id.text_20));
        waitFor(() -> shadowOf(person).peekNextStartedActivity() != null);
        return person;
    }

    /**
     * Opens the settings as the "Mine" tab does and there the account binding (the settings
     * ignore that tap until the bind state has come from the server).
     */
    public AccountBindActivity openAccountBinding() throws Exception {
        final SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        waitFor(() -> {
            click(setting.findViewById(R.id.ll_bind_account));
            return shadowOf(setting).peekNextStartedActivity() != null;
        });
        return next(setting);
    }

    /** Creates the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        }
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the result the finished child screen set back to the screen that started it for one. */
    public static void returnTo(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** Clicks a view and lets the main looper run what the click posted. */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The first shown view under root whose text is the given one (a button, an action, a row), or null. */
    public static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
