/*
 * Centered confirmation dialog on BaseCircleDialog with a cancel button and a sure button. Get it
 * from getInstance, set an OnDialogCallBack, then show it. Cancel closes the dialog itself, while
 * sure only calls onSure, so the callback owner decides whether to dismiss.
 */
package com.telvavex.mkyd.widget.dialog.read;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.mokafree.mkxs.R;
import com.mylhyl.circledialog.BaseCircleDialog;
import com.telvavex.mkyd.callback.OnDialogCallBack;

public class CancelMateDialog extends BaseCircleDialog implements View.OnTouchListener {

  private OnDialogCallBack dialogCallBack;

  public void setDialogCallBack(OnDialogCallBack dialogCallBack) {
    this.dialogCallBack = dialogCallBack;
  }

  public static CancelMateDialog getInstance() {
    CancelMateDialog citySelectDialog = new CancelMateDialog();
    citySelectDialog.setCanceledBack(true);//可按返回符退出
    citySelectDialog.setCanceledOnTouchOutside(true);//可按外部退出
    citySelectDialog.setGravity(Gravity.CENTER);
    citySelectDialog.setWidth(1.0f);
    return citySelectDialog;
  }

  @Override
  public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
    return inflater.inflate(R.layout.dialog_cancel_mate, container, false);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    View view = getView();
    // getView works here because createView has already returned the inflated layout. The buttons
    // use touch listeners rather than click listeners, and onTouch handles them.
    view.findViewById(R.id.cancel).setOnTouchListener(this);
    view.findViewById(R.id.sure).setOnTouchListener(this);

  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // Returning true on ACTION_DOWN claims the gesture, so the same view goes on to receive
    // ACTION_UP. Other events that are not UP return false.
    if (event.getActionMasked() != MotionEvent.ACTION_UP) {
      return event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }
    // Actions fire on release. Any id other than the two buttons does nothing.
    switch (v.getId()) {
      case R.id.cancel:
        dismiss();
        break;
      case R.id.sure:
        if (null != dialogCallBack) {
          dialogCallBack.onSure();
        }
        break;
    }
    return false;
  }
}
