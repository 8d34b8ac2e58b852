/*
 * Shows a centered notice when a reward request fails, built through the static getInstance
 * factory with back-key and outside-touch cancelling. The layout is inflated in createView. Its
 * close button is wired in onActivityCreated, after the fragment view exists, to dismiss the
 * dialog.
 */
package org.geometerplus.android.fanleui.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mylhyl.circledialog.BaseCircleDialog;

import org.geometerplus.zlibrary.ui.android.R;

public class RewardFailDialog extends BaseCircleDialog {

    private OnDialogCallBack callBack;


    public void setDialogCallBack(OnDialogCallBack callBack) {
        this.callBack = callBack;
    }

    public static RewardFailDialog getInstance() {

        RewardFailDialog dialog = new RewardFailDialog();

        dialog.setCanceledBack(true);       // 点击返回键取消
        dialog.setCanceledOnTouchOutside(true);         // 点击dialog外部消失
        dialog.setGravity(Gravity.CENTER);
        dialog.setWidth(1f);

        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.layout_reader_reward_fail_dialog, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TextView) getView().findViewById(R.id.tv_close_dialog)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    public interface OnDialogCallBack {

        void onSure();

    }

}
