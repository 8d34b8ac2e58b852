package com.telvavex.mkyd.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mokafree.mkxs.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.BackendServer;

/**
 * The start command (`mvn -Pstart test`): the host's and a new user's part. It starts the server
 * stand-in on a loopback port and points the network settings at it; Robolectric creates the
 * application and the launcher activity of the manifest; from there each screen is the one the
 * previous screen started. On the log-in screen it types a phone number and the code the server
 * texted, walks the new-user steps, and on the main screen opens the four bottom tabs. For each
 * screen it prints the name and the visible text and writes target/start/NN-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private static final String PHONE = "13912345678";
    private static final long TIMEOUT_MS = 15000;
    private static BackendServer server;
    private int shots;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new BackendServer();
        server.start(0);
        for (int type = 1; type <= 3; type++) {
            System.setProperty("mkyd.host." + type, server.baseUrl());
        }
        System.out.println("server stand-in at " + server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = open(intent);
        while (!screen.getClass().getSimpleName().equals("MainActivity")) {
            show(screen.getClass().getSimpleName(), screen);
            act(screen);
            final Activity current = screen;
            waitFor(() -> shadowOf(current).peekNextStartedActivity() != null);
            screen = open(shadowOf(current).getNextStartedActivity());
        }
        ViewGroup tabs = screen.findViewById(R.id.main_tab);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).performClick();
            try { settle(); } catch (RuntimeException e) { dbg(screen.getWindow().getDecorView(), ""); throw e; }
            if (i == 0) { try { java.lang.reflect.Field f = BackendServer.class.getDeclaredField("store"); f.setAccessible(true); Object st = f.get(server);
                java.lang.reflect.Method w = st.getClass().getDeclaredMethod("where", String.class, String.class, String.class); w.setAccessible(true);
                System.out.println("DBG subs " + w.invoke(st, "subs", "userid", "90001")); } catch (Exception e) { System.out.println("DBG " + e); } alltext(screen.getWindow().getDecorView(), ""); }
            show("MainActivity tab " + (i + 1) + " " + ((TextView) ((ViewGroup) tabs.getChildAt(i)).getChildAt(1)).getText(), screen);
        }
    }

    /** The user's part on the screens that wait for one. */
    private void act(Activity screen) {
        switch (screen.getClass().getSimpleName()) {
            case "LoginActivity":
                type(screen, R.id.et_phone, PHONE);
                screen.findViewById(R.id.tv_get_code).performClick();
                waitFor(() -> server.phoneCode(PHONE) != null);
                System.out.println("(text message to " + PHONE + ": code " + server.phoneCode(PHONE) + ")");
                type(screen, R.id.et_code, server.phoneCode(PHONE));
                screen.findViewById(R.id.tv_login).performClick();
                break;
            case "PersonInfoActivity":
                screen.findViewById(R.id.rl_woman).performClick();
                settle();
                screen.findViewById(R.id.text_20).performClick();
                break;
            case "InterestChooseActivity":
                screen.findViewById(R.id.tv_skip).performClick();
                break;
            case "UsersRecommendActivity":
                screen.findViewById(R.id.btn_in).performClick();
                break;
            default:
                break;
        }
    }

    private static void type(Activity screen, int id, String text) {
        TextView field = screen.findViewById(id);
        field.requestFocus();
        field.setText(text);
    }

    private Activity open(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        org.robolectric.android.controller.ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent);
        try { c.setup(); } catch (RuntimeException e) { dbg(c.get().getWindow().getDecorView(), ""); throw e; }
        Activity activity = c.get();
        settle();
        return activity;
    }

    /** Runs the main looper, its clock following real time, until cond holds. */
    private static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            step();
        }
    }

    /** Runs the main looper until the work started so far (requests included) has come back. */
    private static void settle() {
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            step();
        }
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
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
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try {
            root.draw(new Canvas(bitmap));
        } catch (RuntimeException e) {
            // Robolectric's canvas also draws views of zero size, which Android skips; a view
            // that cannot draw at that size ends the drawing, and the PNG keeps what was drawn.
            System.out.println("   (drawing stopped: " + e + ")");
        }
        File dir = new File("target/start");
        dir.mkdirs();
        File png = new File(dir, String.format("%02d-%s.png", ++shots, name.replaceAll("[^A-Za-z0-9]+", "-").replaceAll("-$", "")));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   -> " + png.getPath());
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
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

    private static void dbg(View v, String path) {
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        String here = path + "/" + v.getClass().getSimpleName() + (id.isEmpty() ? "" : "#" + id);
        if (v.getParent() instanceof ViewGroup && v.getLayoutParams() != null) {
            ViewGroup p = (ViewGroup) v.getParent();
            boolean bad = (p instanceof android.widget.LinearLayout && !(v.getLayoutParams() instanceof android.widget.LinearLayout.LayoutParams))
                    || (p instanceof android.widget.RelativeLayout && !(v.getLayoutParams() instanceof android.widget.RelativeLayout.LayoutParams))
                    || (p instanceof android.widget.FrameLayout && !(v.getLayoutParams() instanceof android.widget.FrameLayout.LayoutParams));
            if (bad) System.out.println("DBG MISMATCH " + here + " " + v.getLayoutParams().getClass().getName());
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dbg(((ViewGroup) v).getChildAt(i), here);
    }

    private static void alltext(View v, String path) {
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        String here = path + "/" + v.getClass().getSimpleName() + (id.isEmpty() ? "" : "#" + id) + (v.getVisibility() == 0 ? "" : "(h" + v.getVisibility() + ")");
        if (v.getVisibility() == 0) System.out.println("DBG H " + here + " " + v.getWidth() + "x" + v.getHeight());
        if (v instanceof android.support.v7.widget.RecyclerView) System.out.println("DBG RV " + here + " count=" + (((android.support.v7.widget.RecyclerView) v).getAdapter() == null ? -1 : ((android.support.v7.widget.RecyclerView) v).getAdapter().getItemCount()) + " children=" + ((ViewGroup) v).getChildCount() + " size=" + v.getWidth() + "x" + v.getHeight());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) alltext(((ViewGroup) v).getChildAt(i), here);
    }
}
