/*
 * Shows short or timed toasts, and does nothing when the context or the message is null.
 */
package com.telvavex.mkyd.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a toast on the given context.
 */
public class ToastUtil {

    public static void showToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String msg, int duration) {
        if (context == null || msg == null) {
            return;
        }
        // The application context is used in place of the one passed in.
        Toast.makeText(context.getApplicationContext(), msg, duration).show();
    }
}
