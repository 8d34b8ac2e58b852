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

/**
 * Binds the three views of ClubConfirmMessageActivity by id; a view missing from the layout makes
 * lookup throw.
 */
public class ClubConfirmMessageActivity_ViewBinding implements Unbinder {
  private ClubConfirmMessageActivity target;

  @UiThread
  public ClubConfirmMessageActivity_ViewBinding(ClubConfirmMessageActivity target) {
    // Without a source view, lookup runs over the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClubConfirmMessageActivity_ViewBinding(ClubConfirmMessageActivity target, View source) {
    this.target = target;

    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubConfirmMessageActivity target = this.target;
    // A second call to unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared first, so the binding no longer keeps the activity alive.
    this.target = null;

    target.title_bar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
