/*
 * Binds the three views that ClubActiveCenterActivity declares with @BindView, looking each one up
 * by id under a root view, and clears them again in unbind. The one-argument constructor uses the
 * window's decor view as that root. findRequiredViewAsType fails at bind time if a view is missing
 * or has the wrong type. The recyclerView id comes from a different R class than the other two
 * ids.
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

public class ClubActiveCenterActivity_ViewBinding implements Unbinder {
  private ClubActiveCenterActivity target;

  @UiThread
  public ClubActiveCenterActivity_ViewBinding(ClubActiveCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClubActiveCenterActivity_ViewBinding(ClubActiveCenterActivity target, View source) {
    this.target = target;

    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, andes.android.net.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubActiveCenterActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
