/*
 * Shows a full-width, title-less dialog pinned to the bottom of the screen with take-picture,
 * select-picture and cancel entries, and forwards a tap on any of them to a single listener.
 * ButterKnife.bind in onCreateDialog wires the three views to picViewClick, so a listener must be
 * registered through setListener before taps have any effect.
 */
package com.telvavex.mkyd.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mokafree.mkxs.R;

public class BottomPicDialog extends DialogFragment {

    private OnPicItemClickListener listener;

    public interface OnPicItemClickListener {
        void onPicItemClick(View view);
    }

    public BottomPicDialog() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomPicDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_bottom_pic); // 装载进dialog
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        // Binding has to come after setContentView, because the views it looks up belong to that
        // layout.
        ButterKnife.bind(this, dialog);
        return dialog;
    }

    public void setListener(OnPicItemClickListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.tv_take_picture, R.id.tv_select_picture, R.id.tv_cancel})
    public void picViewClick(View view) {
        // With no listener set, taps are dropped. Cancel is forwarded like the other two entries
        // and does not dismiss the dialog here, so the listener tells the entries apart by
        // view.getId().
        if (listener != null) {
            listener.onPicItemClick(view);
        }
    }
}
