/*
 * Looks up the title bar, list and refresh layout of a ClubActiveCenterActivity by id and stores
 * them in its fields. unbind later sets those fields back to null.
 */
package com.dravitro.mochareader.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.mochareader.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ClubActiveCenterActivity_ViewBinding implements Unbinder {
  private ClubActiveCenterActivity target;

  @UiThread
  public ClubActiveCenterActivity_ViewBinding(ClubActiveCenterActivity target) {
    // With no explicit root, views are searched under the window's decor view, so the activity's
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClubActiveCenterActivity_ViewBinding(ClubActiveCenterActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has
    // another type.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubActiveCenterActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
