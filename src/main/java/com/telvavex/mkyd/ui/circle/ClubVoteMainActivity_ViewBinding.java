/*
 * Binds the vote screen's two labels, two images and two tappable rows from the layout onto the
 * activity's fields. Taps on both rows go to the same onViewClicked method, which tells them apart
 * by the clicked view. The row views are also kept here because unbind must detach their
 * listeners. unbind may run only once, and afterwards the activity's view fields are null.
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

import com.mokafree.mkxs.R;

public class ClubVoteMainActivity_ViewBinding implements Unbinder {
  private ClubVoteMainActivity target;

  private View rlCreateView;

  private View rlMineView;

  @UiThread
  public ClubVoteMainActivity_ViewBinding(ClubVoteMainActivity target) {
    // Uses the window's decor view as the lookup root, so any id in the activity's whole view tree
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClubVoteMainActivity_ViewBinding(final ClubVoteMainActivity target, View source) {
    this.target = target;

    View view;
    target.tvCreate = Utils.findRequiredViewAsType(source, R.id.tv_create, "field 'tvCreate'", TextView.class);
    target.imgCreate = Utils.findRequiredViewAsType(source, R.id.img_create, "field 'imgCreate'", ImageView.class);
    // The required-view lookup throws if the id is missing, and its message names the field and
    // method. A layout change therefore fails at bind time rather than later with a null.
    view = Utils.findRequiredView(source, R.id.rl_create, "field 'rlCreate' and method 'onViewClicked'");
    target.rlCreate = Utils.castView(view, R.id.rl_create, "field 'rlCreate'", RelativeLayout.class);
    rlCreateView = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps does not run
    // onViewClicked several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvMine'", TextView.class);
    target.imgMine = Utils.findRequiredViewAsType(source, R.id.img_mine, "field 'imgMine'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_mine, "field 'rlMine' and method 'onViewClicked'");
    target.rlMine = Utils.castView(view, R.id.rl_mine, "field 'rlMine'", RelativeLayout.class);
    rlMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubVoteMainActivity target = this.target;
    // target is cleared before the fields, so a second call fails here instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCreate = null;
    target.imgCreate = null;
    target.rlCreate = null;
    target.tvMine = null;
    target.imgMine = null;
    target.rlMine = null;

    rlCreateView.setOnClickListener(null);
    rlCreateView = null;
    rlMineView.setOnClickListener(null);
    rlMineView = null;
  }
}
