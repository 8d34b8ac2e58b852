/*
 * Binds DebrisMallActivity's two view fields to their layout views, searching the window's decor
 * view by default, and sets them back to null on unbind.
 */
package com.dravitro.mochareader.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravitro.mochareader.R;

public class DebrisMallActivity_ViewBinding implements Unbinder {
  private DebrisMallActivity target;

  @UiThread
  public DebrisMallActivity_ViewBinding(DebrisMallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DebrisMallActivity_ViewBinding(DebrisMallActivity target, View source) {
    this.target = target;

    target.tv_debris_num = Utils.findRequiredViewAsType(source, R.id.tv_debris_num, "field 'tv_debris_num'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DebrisMallActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call; the fields are then
    // nulled so the activity no longer holds the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_debris_num = null;
    target.mRecyclerView = null;
  }
}
