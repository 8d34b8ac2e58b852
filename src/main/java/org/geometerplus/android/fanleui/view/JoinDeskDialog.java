/*
 * Centered confirm dialog, built on the circle-dialog library's BaseCircleDialog, with cancel and
 * join buttons whose taps go to a callback the caller supplies. getInstance lets the back key and
 * outside taps cancel the dialog and centers it. createView supplies the layout, and
 * onActivityCreated wires both buttons once that view exists.
 */
package org.geometerplus.android.fanleui.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mylhyl.circledialog.BaseCircleDialog;

import org.geometerplus.zlibrary.ui.android.R;

public class JoinDeskDialog extends BaseCircleDialog {

    /**
     * Must be set through setDialogCallBack before either button is tapped, because both click
     * handlers call it without a null check.
     */
    private OnDialogCallBack callBack;

    public static JoinDeskDialog getInstance() {
        JoinDeskDialog joinDeskDialog = new JoinDeskDialog();
        joinDeskDialog.setCanceledBack(true);
        joinDeskDialog.setCanceledOnTouchOutside(true);
        joinDeskDialog.setGravity(Gravity.CENTER);
        joinDeskDialog.setWidth(1);
        return joinDeskDialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.dialog_join_desk, parent, false);
    }

    public void setDialogCallBack(OnDialogCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView returns the layout inflated in createView. The handlers below do not dismiss the
        // dialog, so closing it is up to the callback or to a back press or outside tap.
        View rootView = getView();
        rootView.findViewById(R.id.dialog_join_desk_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.cacel();
            }
        });
        rootView.findViewById(R.id.dialog_join_desk_tv_join).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.join();
            }
        });
    }

    public interface OnDialogCallBack {
        void cacel();

        void join();
    }
}
