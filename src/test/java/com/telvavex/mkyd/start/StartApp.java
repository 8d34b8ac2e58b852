package com.telvavex.mkyd.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mokafree.mkxs.R;
import com.telvavex.mkyd.testing.AppTestRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The start command (`mvn -Pstart test`): the host's and a new user's part. It starts the server
 * stand-in on a loopback port and points the network settings at it; Robolectric creates the
 * application, and the launcher activity of the manifest is started. From there each screen is
 * the one the previous screen started (the previous one is paused and stopped, and destroyed
 * when it finished), and each service the app starts is created and started. On the log-in screen
 * it types a phone number and the code the server texted, walks the new-user steps, and on the
 * main screen opens the four bottom tabs; each tap is made as a user makes it, on a control that
 * is shown and has a size. For each screen it prints the name and the visible text
 * and writes target/start/NN-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * The new user's number, a different one from the seed users' that the tests of the jobs log
     * in with.
     */
    private static final String PHONE = "13912345678";
    /**
     * Real-time bound on every waitFor.
     */
    private static final long TIMEOUT_MS = 15000;

    @Rule
    public final AppTestRule rule = new AppTestRule();
    /**
     * The screen in front; null until the first launch.
     */
    private ActivityController<? extends Activity> current;
    /**
     * One controller per service class, so a second start of a running service reaches the same
     * instance instead of creating another.
     */
    private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    private int shots;
    /**
     * Start ids count up over all services, as the system gives every start a new one.
     */
    private int starts;

    @After
    public void stopServices() {
        for (ServiceController<? extends Service> service : services.values()) {
            service.destroy();
        }
    }

    @Test
    public void start() throws Exception {
        System.out.println("server stand-in at " + rule.server.baseUrl());
        Activity screen = launch();
        while (!screen.getClass().getSimpleName().equals("MainActivity")) {
            show(screen.getClass().getSimpleName(), screen);
            act(screen);
            screen = next();
        }
        ViewGroup tabs = screen.findViewById(R.id.main_tab);
        // Each tab is a group whose second child is its label TextView; another tab layout would
        // end the run with a ClassCastException.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            AppTestRule.click(tabs.getChildAt(i));
            settle();
            show("MainActivity tab " + (i + 1) + " " + ((TextView) ((ViewGroup) tabs.getChildAt(i)).getChildAt(1)).getText(), screen);
        }
    }

    /** The user's part on the screens that wait for one. */
    private void act(Activity screen) {
        // Screens not listed here go on by themselves; next() then waits for what they start.
        switch (screen.getClass().getSimpleName()) {
            case "LoginActivity":
                type(screen, R.id.et_phone, PHONE);
                AppTestRule.click(screen.findViewById(R.id.tv_get_code));
                // The code is texted from another thread.
                waitFor(() -> rule.server.phoneCode(PHONE) != null);
                System.out.println("(text message to " + PHONE + ": code " + rule.server.phoneCode(PHONE) + ")");
                type(screen, R.id.et_code, rule.server.phoneCode(PHONE));
                AppTestRule.click(screen.findViewById(R.id.tv_login));
                break;
            case "PersonInfoActivity":
                AppTestRule.click(screen.findViewById(R.id.rl_woman));
                // Lets what the sex tap posted run before the age is tapped.
                settle();
                AppTestRule.click(screen.findViewById(R.id.text_20));
                break;
            case "InterestChooseActivity":
                AppTestRule.click(screen.findViewById(R.id.tv_skip));
                break;
            case "UsersRecommendActivity":
                AppTestRule.click(screen.findViewById(R.id.btn_in));
                break;
            default:
                break;
        }
    }

    static void type(Activity screen, int id, String text) {
        TextView field = screen.findViewById(id);
        field.requestFocus();
        field.setText(text);
    }

    /** Starts the launcher activity of the manifest. */
    Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // null when the manifest has no launcher activity, and open then fails.
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Waits for the current screen to start the next one, and moves to it. */
    Activity next() {
        final Activity screen = current.get();
        // peek leaves the intent queued for open to take.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return open(shadowOf(screen).getNextStartedActivity());
    }

    /** Creates and shows the activity of intent as the system does, putting the previous one away. */
    Activity open(Intent intent) {
        ActivityController<? extends Activity> previous = current;
        if (previous != null) {
            // As the system does: the old screen is paused before the new one is created, and
            // stopped only after the new one is shown.
            previous.pause();
        }
        try {
            // The intent must name its component; implicit intents are not resolved here.
            current = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (previous != null) {
            previous.stop();
            // A screen that did not finish stays behind the new one, stopped and not destroyed.
            if (previous.get().isFinishing()) {
                previous.destroy();
            }
        }
        // Gives the new screen's first requests time to come back before it is read.
        settle();
        return current.get();
    }

    /** Runs the main looper, its clock following real time, until cond holds. */
    void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            step();
        }
    }

    /** Runs the main looper for two seconds, long enough for the requests started so far to come back. */
    void settle() {
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            step();
        }
    }

    private void step() {
        // 50 ms of looper time against 50 ms of sleep, so delayed posts run about when they would
        // on a device.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Services started by what just ran are created and started on the same turn.
        runServices();
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            // Keeps the interrupt for the caller rather than swallowing it.
            Thread.currentThread().interrupt();
        }
    }

    /** Creates and starts the services the app started, and destroys those it stopped. */
    private void runServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent() == null) {
                continue; // an implicit intent that no service of the manifest answers
            }
            ServiceController<? extends Service> service = services.get(serviceClass(intent));
            if (service == null) {
                service = Robolectric.buildService(serviceClass(intent), intent).create();
                services.put(serviceClass(intent), service);
            }
            // Called on the instance directly, with flags 0 and the next start id: 1 for the first
            // start, 2 for the next.
            service.get().onStartCommand(intent, 0, ++starts);
        }
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            // Removed from the map, so a later start of that class creates a new instance; stops
            // of services never created here are ignored.
            ServiceController<? extends Service> service = intent.getComponent() == null ? null : services.remove(serviceClass(intent));
            if (service != null) {
                service.destroy();
            }
        }
    }

    private static Class<? extends Service> serviceClass(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Prints the screen's name and its visible texts, and draws it into a PNG. */
    private void show(String name, Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + name);
        for (String text : texts) {
            System.out.println("   " + text);
        }
        // The decor view must already be laid out: Bitmap.createBitmap throws for a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        try {
            root.draw(new Canvas(bitmap));
        } catch (RuntimeException e) {
            // Robolectric's canvas also draws views of zero size, which Android skips; a view
            // that cannot draw at that size ends the drawing, and the PNG keeps what was drawn.
            System.out.println("   (drawing stopped: " + e + ")");
        }
        File dir = new File("target/start");
        dir.mkdirs();
        // Shot 3 named "MainActivity tab 2 书架" becomes 03-MainActivity-tab-2.png: each run of
        // other characters turns into one dash, and a trailing dash is dropped.
        File png = new File(dir, String.format("%02d-%s.png", ++shots,
                name.replaceAll("[^A-Za-z0-9]+", "-").replaceAll("-$", "")));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   -> " + png.getPath());
    }

    /** The texts of the visible TextViews under view, in drawing order. */
    static void collect(View view, List<String> texts) {
        // isShown also looks at the ancestors, so a hidden subtree is skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are left out, and line breaks are flattened so each text prints on one
            // line.
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
