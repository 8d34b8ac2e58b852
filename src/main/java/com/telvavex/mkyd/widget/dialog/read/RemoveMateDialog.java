/*
 * Centered, full-width confirm dialog asking whether to remove someone as deskmate, with the
 * title's pronoun chosen from the sex string given to getInstance. The title is filled in
 * onActivityCreated once the layout exists. Both buttons share a touch listener: cancel dismisses,
 * and sure forwards to the OnDialogCallBack if one is present, without closing.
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

public class RemoveMateDialog extends BaseCircleDialog implements View.OnTouchListener{
    private String sex;
    private TextView titleText;
    private TextView firstText;
    private TextView secondText;

    private OnDialogCallBack callBack;

    public void setDialogCallBack(OnDialogCallBack dialogCallBack) {
        callBack = dialogCallBack;
    }

    public static RemoveMateDialog getInstance(String sex) {
        RemoveMateDialog removeMateDialog = new RemoveMateDialog();
        removeMateDialog.setCanceledBack(true);
        removeMateDialog.setCanceledOnTouchOutside(true);
        removeMateDialog.setGravity(Gravity.CENTER);
        removeMateDialog.setWidth(1f); //宽度
        // Stored until onActivityCreated, where updateSexText applies it.
        removeMateDialog.sex = sex;
        return removeMateDialog;
    }

    @Override
    public View createView(Context context, LayoutInflater lp, ViewGroup parent) {
        return lp.inflate(R.layout.dialog_remove_mate, parent, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        titleText = view.findViewById(R.id.title_sex);
        view.findViewById(R.id.cancel).setOnTouchListener(this);
        view.findViewById(R.id.sure).setOnTouchListener(this);
        updateSexText();
    }

    /**
     * "1" gives the masculine pronoun; anything else, null included, gives the feminine one.
     */
    private void updateSexText(){
        if ("1".equals(sex)) {
            titleText.setText("是否要将他移出同桌?");
        } else {
            titleText.setText("是否要将她移出同桌?");
        }
    }

    /**
     * Acts on whichever touch event reaches it without checking the action, and returns false so
     * the event still goes on to the view's own handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()){
            case R.id.cancel:
                dismiss();
                break;
            case R.id.sure:
                if (callBack != null) {
                    callBack.onSure();
                }
                break;
        }
        return false;
    }
}
