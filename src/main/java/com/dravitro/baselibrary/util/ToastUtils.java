package com.dravitro.baselibrary.util;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows one toast at a time on the main thread; a new message replaces the one on screen.
 */
public class ToastUtils {

    /**
     * Bound to the main looper, so calls from worker threads are posted there.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Written only on the main thread, by the show runnable.
     */
    private static Toast sToast;

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(@StringRes int resId) {
        if (Utils.getApp() != null) {
            show(Utils.getApp().getString(resId), Toast.LENGTH_SHORT);
        }
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showLong(@StringRes int resId) {
        if (Utils.getApp() != null) {
            show(Utils.getApp().getString(resId), Toast.LENGTH_LONG);
        }
    }

    public static void cancel() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }

    private static void show(final CharSequence text, final int duration) {
        // Empty text or no application handle: nothing is shown.
        if (TextUtils.isEmpty(text) || Utils.getApp() == null) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                // Cancelling first makes a new message replace the old one instead of queuing
                // behind it.
                cancel();
                sToast = Toast.makeText(Utils.getApp(), text, duration);
                sToast.show();
            }
        };
        // On the main thread the toast shows at once, in order with the caller's other UI work.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN.post(show);
        }
    }
}
