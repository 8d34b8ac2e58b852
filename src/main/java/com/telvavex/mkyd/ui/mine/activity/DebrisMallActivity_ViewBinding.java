/*
 * Finds the chip-balance text and the reward grid of DebrisMallActivity by id, assigns them to its
 * fields, and sets both fields to null on unbind. The one-argument constructor searches the
 * activity's window decor view, so the content layout must already be set.
 */
package com.telvavex.mkyd.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mokafree.mkxs.R;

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
    target.mRecyclerView = Utils.findRequiredViewAsType(source, andes.android.net.R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DebrisMallActivity target = this.target;
    // Because the first call sets target to null, a second unbind throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_debris_num = null;
    target.mRecyclerView = null;
  }
}
