/*
 * Binds the three view fields of SingTodayDataActiivty to views found under a root view, and
 * clears them again on unbind. Each lookup is a required one, so a missing id or wrong view type
 * fails at binding time, and unbind may run only once.
 */
package com.telvavex.mkyd.ui.circle.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.mokafree.mkxs.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SingTodayDataActiivty_ViewBinding implements Unbinder {
  private SingTodayDataActiivty target;

  @UiThread
  public SingTodayDataActiivty_ViewBinding(SingTodayDataActiivty target) {
    // Uses the activity window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingTodayDataActiivty_ViewBinding(SingTodayDataActiivty target, View source) {
    this.target = target;

    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, andes.android.net.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingTodayDataActiivty target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
