/*
 * Wires the store activity's annotated view fields to views found under a root view, and routes
 * clicks on the back, help, exchange and exchange-record views to onViewClicked. The constructor
 * fills every field and keeps the four clickable views. unbind later nulls those fields and
 * removes the listeners, and it may be called only once.
 */
package com.telvavex.mkyd.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravitro.baselibrary.widget.BoldTypeFaceNumberTextView;
import com.mokafree.mkxs.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IntegralShopActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards, which is how a second unbind is detected.
   */
  private IntegralShopActivity target;

  /**
   * The four clickable views are kept only so unbind can remove their listeners.
   */
  private View ivBackView;

  private View ivHelpView;

  private View tvExchangeView;

  private View tvExchangeRecordView;

  @UiThread
  public IntegralShopActivity_ViewBinding(IntegralShopActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must be set before
    // this runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralShopActivity_ViewBinding(final IntegralShopActivity target, View source) {
    this.target = target;

    View view;
    // Finds the view and casts it; the quoted description appears in the exception thrown when the
    // view is missing or of the wrong type.
    target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.tvTotalNum, "field 'tvTotalNum'", BoldTypeFaceNumberTextView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores further clicks until a posted reset runs, then calls
    // onViewClicked with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivHelp, "field 'ivHelp' and method 'onViewClicked'");
    target.ivHelp = Utils.castView(view, R.id.ivHelp, "field 'ivHelp'", ImageView.class);
    ivHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The toolbar and recyclerView ids come from a different R class than the other views,
    // matching the activity's annotations.
    target.toolbar = Utils.findRequiredViewAsType(source, andes.android.net.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, andes.android.net.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvExchange, "field 'tvExchange' and method 'onViewClicked'");
    target.tvExchange = Utils.castView(view, R.id.tvExchange, "field 'tvExchange'", TextView.class);
    tvExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvExchangeRecord, "field 'tvExchangeRecord' and method 'onViewClicked'");
    target.tvExchangeRecord = Utils.castView(view, R.id.tvExchangeRecord, "field 'tvExchangeRecord'", ImageView.class);
    tvExchangeRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvUsageIntegral = Utils.findRequiredViewAsType(source, R.id.tvUsageIntegral, "field 'tvUsageIntegral'", TextView.class);
    target.tvUsageIntegra2 = Utils.findRequiredViewAsType(source, R.id.tvUsageIntegra2, "field 'tvUsageIntegra2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralShopActivity target = this.target;
    // A second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbind.
    target.tvTotalNum = null;
    target.ivBack = null;
    target.refreshLayout = null;
    target.tvTitle = null;
    target.ivHelp = null;
    target.toolbar = null;
    target.appBar = null;
    target.recyclerView = null;
    target.tvExchange = null;
    target.tvExchangeRecord = null;
    target.tvUsageIntegral = null;
    target.tvUsageIntegra2 = null;

    // Removing the listeners drops their references to target, because each anonymous listener
    // captures it.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivHelpView.setOnClickListener(null);
    ivHelpView = null;
    tvExchangeView.setOnClickListener(null);
    tvExchangeView = null;
    tvExchangeRecordView.setOnClickListener(null);
    tvExchangeRecordView = null;
  }
}
