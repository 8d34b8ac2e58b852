/*
 * Shows a centered, full-width, cancelable desk-writing notice whose only control, the view with
 * id tv, closes it.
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

/**
 * 描述:书桌写日常
 */
public class DeskWriteDialog extends BaseCircleDialog implements View.OnClickListener{

    /**
     * The factory sets cancelling by back key and outside touch, centered gravity and full width
     * (1F) before the dialog is shown.
     */
    public static DeskWriteDialog getInstance() {
        DeskWriteDialog dialog= new DeskWriteDialog();
        dialog.setCanceledBack(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setGravity(Gravity.CENTER);
        dialog.setWidth(1F);
        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_desk_write,container,false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView is non-null here because createView returns an inflated layout.
        View view=getView();
        view.findViewById(R.id.tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv:
                dismiss();
                break;
        }
    }
}
