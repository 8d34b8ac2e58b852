/*
 * Connects IntegralShopActivity's @BindView fields and @OnClick handler to the views under a root
 * view. Each required view is looked up by id and cast to its field's type; the description string
 * names the field and is used in the error if the lookup fails. The back, help, exchange and
 * exchange-record views all forward their clicks to onViewClicked through ButterKnife's debouncing
 * listener. unbind undoes this exactly once: it nulls the fields, removes the four listeners and
 * throws if called again.
 */
package com.dravitro.mochareader.ui.circle;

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
import com.dravitro.mochareader.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IntegralShopActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here is how a repeated unbind is detected.
   */
  private IntegralShopActivity target;

  /**
   * The clickable views are kept apart from the target's fields so unbind can still remove their
   * listeners after those fields are nulled.
   */
  private View ivBackView;
  private View ivHelpView;
  private View tvExchangeView;
  private View tvExchangeRecordView;

  @UiThread
  public IntegralShopActivity_ViewBinding(IntegralShopActivity target) {
    // The activity form uses the window's decor view as the root, so the content layout must
    // already be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralShopActivity_ViewBinding(final IntegralShopActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not found under source or the view has another type; the string names
    // the field in that error.
    target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.tvTotalNum, "field 'tvTotalNum'", BoldTypeFaceNumberTextView.class);
    // Clickable views are fetched as plain Views first, so the same instance can be cast into the
    // field, given a listener and stored for unbind.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener filters rapid repeat taps and passes the clicked view on, and
    // onViewClicked switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivHelp, "field 'ivHelp' and method 'onViewClicked'");
    target.ivHelp = Utils.castView(view, R.id.ivHelp, "field 'ivHelp'", ImageView.class);
    ivHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvExchange, "field 'tvExchange' and method 'onViewClicked'");
    target.tvExchange = Utils.castView(view, R.id.tvExchange, "field 'tvExchange'", TextView.class);
    tvExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvExchangeRecord, "field 'tvExchangeRecord' and method 'onViewClicked'");
    // Cast to ImageView to match the field's declared type; the layout must use an
    // ImageView-compatible view for this id.
    target.tvExchangeRecord = Utils.castView(view, R.id.tvExchangeRecord, "field 'tvExchangeRecord'", ImageView.class);
    tvExchangeRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvUsageIntegral = Utils.findRequiredViewAsType(source, R.id.tvUsageIntegral, "field 'tvUsageIntegral'", TextView.class);
    target.tvUsageIntegra2 = Utils.findRequiredViewAsType(source, R.id.tvUsageIntegra2, "field 'tvUsageIntegra2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralShopActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so even a later failure in this method leaves the binding marked
    // as used.
    this.target = null;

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

    // Listeners are removed through the stored views because the target's fields were already
    // nulled above; this drops the anonymous listeners that hold the activity.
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
