/*
 * Reward-failure dialog built on BaseCircleDialog: getInstance returns a centred instance that
 * back and outside touch can cancel, and createView inflates its fixed layout against the parent
 * view without attaching it.
 */
package com.telvavex.mkyd.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mokafree.mkxs.R;
import com.mylhyl.circledialog.BaseCircleDialog;
import com.telvavex.mkyd.callback.OnDialogCallBack;

/**
 * 打赏失败对话框
 */
public class RewardFailDialog extends BaseCircleDialog {

    private OnDialogCallBack dialogCallBack;

    public void setDialogCallBack(OnDialogCallBack callBack) {
        this.dialogCallBack = callBack;
    }

    /**
     * Use this factory rather than the constructor, because only the factory applies the cancel,
     * gravity and width settings.
     */
    public static RewardFailDialog getInstance() {
        RewardFailDialog circleDialog = new RewardFailDialog();
        circleDialog.setCanceledBack(true);
        circleDialog.setCanceledOnTouchOutside(true);
        circleDialog.setGravity(Gravity.CENTER);
        circleDialog.setWidth(1.0f);
        return circleDialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup parentView) {
        return inflater.inflate(R.layout.layout_reward_fail_dialog, parentView, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }
}
