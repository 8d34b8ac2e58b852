/*
 * Bottom sheet that offers collect and report actions on a desk mate. It reuses the
 * dialog_desk_mate_more layout and relabels two of its entries. The constructor wires up the views
 * and styles the window, and callers then set an OnItemSelectorListener and call showDialog. With
 * a listener set, a tap on collect or report calls the matching listener method and then closes
 * the sheet. The cancel entry only closes it.
 */
package com.telvavex.mkyd.widget.dialog.read;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mokafree.mkxs.R;

/**
 * 课桌书友操作界面
 * 1、收藏书友
 * 2、举报书友
 */

public class DeskMateCollectionDialog extends Dialog implements View.OnClickListener {
  private TextView cancelView;
  private TextView reportView;
  private TextView collectView;

  private OnItemSelectorListener selectorListener;
  /**
   * Package-visible root of the inflated layout, kept after initDialog returns.
   */
  View contentView;

  public DeskMateCollectionDialog(@NonNull Activity activity) {
    super(activity);
    initDialog(activity);
  }

  public void initDialog(Activity activity) {
    Window window = getWindow();
    window.requestFeature(Window.FEATURE_NO_TITLE);
    contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_desk_mate_more, null);
    setContentView(contentView);
    cancelView = (TextView) contentView.findViewById(R.id.tv_cancel);
    reportView = (TextView) contentView.findViewById(R.id.tv_cancel_mate);
    collectView = (TextView) contentView.findViewById(R.id.tv_change_private_mate);

    cancelView.setOnClickListener(this);
    reportView.setOnClickListener(this);
    collectView.setOnClickListener(this);

    setCanceledOnTouchOutside(true);
    setCancelable(true);
    // Must run after the findViewById calls above, because it writes into collectView and
    // reportView. The ids keep their names from the shared layout, so tv_change_private_mate is
    // the collect entry and tv_cancel_mate is the report entry.
    setLabels();
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    window.setGravity(Gravity.BOTTOM);

    Rect r = new Rect();
    View decorView = window.getDecorView();
    decorView.getWindowVisibleDisplayFrame(r);
    // Full display width at the bottom edge. The transparent window background replaces the
    // default dialog frame.
    layoutParams.width = window.getWindowManager().getDefaultDisplay().getWidth();
    //设置弹窗动画
    window.setWindowAnimations(R.style.DialogAnimation);
    window.setBackgroundDrawableResource(android.R.color.transparent);
    window.setAttributes(layoutParams);

  }

  private void setLabels() {
    collectView.setText("收藏");
    reportView.setText("举报");
  }

  public void showDialog() {
    show();
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_cancel:
        dismiss();
        break;
      case R.id.tv_change_private_mate: {
        if (selectorListener != null) {
          selectorListener.collect();
          dismiss();
          break;
        }
      }
      case R.id.tv_cancel_mate: {
        if (selectorListener != null) {
          selectorListener.report();
          dismiss();
        }
      }
      default:
        break;
    }
  }

  /**
   * Sets the listener that onClick reads on each tap, so it can be set or replaced after
   * construction.
   */
  public void setSelectTimeCallBackListener(OnItemSelectorListener selectorListener) {
    this.selectorListener = selectorListener;
  }

  public interface OnItemSelectorListener {

    void collect();

    void report();
  }


}
