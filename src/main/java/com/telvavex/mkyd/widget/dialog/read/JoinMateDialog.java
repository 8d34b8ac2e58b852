/*
 * Centered, full-width yes/no dialog asking whether to become deskmates with someone, with the
 * title's pronoun chosen from the sex string passed to getInstance. The title is set once the view
 * exists in onActivityCreated. Cancel dismisses, while sure only forwards to the OnDialogCallBack
 * if one was set.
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

public class JoinMateDialog extends BaseCircleDialog implements View.OnClickListener {

    private String sex;

    private TextView titleText;
    private TextView firstText;
    private TextView secondText;

    private OnDialogCallBack callBack;

    public void setDialogCallBack(OnDialogCallBack dialogCallBack) {
        callBack = dialogCallBack;
    }

    public static JoinMateDialog getInstance(String sex) {
        JoinMateDialog joinMateDialog = new JoinMateDialog();
        joinMateDialog.setCanceledBack(true);
        joinMateDialog.setCanceledOnTouchOutside(true);
        joinMateDialog.setGravity(Gravity.CENTER);
        joinMateDialog.setWidth(1f); //宽度
        // Kept until onActivityCreated, when setSexText applies it to the title.
        joinMateDialog.sex = sex;
        return joinMateDialog;
    }

    @Override
    public View createView(Context context, LayoutInflater lp, ViewGroup parent) {
        return lp.inflate(R.layout.dialog_join_mate, parent, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        titleText = view.findViewById(R.id.title_sex);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.sure).setOnClickListener(this);
        setSexText();
    }

    /**
     * Needs titleText to be bound, so it only works after onActivityCreated. "1" picks the
     * masculine pronoun; any other value, null included, picks the feminine one.
     */
    public void setSexText() {
        if ("1".equals(sex)) {
            titleText.setText("是否要和他成为同桌?");
        } else {
            titleText.setText("是否要和她成为同桌?");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.sure:
                // Sure leaves the dialog open; closing it is up to the callback.
                if (callBack != null) {
                    callBack.onSure();
                }
                break;
        }
    }
}
