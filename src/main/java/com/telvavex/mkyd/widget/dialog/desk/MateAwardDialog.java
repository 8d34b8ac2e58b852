/*
 * Shows a centered, full-width friend reward-pool dialog with three bean counts passed to the
 * factory. getInstance stores the counts in fields. onActivityCreated writes each count into its
 * TextView once the view from createView exists.
 */
package com.telvavex.mkyd.widget.dialog.desk;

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

/**
 * 描述:好友奖池
 */
public class MateAwardDialog extends BaseCircleDialog {

    /**
     * Plain ints with no range check; zero or negative values are shown exactly as given.
     */
    private int mateCount;
    private int awakeCount;
    private int readCount;

    private OnDialogCallBack callback;
    public void setDialogCallBack(OnDialogCallBack callback){
        this.callback=callback;
    }
    public static MateAwardDialog getInstance(int mateCount, int awakeCount,int readCount) {
        MateAwardDialog dialog= new MateAwardDialog();
        dialog.setCanceledBack(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setGravity(Gravity.CENTER);
        dialog.setWidth(1F);
        dialog.mateCount = mateCount;
        dialog.awakeCount = awakeCount;
        dialog.readCount = readCount;
        return dialog;
    }
    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_mate_award,container,false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view=getView();
        TextView tvMate=(TextView)view.findViewById(R.id.tv_mate);
        TextView tvAwake=(TextView)view.findViewById(R.id.tv_awake);
        TextView tvRead=(TextView)view.findViewById(R.id.tv_read);
        // Each count becomes the number followed by 书豆; for example, 15 is shown as 15书豆.
        tvMate.setText(mateCount+"书豆");
        tvAwake.setText(awakeCount+"书豆");
        tvRead.setText(readCount+"书豆");
    }
}
