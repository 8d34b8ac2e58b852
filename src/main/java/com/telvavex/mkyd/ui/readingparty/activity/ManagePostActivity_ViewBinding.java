/*
 * Binds ManagePostActivity's annotated view fields to views looked up by id in a source view, and
 * routes clicks on ll_order through a debouncing listener to onViewClicked. unbind nulls those
 * fields and detaches the click listener; calling it a second time throws IllegalStateException.
 */
package com.telvavex.mkyd.ui.readingparty.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mokafree.mkxs.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ManagePostActivity_ViewBinding implements Unbinder {
  private ManagePostActivity target;

  private View llOrderView;

  @UiThread
  public ManagePostActivity_ViewBinding(ManagePostActivity target) {
    // Without an explicit source view, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManagePostActivity_ViewBinding(final ManagePostActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the quoted field, if the id is missing or the view has a
    // different type.
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tvOrderType, "field 'tvOrderType'", TextView.class);
    target.ivAnim = Utils.findRequiredViewAsType(source, R.id.ivAnim, "field 'ivAnim'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_order, "field 'llOrder' and method 'onViewClicked'");
    target.llOrder = Utils.castView(view, R.id.ll_order, "field 'llOrder'", LinearLayout.class);
    // The clicked view is kept so unbind can remove its listener after the field itself is
    // cleared.
    llOrderView = view;
    // DebouncingOnClickListener drops clicks that arrive too close together, so rapid taps open
    // the sort dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.quickLayout = Utils.findRequiredViewAsType(source, R.id.quickLayout, "field 'quickLayout'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.easyRecyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManagePostActivity target = this.target;
    // target doubles as the bound flag: it is nulled right after this check, so a repeat unbind
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderType = null;
    target.ivAnim = null;
    target.llOrder = null;
    target.refreshLayout = null;
    target.radioGroup = null;
    target.quickLayout = null;
    target.recyclerView = null;

    llOrderView.setOnClickListener(null);
    llOrderView = null;
  }
}
