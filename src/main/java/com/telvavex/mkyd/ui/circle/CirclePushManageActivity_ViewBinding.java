package com.telvavex.mkyd.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.mokafree.mkxs.R;

/**
 * Binds the push-manage views and routes clicks on four views to onViewClicked, which switches on
 * the view id. It also undoes both the fields and the listeners in unbind.
 */
public class CirclePushManageActivity_ViewBinding implements Unbinder {
  private CirclePushManageActivity target;

  /**
   * The clicked views are kept here so unbind can detach their listeners. rlWelcome, rlPocket and
   * rlRecommendActive have no activity field.
   */
  private View toggleView;

  private View welcomeView;

  private View pocketView;

  private View recommendView;

  @UiThread
  public CirclePushManageActivity_ViewBinding(CirclePushManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CirclePushManageActivity_ViewBinding(final CirclePushManageActivity target, View source) {
    this.target = target;

    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBarLayout.class);
    View view;
    // toggleBtn is both a bound field and a click target, so it is found once, then cast and
    // stored.
    view = Utils.findRequiredView(source, R.id.toggleBtn, "field 'toggleBtn' and method 'onViewClicked'");
    target.toggleBtn = Utils.castView(view, R.id.toggleBtn, "field 'toggleBtn'", ImageButton.class);
    toggleView = view;
    // Butter Knife's debouncing listener ignores a click that comes while another one is still
    // being dispatched. This keeps a fast double tap from sending two push reports.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_pocket_num = Utils.findRequiredViewAsType(source, R.id.tv_pocket_num, "field 'tv_pocket_num'", TextView.class);
    target.tvActiveStatus = Utils.findRequiredViewAsType(source, R.id.tvActiveStatus, "field 'tvActiveStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlWelcome, "method 'onViewClicked'");
    welcomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPocket, "method 'onViewClicked'");
    pocketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlRecommendActive, "method 'onViewClicked'");
    recommendView = view;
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
    CirclePushManageActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.toggleBtn = null;
    target.tv_pocket_num = null;
    target.tvActiveStatus = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    toggleView.setOnClickListener(null);
    toggleView = null;
    welcomeView.setOnClickListener(null);
    welcomeView = null;
    pocketView.setOnClickListener(null);
    pocketView = null;
    recommendView.setOnClickListener(null);
    recommendView = null;
  }
}
