// Stand-in for CircleDialog's BaseCircleDialog (com.mylhyl.circledialog), written from the app's
// callers: a dialog fragment that shows the view its subclass creates.
package com.mylhyl.circledialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * The subclass supplies the content in createView; this class sets the window: width as a share of
 * the screen width (values above 1 are pixels), gravity, and whether back or a touch outside
 * closes it. The window itself is clear, so the content draws its own background.
 */
public abstract class BaseCircleDialog extends DialogFragment {
    private int gravity = Gravity.CENTER;
    private float width = 0.9f;
    private boolean canceledBack = true;
    private boolean canceledOnTouchOutside = true;

    public abstract View createView(Context context, LayoutInflater inflater, ViewGroup container);

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createView(getContext(), inflater, container);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) return;
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        setCancelable(canceledBack);
        Window window = dialog.getWindow();
        if (window == null) return;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        params.width = width <= 1 ? (int) (screenWidth * width) : (int) width;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = gravity;
        window.setAttributes(params);
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /** Width: a share of the screen width up to 1, or pixels above it. */
    public void setWidth(float width) {
        this.width = width;
    }

    /** Whether the back key closes the dialog. */
    public void setCanceledBack(boolean canceledBack) {
        this.canceledBack = canceledBack;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }
}
