/*
 * A plain Dialog that shows a daily welfare layout with one button in a transparent, centered,
 * animated window. The constructor runs initDialog, which inflates and configures everything, so
 * the dialog is ready as soon as it is constructed. Tapping the button calls OnSignClick, if set,
 * and then dismisses.
 */
package com.telvavex.mkyd.widget.dialog.desk;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mokafree.mkxs.R;

/**
 * 领取今日福利dialog
 */
public class SignHintDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    private TextView confirmButton;

    private OnSignClick signClickListener;

    public SignHintDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        initDialog();
    }

    public void initDialog() {
        Window dialogWindow = getWindow();
        // requestFeature has to run before setContentView; once content has been added, the
        // framework throws AndroidRuntimeException.
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        View dialogView = inflater.inflate(R.layout.layout_sign_hint_dialog, null);
        setContentView(dialogView);
        Typeface.createFromAsset(getContext().getAssets(), "fonts/DINCond-Bold.otf");

        confirmButton = dialogView.findViewById(com.dravitro.imsdk.R.id.t_button);

        confirmButton.setOnClickListener(this);

        setCanceledOnTouchOutside(true);
        setCancelable(true);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        Rect rect = new Rect();
        View decorView = dialogWindow.getDecorView();
        decorView.getWindowVisibleDisplayFrame(rect);
        // Enter and exit animations come from the DialogAnimation style.
        dialogWindow.setWindowAnimations(R.style.DialogAnimation);
        // The transparent background removes the default window background, so only the layout's
        // own drawing shows.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setAttributes(lp);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.dravitro.imsdk.R.id.t_button:
                // The listener runs before dismiss, while the dialog is still showing; with no
                // listener set, the tap just closes the dialog.
                if (signClickListener != null) {
                    signClickListener.signClick();
                }
                this.dismiss();
                break;
            default:
        }
    }


    /**
     * 签到回调
     */
    public interface OnSignClick {
        void signClick();

    }

    public void setSignClick(OnSignClick signClickListener) {
        this.signClickListener = signClickListener;
    }

}
