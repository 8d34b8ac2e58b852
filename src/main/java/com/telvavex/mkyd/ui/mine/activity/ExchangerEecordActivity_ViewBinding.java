/*
 * Finds the record list and the pull-to-refresh layout of ExchangerEecordActivity by id, taking
 * the two ids from different R classes, and sets both fields to null on unbind. The one-argument
 * constructor searches the activity's window decor view, so both ids must be in the content layout
 * already set.
 */
package com.telvavex.mkyd.ui.mine.activity;

import andes.android.net.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ExchangerEecordActivity_ViewBinding implements Unbinder {
  private ExchangerEecordActivity target;

  @UiThread
  public ExchangerEecordActivity_ViewBinding(ExchangerEecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangerEecordActivity_ViewBinding(ExchangerEecordActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangerEecordActivity target = this.target;
    // Unbind sets target to null on its first call, so any second call throws an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
