/*
 * Shows or hides the soft keyboard through the system InputMethodManager. The keyboard height is
 * estimated as the part of the decor view's root not covered by the window's visible display
 * frame. A global layout listener on the decor view recomputes that height after every layout and
 * reports only changes. One listener per activity is kept in a WeakHashMap, so registering again
 * first removes the old listener.
 */
package com.dravitro.baselibrary.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * Shows and hides the soft keyboard through the InputMethodManager and reports changes of the
 * keyboard height to a listener.
 */
public class KeyboardUtils {

    /** Keyboard heights below this many pixels count as "hidden" (navigation bar, rounding). */
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    /**
     * Keys and values are held weakly so a finished activity can be collected. While registered,
     * the listener is kept alive by the view tree observer, so ref.get() still finds it for
     * removal.
     */
    private static final WeakHashMap<Activity, WeakReference<ViewTreeObserver.OnGlobalLayoutListener>> LISTENERS =
            new WeakHashMap<>();

    public interface OnSoftInputChangedListener {
        void onSoftInputChanged(int height);
    }

    public static void showSoftInput(View view) {
        if (view == null) {
            return;
        }
        // The view is made focusable in touch mode too, because requestFocus does nothing for a
        // view that cannot take focus.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, the decor view's window token is used, which still hides the
            // keyboard for the whole window.
            view = activity.getWindow().getDecorView();
        }
        hideSoftInput(activity, view);
    }

    public static void hideSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isSoftInputVisible(Activity activity) {
        // Example: a 126 px strip at the bottom is under the 200 px threshold and reads as hidden.
        return getSoftInputHeight(activity) >= MIN_KEYBOARD_HEIGHT;
    }

    /** Calls the listener with the new keyboard height each time it changes. */
    public static void registerSoftInputChangedListener(Activity activity, final OnSoftInputChangedListener listener) {
        // Any listener already registered for this activity is removed first, so there is at most
        // one per activity.
        unregisterSoftInputChangedListener(activity);
        final Activity host = activity;
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts from the height at registration, so the listener fires only on a real change.
            private int lastHeight = getSoftInputHeight(host);

            @Override
            public void onGlobalLayout() {
                int height = getSoftInputHeight(host);
                if (height != lastHeight) {
                    lastHeight = height;
                    listener.onSoftInputChanged(height);
                }
            }
        };
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        LISTENERS.put(activity, new WeakReference<>(layoutListener));
    }

    public static void unregisterSoftInputChangedListener(Activity activity) {
        WeakReference<ViewTreeObserver.OnGlobalLayoutListener> ref = LISTENERS.remove(activity);
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = ref == null ? null : ref.get();
        if (layoutListener != null) {
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    /** The part of the window's height covered by the keyboard, in pixels. */
    private static int getSoftInputHeight(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        // Root height minus the bottom of the visible frame: a 2000 px root with the frame ending
        // at 1200 gives 800 px covered. Negative results clamp to 0.
        int covered = decor.getRootView().getHeight() - visible.bottom;
        return Math.max(0, covered);
    }
}
