/*
 * Binds HistoryActivity's history list field from a root view. unbind clears the field, and a
 * second unbind throws because the target is already cleared.
 */
package com.dravitro.mochareader.ui.desk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravitro.mochareader.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class HistoryActivity_ViewBinding implements Unbinder {
  private HistoryActivity target;

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target) {
    // With no root view given, the window's decor view is searched for the list id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
    this.target = target;

    target.mErvHistory = Utils.findRequiredViewAsType(source, R.id.erv_history, "field 'mErvHistory'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryActivity target = this.target;
    // The target is nulled on the first unbind, so calling it again fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErvHistory = null;
  }
}
