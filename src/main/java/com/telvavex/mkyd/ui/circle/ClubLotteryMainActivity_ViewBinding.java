/*
 * ButterKnife Unbinder for ClubLotteryMainActivity. The constructor finds the
 * main_lottery_fragment FrameLayout in the source view, which defaults to the window's decor view,
 * and stores it in the activity field. unbind clears that field.
 */
package com.telvavex.mkyd.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mokafree.mkxs.R;

public class ClubLotteryMainActivity_ViewBinding implements Unbinder {
  private ClubLotteryMainActivity target;

  @UiThread
  public ClubLotteryMainActivity_ViewBinding(ClubLotteryMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClubLotteryMainActivity_ViewBinding(ClubLotteryMainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a FrameLayout.
    target.mainLotteryFragment = Utils.findRequiredViewAsType(source, R.id.main_lottery_fragment, "field 'mainLotteryFragment'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubLotteryMainActivity target = this.target;
    // A second unbind call throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLotteryFragment = null;
  }
}
