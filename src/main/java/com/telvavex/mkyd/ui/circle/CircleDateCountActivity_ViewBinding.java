/*
 * Binds CircleDateCountActivity's twelve view fields by id and wires five rows to its
 * onViewClicked. The income and book rows are also fields, so each is found once and cast, and the
 * same view gets both the field and the listener. The sign-in, reading and points rows get only a
 * listener. Each clicked view is kept in a field here so that unbind can remove its listener after
 * clearing the activity's fields.
 */
package com.telvavex.mkyd.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.mokafree.mkxs.R;

public class CircleDateCountActivity_ViewBinding implements Unbinder {
  private CircleDateCountActivity target;

  /**
   * These five references exist so unbind can detach the listeners; the activity has fields for
   * only two of these rows.
   */
  private View incomeInfoView;

  private View bookInfoView;

  private View signInfoView;

  private View readInfoView;

  private View integralInfoView;

  @UiThread
  public CircleDateCountActivity_ViewBinding(CircleDateCountActivity target) {
    // With only the activity given, lookup starts at its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleDateCountActivity_ViewBinding(final CircleDateCountActivity target, View source) {
    this.target = target;

    // Reused for each clickable row before its reference is copied into the matching field.
    View view;
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBarLayout.class);
    target.tvPersonNum = Utils.findRequiredViewAsType(source, R.id.tvPersonNum, "field 'tvPersonNum'", TextView.class);
    target.tvIncomeNum = Utils.findRequiredViewAsType(source, R.id.tvIncomeNum, "field 'tvIncomeNum'", TextView.class);
    target.tvIntegralNum = Utils.findRequiredViewAsType(source, R.id.tvIntegralNum, "field 'tvIntegralNum'", TextView.class);
    target.includeLine = Utils.findRequiredView(source, R.id.includeLine, "field 'includeLine'");
    // The description names both the field and the method and appears in the failure message if
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.rlIncomeInfo, "field 'rlIncomeInfo' and method 'onViewClicked'");
    target.rlIncomeInfo = Utils.castView(view, R.id.rlIncomeInfo, "field 'rlIncomeInfo'", RelativeLayout.class);
    incomeInfoView = view;
    // DebouncingOnClickListener collapses rapid repeat taps, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlBookInfo, "field 'rlBookInfo' and method 'onViewClicked'");
    target.rlBookInfo = Utils.castView(view, R.id.rlBookInfo, "field 'rlBookInfo'", RelativeLayout.class);
    bookInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvReadNum = Utils.findRequiredViewAsType(source, R.id.tvReadNum, "field 'tvReadNum'", TextView.class);
    target.tvSignNum = Utils.findRequiredViewAsType(source, R.id.tvSignNum, "field 'tvSignNum'", TextView.class);
    // tvIntegral's id comes from a different R class than the other ids, matching the activity's
    // own binding annotation.
    target.tvIntegral = Utils.findRequiredViewAsType(source, com.dravitro.imsdk.R.id.tvIntegral, "field 'tvIntegral'", TextView.class);
    target.ivReadNext = Utils.findRequiredViewAsType(source, R.id.ivReadNext, "field 'ivReadNext'", ImageView.class);
    target.ivSignNext = Utils.findRequiredViewAsType(source, R.id.ivSignNext, "field 'ivSignNext'", ImageView.class);
    // This row has no field, so only the method is named in the failure text.
    view = Utils.findRequiredView(source, R.id.rlSignInfo, "method 'onViewClicked'");
    signInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlReadInfo, "method 'onViewClicked'");
    readInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlIntegralInfo, "method 'onViewClicked'");
    integralInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleDateCountActivity target = this.target;
    // Calling unbind twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.tvPersonNum = null;
    target.tvIncomeNum = null;
    target.tvIntegralNum = null;
    target.includeLine = null;
    target.rlIncomeInfo = null;
    target.rlBookInfo = null;
    target.tvReadNum = null;
    target.tvSignNum = null;
    target.tvIntegral = null;
    target.ivReadNext = null;
    target.ivSignNext = null;

    // Listeners are cleared after the fields; each one holds the activity, so removing them leaves
    // the views with no reference to it through these listeners.
    incomeInfoView.setOnClickListener(null);
    incomeInfoView = null;
    bookInfoView.setOnClickListener(null);
    bookInfoView = null;
    signInfoView.setOnClickListener(null);
    signInfoView = null;
    readInfoView.setOnClickListener(null);
    readInfoView = null;
    integralInfoView.setOnClickListener(null);
    integralInfoView = null;
  }
}
