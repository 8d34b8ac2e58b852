/*
 * Binds the three required views of CircleMemberReadTimeActivity into its fields and clears them
 * again on unbind. findRequiredViewAsType fails if a view is missing or has the wrong type.
 */
package com.telvavex.mkyd.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.mokafree.mkxs.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CircleMemberReadTimeActivity_ViewBinding implements Unbinder {
  private CircleMemberReadTimeActivity target;

  @UiThread
  public CircleMemberReadTimeActivity_ViewBinding(CircleMemberReadTimeActivity target) {
    // With no explicit source view, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleMemberReadTimeActivity_ViewBinding(CircleMemberReadTimeActivity target, View source) {
    this.target = target;

    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleMemberReadTimeActivity target = this.target;
    // A second unbind throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
