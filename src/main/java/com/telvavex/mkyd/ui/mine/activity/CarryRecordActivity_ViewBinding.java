/*
 * Binds rvCarry from the view with id rv_carry under a root view, the decor view by default, and
 * clears it again on unbind.
 */
package com.telvavex.mkyd.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mokafree.mkxs.R;

public class CarryRecordActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; because of this a second unbind throws IllegalStateException.
   */
  private CarryRecordActivity target;

  @UiThread
  public CarryRecordActivity_ViewBinding(CarryRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarryRecordActivity_ViewBinding(CarryRecordActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a RecyclerView, naming the field in the message.
    target.rvCarry = Utils.findRequiredViewAsType(source, R.id.rv_carry, "field 'rvCarry'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarryRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCarry = null;
  }
}
