/*
 * Builds a centred circle dialog whose view is a fixed reward-failure layout. getInstance applies
 * the display settings and createView supplies the view.
 */
package com.dravitro.mochareader.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravitro.mochareader.R;
import com.dravitro.mochareader.callback.OnDialogCallBack;
import com.mylhyl.circledialog.BaseCircleDialog;

public class RewardFailDialog extends BaseCircleDialog {
    private OnDialogCallBack dialogCallBack;

    public void setDialogCallBack(OnDialogCallBack dialogCallBack) {
        this.dialogCallBack = dialogCallBack;
    }

    /**
     * Closable by back and outside taps, centred, with 1.0f passed to setWidth.
     */
    public static RewardFailDialog getInstance() {
        RewardFailDialog rewardDialog = new RewardFailDialog();
        rewardDialog.setCanceledBack(true);
        rewardDialog.setCanceledOnTouchOutside(true);
        rewardDialog.setGravity(Gravity.CENTER);
        rewardDialog.setWidth(1.0f);
        return rewardDialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the dialog framework adds the returned view itself.
        return inflater.inflate(R.layout.layout_reward_fail_dialog, container, false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
