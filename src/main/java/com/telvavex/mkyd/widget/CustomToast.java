package com.telvavex.mkyd.widget;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dravitro.baselibrary.util.Utils;

/**
 * A toast shown with a custom layout in the middle of the screen; the layout's first TextView
 * (or the layout itself, if it is one) shows the message.
 */
public class CustomToast {

    public static void ToastCustomMessage(String message, int layoutRes) {
        // Inflated without a parent, so the root's layout params from XML are ignored.
        View view = LayoutInflater.from(Utils.getContext()).inflate(layoutRes, null);
        // Search is depth-first in child order. A layout with no TextView shows the toast without
        // the message.
        TextView textView = findText(view);
        if (textView != null) {
            textView.setText(message);
        }
        Toast toast = new Toast(Utils.getContext());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        // Centered on screen with no offset.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private static TextView findText(View view) {
        // The root itself counts when it is a TextView.
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
