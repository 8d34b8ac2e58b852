/*
 * ButterKnife-style binder that attaches click listeners to the two sex images in
 * ChooseSexActivity's layout, both routed to onSexImageClick. No fields are assigned. unbind
 * detaches both listeners and throws if it is called a second time.
 */
package com.telvavex.mkyd.ui.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mokafree.mkxs.R;

public class ChooseSexActivity_ViewBinding implements Unbinder {
  private ChooseSexActivity target;

  private View menView;

  private View womenView;

  @UiThread
  public ChooseSexActivity_ViewBinding(ChooseSexActivity target) {
    // The decor view is used as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseSexActivity_ViewBinding(final ChooseSexActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the image id is not in the layout.
    view = Utils.findRequiredView(source, R.id.image_sex_men, "method 'onSexImageClick'");
    menView = view;
    // The debouncing listener filters rapid repeat taps before onSexImageClick applies its own
    // double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSexImageClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_sex_women, "method 'onSexImageClick'");
    womenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSexImageClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseSexActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    menView.setOnClickListener(null);
    menView = null;
    womenView.setOnClickListener(null);
    womenView = null;
  }
}
