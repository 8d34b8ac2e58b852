/*
 * Shows a fixed vote-failure layout as a centred dialog that closes on back press or outside
 * touch. getInstance applies the window settings, and createView only inflates the layout without
 * binding any data.
 */
package com.telvavex.mkyd.widget.dialog.desk;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mokafree.mkxs.R;
import com.mylhyl.circledialog.BaseCircleDialog;
import com.telvavex.mkyd.callback.OnDialogCallBack;

public class VoteFailDialog extends BaseCircleDialog {
    private OnDialogCallBack callback;

    public void setDialogCallBack(OnDialogCallBack callBack) {
        this.callback = callBack;
    }

    /**
     * Factory that sets cancelling by back press and outside touch, plus centred gravity, before
     * the dialog is shown.
     */
    public static VoteFailDialog getInstance() {
        VoteFailDialog dialog = new VoteFailDialog();
        dialog.setCanceledBack(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setGravity(Gravity.CENTER);
        dialog.setWidth(1f);
        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_vote_fail, container, false);
    }

    /**
     * Only defers to the base class; no views are looked up or filled.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
