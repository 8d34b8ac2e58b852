package com.telvavex.mkyd.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.roomdatabase.AppDatabase;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.login.activity.LoginActivity;
import com.telvavex.mkyd.ui.login.activity.PersonInfoActivity;
import com.telvavex.mkyd.ui.mine.activity.AccountBindActivity;
import com.telvavex.mkyd.ui.mine.activity.SettingActivity;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;

import org.geometerplus.android.fanleui.utils.BookReadingUtils;
import org.geometerplus.android.fbreader.FBReader;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.Queue;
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
    /** The log-in screen of the last logIn, to put it away (pause, stop, destroy) as the system would. */
    public ActivityController<LoginActivity> loginScreen;

    @Override
    protected void before() throws Exception {
        // Each test is a fresh start of the app, but the sandbox keeps static fields while its
        // clock starts again: the tap guard must forget the taps of an earlier test.
        forgetTaps();
        // Likewise the app database: a fresh install opens its own (the cached feeds start empty).
        Field database = AppDatabase.class.getDeclaredField("instance");
        database.setAccessible(true);
        database.set(null, null);
        // And the times of the last post and comment, which hold back a new one for a while.
        AppConstants.MAIN_PUBLISH_DYNAMIC_TIME = 0;
        AppConstants.MAIN_PUBLISH_COMMENT_TIME = 0;
        // And the time of the main screen's last mine-info query and of the app's last move to
        // the background (a fresh process has none).
        AppConstants.MAIN_GET_MSG_TIME = 0;
        AppConstants.ACTIVITY_STOP_TIME = 0;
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
        // The chat service stand-in keeps its log-in in a static: the next test starts logged out.
        com.tencent.imsdk.TIMManager.getInstance().logout(null);
        ShadowLooper.idleMainLooper();
        // And the crash handlers that the app and its libraries chained in: a fresh process starts
        // with none, so the app's own handler must not find this test's ones and end the next test.
        Thread.setDefaultUncaughtExceptionHandler(null);
        // Also for a next test that does not use this rule.
        try {
            forgetTaps();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void forgetTaps() throws ReflectiveOperationException {
        for (String name : new String[]{"lastClick", "lastFiveClick"}) {
            Field field = DoubleUtils.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setLong(null, 0);
        }
    }

    /** Logs in on the log-in screen with the code the server texted, and returns that screen. */
    public LoginActivity logIn(final String phone) throws Exception {
        loginScreen = Robolectric.buildActivity(LoginActivity.class).setup();
        final LoginActivity login = loginScreen.get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> server.phoneCode(phone) != null && !login.findViewById(R.id.tv_get_code).isEnabled());
        ((EditText) login.findViewById(R.id.et_code)).setText(server.phoneCode(phone));
        login.findViewById(R.id.tv_login).performClick();
        waitFor(login::isFinishing);
        return login;
    }

    /** Logs out as the settings screen does ("退出登录"), so that another user can log in. */
    public void logOut() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        clickLater(setting.findViewById(R.id.t_logout));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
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
            Intent started = shadowOf(setting).peekNextStartedActivity();
            return started != null && AccountBindActivity.class.getName().equals(started.getComponent().getClassName());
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

    /**
     * Creates the activity started last from the application (ARouter routes and app schemes
     * started without a screen), as the system would.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T nextFromApp() throws Exception {
        Intent intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("the application started nothing");
        }
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Opens a book in the reader as the app's screens do (BookReadingUtils: catalog, pay status,
     * chapter file, then the reader activity) from the given screen; returns the reader.
     */
    public static ActivityController<FBReader> openInReader(Activity from, String bookId, Map<String, String> extras) throws Exception {
        BookReadingUtils.openBook(from, bookId, extras);
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(FBReader.class, shadowOf(from).getNextStartedActivity()).setup();
    }

    /**
     * Creates and starts the service of the given class that the app started, as the system would;
     * the served SDKs start services of their own before it, some by an action alone.
     */
    public static <T extends android.app.Service> org.robolectric.android.controller.ServiceController<T> startedService(Class<T> type) throws Exception {
        android.content.ComponentName wanted = new android.content.ComponentName(org.robolectric.RuntimeEnvironment.getApplication(), type);
        Intent[] started = new Intent[1];
        waitFor(() -> {
            Intent next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService();
            if (next != null && wanted.equals(next.getComponent())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        return Robolectric.buildService(type, started[0]).create().startCommand(0, 1);
    }

    /** Hands the reader the chapter it asked BookReadingUtils to open (catalog, next chapter, purchase). */
    public static void nextChapter(ActivityController<FBReader> reader) throws Exception {
        waitFor(() -> shadowOf(reader.get()).peekNextStartedActivity() != null);
        reader.newIntent(shadowOf(reader.get()).getNextStartedActivity());
    }

    /** Hands the result the finished child screen set back to the screen that started it for one. */
    public static void returnTo(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** Clicks a view as a user taps it (shown, with a size) and lets the main looper run what the click posted. */
    public static void click(View view) {
        reachable(view);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Touches a view's centre through its window, as a finger does: what lies on top or takes focus gets its say. */
    public static void touch(View view) {
        reachable(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Fails unless a finger reaches the view: it is shown, with a size. */
    public static void reachable(View view) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError("no tap reaches " + (view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view)
                    + ": " + view.getWidth() + "x" + view.getHeight() + (view.isShown() ? "" : ", hidden"));
        }
    }

    /** Clicks a view a second after the last action, as a user would: the double-tap guards let it through. */
    public static void clickLater(View view) {
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        click(view);
    }

    /** Mutes the logged-in user in the chat of the club whose chat group is groupId, for ten minutes, as an admin can do. */
    public static void muteInClubChat(String groupId) {
        String me = TIMManager.getInstance().getLoginUser();
        TIMGroupManagerExt.getInstance().join(groupId, me);
        TIMGroupManagerExt.getInstance().modifyMemberInfo(new TIMGroupManagerExt.ModifyMemberInfoParam(groupId, me).setSilence(600), null);
    }

    /** Shares a dynamic's row into the club of that name, and waits until the message is not sent. */
    public static void shareToClubUnsent(View row, String club) throws Exception {
        clickLater(row.findViewById(R.id.img_share));
        android.app.Dialog share = ShadowDialog.getLatestDialog();
        waitFor(() -> withText(share.findViewById(R.id.recycler_club), club) != null);
        clickLater((View) withText(share.findViewById(R.id.recycler_club), club).getParent());
        waitFor(() -> "发送失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Records seconds of sound into the recorder's current part of a voice screen (the test host's recorder writes no file). */
    public static void recordInto(Activity screen, String seconds, byte[] sound) throws Exception {
        android.widget.TextView time = screen.findViewById(R.id.tv_start_time);
        waitAsTimePasses(() -> seconds.contentEquals(time.getText()));
        android.media.MediaRecorder recorder = org.robolectric.util.ReflectionHelpers.getField(
                com.dravitro.imsdk.util.VoiceManager.getInstance(screen), "recorder");
        java.nio.file.Files.write(java.nio.file.Paths.get(shadowOf(recorder).getOutputPath()), sound);
    }

    /** Records a part of 1000 bytes, pauses, and goes on recording a second part of 2000 bytes. */
    public static void recordTwoParts(Activity screen) throws Exception {
        click(screen.findViewById(R.id.iv_reading));
        recordInto(screen, "00:03", new byte[1000]);
        click(screen.findViewById(R.id.iv_reading));
        click(screen.findViewById(R.id.iv_reading));
        recordInto(screen, "00:06", new byte[2000]);
    }

    /** Runs the step while the screen's cache folder, where converted and joined voice clips are written, takes no file. */
    public static void withNoRoomForClips(Activity screen, Runnable step) throws Exception {
        File cache = screen.getCacheDir(), aside = new File(cache.getPath() + "-aside");
        assertTrue(cache.renameTo(aside) && cache.createNewFile());
        step.run();
        assertTrue(cache.delete() && aside.renameTo(cache));
    }

    /** Runs the background tasks (conversions, joins) waiting in the queue, then hands their results to the screen. */
    public static void runQueued(Queue<Runnable> tasks) {
        while (!tasks.isEmpty()) {
            tasks.remove().run();
        }
        ShadowLooper.idleMainLooper();
    }

    /** The view of the screen's page (a fragment) of that type, once it has one, or null. */
    public static View pageOf(android.support.v4.app.FragmentActivity screen, Class<?> type) {
        for (android.support.v4.app.Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        return null;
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

    /**
     * Puts a small picture in the app's pictures folder, where the picture picker looks, and
     * grants the storage and camera permissions that the screens ask for before they open it.
     */
    public static void albumHasPicture(String name) throws java.io.IOException {
        android.app.Application context = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        java.io.File pictures = context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(pictures, name))) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * In the picture picker (the PictureSelector stand-in) taps the first picture of the album
     * (the cell before it is the camera) and, where several may be picked, 完成; returns the picker.
     */
    public static Activity pickFirstPicture(Activity picker) {
        View root = picker.findViewById(android.R.id.content);
        android.widget.GridView grid = null;
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
        views.add(root);
        while (grid == null && !views.isEmpty()) {
            View view = views.poll();
            if (view instanceof android.widget.GridView) {
                grid = (android.widget.GridView) view;
            } else if (view instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                    views.add(((android.view.ViewGroup) view).getChildAt(i));
                }
            }
        }
        ShadowLooper.idleMainLooper();
        click(grid.getChildAt(1));
        for (int max = 1; max <= 9 && !picker.isFinishing(); max++) {
            View done = withText(root, "完成(1/" + max + ")");
            if (done != null) {
                click(done);
            }
        }
        return picker;
    }

    /**
     * As waitFor, with the app's clock going on meanwhile (100 ms a turn), so that what the
     * screens post for later (auto-refreshes, delayed layout, animations) runs too.
     */
    public static void waitAsTimePasses(Callable<Boolean> condition) throws Exception {
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return condition.call();
        });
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
