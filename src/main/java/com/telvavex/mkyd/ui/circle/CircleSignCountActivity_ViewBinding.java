/*
 * Connects CircleSignCountActivity's view fields to the views under a given root and routes clicks
 * on the back icon and the read-time label to onViewClicked, while unbind reverses all of it.
 * Every lookup is required, so a missing id or a wrong view type fails at binding time rather than
 * later on first use. Keeps the target and the two clickable views so unbind can clear the fields
 * and remove the listeners.
 */
package com.telvavex.mkyd.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravitro.baselibrary.widget.BoldTypeFaceNumberTextView;
import com.dravitro.baselibrary.widget.date.calendar.WeekCalendar;
import com.mokafree.mkxs.R;

public class CircleSignCountActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call finds null and throws.
   */
  private CircleSignCountActivity target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View ivBackView;

  private View tvCreateCircleView;

  @UiThread
  public CircleSignCountActivity_ViewBinding(CircleSignCountActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleSignCountActivity_ViewBinding(final CircleSignCountActivity target, View source) {
    this.target = target;

    View view;
    target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.tvTotalNum, "field 'tvTotalNum'", BoldTypeFaceNumberTextView.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.weekCalendar = Utils.findRequiredViewAsType(source, R.id.weekCalendar, "field 'weekCalendar'", WeekCalendar.class);
    // The view is looked up once, then cast into the field with a type check and given the click
    // listener; the description string names the field and method for the error message.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores a click that comes right after another one, so rapid taps
    // don't call finish or open the read-time screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvCreateCircle, "field 'tvCreateCircle' and method 'onViewClicked'");
    target.tvCreateCircle = Utils.castView(view, R.id.tvCreateCircle, "field 'tvCreateCircle'", TextView.class);
    tvCreateCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTotalTips = Utils.findRequiredViewAsType(source, R.id.tvTotalTips, "field 'tvTotalTips'", TextView.class);
    target.tvTotalPerson = Utils.findRequiredViewAsType(source, R.id.tvTotalPerson, "field 'tvTotalPerson'", TextView.class);
    target.llTodayNum = Utils.findRequiredViewAsType(source, R.id.llTodayNum, "field 'llTodayNum'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleSignCountActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotalNum = null;
    target.appBar = null;
    target.tvDate = null;
    target.recyclerView = null;
    target.weekCalendar = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvTips = null;
    target.tvCreateCircle = null;
    target.toolbar = null;
    target.tvTotalTips = null;
    target.tvTotalPerson = null;
    target.llTodayNum = null;

    // Removing the listeners stops these views from reaching the target through the anonymous
    // click classes.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvCreateCircleView.setOnClickListener(null);
    tvCreateCircleView = null;
  }
}
