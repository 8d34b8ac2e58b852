/*
 * Binds IntegralMasterCountActivity's header, calendar, indicator and pager views into its fields
 * and sends clicks on the back and help icons to its onViewClicked method, implementing
 * ButterKnife's Unbinder. Construction resolves every view from one root and throws on a missing
 * or mistyped view. unbind reverses the field assignments and click listeners, and it may run only
 * once. The binding must be constructed after the activity's layout is in place, because it
 * searches the window for the IDs.
 */
package com.telvavex.mkyd.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravitro.baselibrary.widget.BoldTypeFaceNumberTextView;
import com.dravitro.baselibrary.widget.NoScrollViewPager;
import com.dravitro.baselibrary.widget.date.calendar.WeekCalendar;
import com.mokafree.mkxs.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class IntegralMasterCountActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: unbind clears it, and a null here makes a later unbind throw.
   */
  private IntegralMasterCountActivity target;

  /**
   * Held only so unbind can detach the back icon's listener; ivHelpView does the same for the help
   * icon.
   */
  private View ivBackView;

  private View ivHelpView;

  @UiThread
  public IntegralMasterCountActivity_ViewBinding(IntegralMasterCountActivity target) {
    // The decor view is the search root, so every ID is looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralMasterCountActivity_ViewBinding(final IntegralMasterCountActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.tvTotalNum, "field 'tvTotalNum'", BoldTypeFaceNumberTextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    // Fetched untyped first because the same view feeds both the typed ivBack field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Debounced, so a quick double tap triggers onViewClicked, and with it finish, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivHelp, "field 'ivHelp' and method 'onViewClicked'");
    target.ivHelp = Utils.castView(view, R.id.ivHelp, "field 'ivHelp'", ImageView.class);
    ivHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Each required lookup throws, naming the quoted field, if the ID is missing or the view is
    // not of the given class.
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.weekCalendar = Utils.findRequiredViewAsType(source, R.id.weekCalendar, "field 'weekCalendar'", WeekCalendar.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", MagicIndicator.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralMasterCountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners lets the activity and its views be released after unbind,
    // since the listeners hold target.
    target.tvTotalNum = null;
    target.tvTips = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivHelp = null;
    target.toolbar = null;
    target.appBar = null;
    target.tvDate = null;
    target.weekCalendar = null;
    target.tablayout = null;
    target.viewpager = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivHelpView.setOnClickListener(null);
    ivHelpView = null;
  }
}
