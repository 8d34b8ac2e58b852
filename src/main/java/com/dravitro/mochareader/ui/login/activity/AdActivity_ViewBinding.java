/*
 * ButterKnife-style binder for AdActivity: it looks up the ad image, the countdown label and the
 * bottom strip in the given root view, assigns them to the activity's fields and routes clicks on
 * the first two to onAdClick. unbind reverses this by nulling the fields and detaching the
 * listeners.
 */
package com.dravitro.mochareader.ui.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravitro.mochareader.R;

public class AdActivity_ViewBinding implements Unbinder {
  private AdActivity target;

  private View ivAdView;

  private View tvAdTimeView;

  @UiThread
  public AdActivity_ViewBinding(AdActivity target) {
    // With no explicit root, views are searched under the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdActivity_ViewBinding(final AdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string appears in that
    // error message.
    view = Utils.findRequiredView(source, R.id.iv_ad, "field 'mIvAd' and method 'onAdClick'");
    target.mIvAd = Utils.castView(view, R.id.iv_ad, "field 'mIvAd'", ImageView.class);
    ivAdView = view;
    // DebouncingOnClickListener drops clicks that arrive in rapid succession, so a burst of taps
    // reaches onAdClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAdClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ad_time, "field 'mTvAdTime' and method 'onAdClick'");
    target.mTvAdTime = Utils.castView(view, R.id.tv_ad_time, "field 'mTvAdTime'", TextView.class);
    tvAdTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAdClick(clicked);
      }
    });
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdActivity target = this.target;
    // A second unbind throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAd = null;
    target.mTvAdTime = null;
    target.ll_bottom = null;

    // Listeners are detached so the views no longer hold references back to the activity.
    ivAdView.setOnClickListener(null);
    ivAdView = null;
    tvAdTimeView.setOnClickListener(null);
    tvAdTimeView = null;
  }
}
