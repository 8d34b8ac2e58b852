/*
 * Wires the views of an IntegralCountActivity into its fields and sends clicks on the back and
 * help icons to its onViewClicked method, following ButterKnife's Unbinder contract. The
 * constructor resolves every view from one root view, failing fast when one is missing or has the
 * wrong type, and installs debouncing click listeners. unbind later undoes the fields and
 * listeners. The binding must be created after the activity's layout is set, and unbind may run
 * only once.
 */
package com.telvavex.mkyd.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravitro.baselibrary.widget.BoldTypeFaceNumberTextView;
import com.dravitro.baselibrary.widget.date.calendar.WeekCalendar;
import com.mokafree.mkxs.R;

public class IntegralCountActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind clears it and then treats the null as its
   * already-cleared marker.
   */
  private IntegralCountActivity target;

  /**
   * Kept only so unbind can remove the click listener installed on the back icon.
   */
  private View ivBackView;

  /**
   * Same role as ivBackView, for the help icon.
   */
  private View ivHelpView;

  @UiThread
  public IntegralCountActivity_ViewBinding(IntegralCountActivity target) {
    // Uses the window's decor view as the search root, so IDs are resolved across the whole
    // window; this works only once the activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralCountActivity_ViewBinding(final IntegralCountActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the ID is absent or the view is not of the given class; the quoted
    // text names the field in that error.
    target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.tvTotalNum, "field 'tvTotalNum'", BoldTypeFaceNumberTextView.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.weekCalendar = Utils.findRequiredViewAsType(source, R.id.weekCalendar, "field 'weekCalendar'", WeekCalendar.class);
    // The back icon is fetched untyped first because the same view is both cast into the ivBack
    // field and given a click listener, and it is kept in ivBackView for unbind.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops clicks that arrive before the current one has been dispatched,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivHelp, "field 'ivHelp' and method 'onViewClicked'");
    target.ivHelp = Utils.castView(view, R.id.ivHelp, "field 'ivHelp'", ImageView.class);
    ivHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rlTab = Utils.findRequiredViewAsType(source, R.id.rlTab, "field 'rlTab'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralCountActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to views after unbind.
    target.tvTotalNum = null;
    target.appBar = null;
    target.tvDate = null;
    target.recyclerView = null;
    target.weekCalendar = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvTips = null;
    target.ivHelp = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.toolbar = null;
    target.rlTab = null;

    // The listeners capture target, so they are detached from the views as well.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivHelpView.setOnClickListener(null);
    ivHelpView = null;
  }
}
