/*
 * Binds WithDrawCashActivity's four view fields and the withdraw button's click handler from the
 * layout, and unbind undoes both.
 */
package com.telvavex.mkyd.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravitro.baselibrary.widget.BoldTypeFaceNumberTextView;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.mokafree.mkxs.R;

public class WithDrawCashActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null to mark the binding as cleared.
   */
  private WithDrawCashActivity target;

  /**
   * Kept so unbind can remove the click listener set on the button.
   */
  private View tvWithDrawView;

  @UiThread
  public WithDrawCashActivity_ViewBinding(WithDrawCashActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithDrawCashActivity_ViewBinding(WithDrawCashActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the view is missing or has another type.
    // The recyclerView id comes from a different R class than the others.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBarLayout.class);
    target.tvNumCash = Utils.findRequiredViewAsType(source, R.id.tvNumCash, "field 'tvNumCash'", BoldTypeFaceNumberTextView.class);
    target.tvWechatAccount = Utils.findRequiredViewAsType(source, R.id.tvWechatAccount, "field 'tvWechatAccount'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, andes.android.net.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvWithDraw, "method 'onViewClicked'");
    tvWithDrawView = view;
    // The debouncing listener filters rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithDrawCashActivity target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.tvNumCash = null;
    target.tvWechatAccount = null;
    target.recyclerView = null;

    tvWithDrawView.setOnClickListener(null);
    tvWithDrawView = null;
  }
}
