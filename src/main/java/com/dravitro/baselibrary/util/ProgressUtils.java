/*
 * Builds the loading dialog in code. show() closes any dialog still tracked, lays out a spinner
 * and an optional white message on a dark rounded panel, and keeps the new Dialog in sDialog, so
 * dismissProgress() can close it from anywhere. The public methods differ only in the message and
 * in whether the back key can cancel.
 */
package com.dravitro.baselibrary.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * One loading dialog at a time: a spinner with an optional message over the activity.
 */
public class ProgressUtils {

    /**
     * The dialog last shown, or null. After a cancel with the back key it stays set until the next
     * show or dismissProgress().
     */
    private static Dialog sDialog;

    public static void showProgress(Activity activity) {
        show(activity, null, true);
    }

    public static void showProgress(Activity activity, String message) {
        show(activity, message, true);
    }

    /** The dialog cannot be closed with the back key; only {@link #dismissProgress()} closes it. */
    public static void showProgressNoCancel(Activity activity, String message) {
        show(activity, message, false);
    }

    public static void dismissProgress() {
        if (sDialog != null) {
            try {
                if (sDialog.isShowing()) {
                    sDialog.dismiss();
                }
            } catch (IllegalArgumentException ignored) {
                // the activity's window is already gone
            }
            // Cleared even when dismiss threw, so a dialog of a gone window is never touched
            // again.
            sDialog = null;
        }
    }

    private static void show(Activity activity, String message, boolean cancelable) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Calling show twice therefore leaves one dialog on screen instead of an untracked one
        // under the new one.
        dismissProgress();
        int padding = SizeUtils.dp2px(20);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(SizeUtils.dp2px(8));
        content.setBackground(background);
        content.addView(new ProgressBar(activity));
        // A null or empty message shows only the spinner.
        if (!TextUtils.isEmpty(message)) {
            TextView text = new TextView(activity);
            text.setText(message);
            text.setTextColor(Color.WHITE);
            text.setPadding(0, SizeUtils.dp2px(10), 0, 0);
            content.addView(text);
        }
        Dialog dialog = new Dialog(activity);
        // Must come before setContentView, because Android refuses window features once content is
        // set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        if (dialog.getWindow() != null) {
            // The transparent window leaves only the rounded panel visible.
            dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(cancelable);
        // Taps outside never close it, even when the back key may.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        sDialog = dialog;
    }
}
