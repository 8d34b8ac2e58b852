/*
 * Centered, full-width confirm dialog that shows a caller-supplied message, built through
 * getInstance and laid out from dialog_exit_mate. Its two buttons share a touch listener that acts
 * when the finger is released: cancel dismisses, and sure notifies the OnDialogCallBack set by the
 * caller and leaves closing to it.
 */
package com.telvavex.mkyd.widget.dialog.read;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mokafree.mkxs.R;
import com.mylhyl.circledialog.BaseCircleDialog;
import com.telvavex.mkyd.callback.OnDialogCallBack;

public class ExitMateDialog extends BaseCircleDialog implements View.OnTouchListener {

    private String message;

    private OnDialogCallBack callBack;

    public void setDialogCallBack(OnDialogCallBack dialogCallBack) {
        callBack = dialogCallBack;
    }

    /**
     * The message is stored here and applied to the view only in onActivityCreated, once the
     * layout exists.
     */
    public static ExitMateDialog getInstance(String message) {
        ExitMateDialog exitMateDialog = new ExitMateDialog();
        exitMateDialog.setCanceledBack(true);
        exitMateDialog.setCanceledOnTouchOutside(true);
        exitMateDialog.setGravity(Gravity.CENTER);
        exitMateDialog.setWidth(1f); //宽度
        exitMateDialog.message = message;
        return exitMateDialog;
    }

    @Override
    public View createView(Context context, LayoutInflater lp, ViewGroup parent) {
        return lp.inflate(R.layout.dialog_exit_mate, parent, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        view.findViewById(R.id.cancel).setOnTouchListener(this);
        view.findViewById(R.id.sure).setOnTouchListener(this);
        TextView contentText = view.findViewById(andes.android.net.R.id.tv_content);
        contentText.setText(message);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Claiming ACTION_DOWN keeps the rest of the gesture coming to this listener so that
        // ACTION_UP arrives; other non-up events are passed on.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return event.getAction() == MotionEvent.ACTION_DOWN;
        }
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.sure:
                // Sure does not dismiss; the callback decides what happens next.
                if (callBack != null) {
                    callBack.onSure();
                }
                break;
        }
        return false;
    }
}
