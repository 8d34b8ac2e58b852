/*
 * Centered, full-width two-button dialog inflated from dialog_mate_status and created through
 * getInstance, which enables cancelling by back press and by outside touch. Cancel dismisses it.
 * Sure calls the OnDialogCallBack if one was set and leaves the dialog open, so the callback is
 * responsible for closing it.
 */
package com.telvavex.mkyd.widget.dialog.read;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mokafree.mkxs.R;
import com.mylhyl.circledialog.BaseCircleDialog;
import com.telvavex.mkyd.callback.OnDialogCallBack;

public class MateStatusDialog extends BaseCircleDialog implements View.OnClickListener {

    /**
     * Kept as a field after binding in onActivityCreated; only its click listener is set here.
     */
    private TextView sureText;

    private OnDialogCallBack callBack;

    public void setDialogCallBack(OnDialogCallBack dialogCallBack) {
        callBack = dialogCallBack;
    }

    public static MateStatusDialog getInstance() {
        MateStatusDialog mateStatusDialog = new MateStatusDialog();
        mateStatusDialog.setCanceledBack(true);
        mateStatusDialog.setCanceledOnTouchOutside(true);
        mateStatusDialog.setGravity(Gravity.CENTER);
        mateStatusDialog.setWidth(1f);
        return mateStatusDialog;
    }

    @Override
    public View createView(Context context, LayoutInflater lp, ViewGroup parent) {
        return lp.inflate(R.layout.dialog_mate_status, parent, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        // Both buttons share this class as their click handler and are told apart by id in
        // onClick.
        view.findViewById(R.id.cancel).setOnClickListener(this);
        sureText = view.findViewById(R.id.sure);
        sureText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.sure:
                if (callBack != null) {
                    callBack.onSure();
                }
                break;
        }
    }
}
