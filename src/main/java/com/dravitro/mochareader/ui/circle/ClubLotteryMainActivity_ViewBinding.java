/*
 * Binds the tab views of ClubLotteryMainActivity and connects taps on both tab rows to its
 * onViewClicked, which switches tabs. All lookups are required, so binding fails at once if the
 * layout lacks any of the ids or holds a different view type there. unbind clears the fields and
 * listeners and may be called only once.
 */
package com.dravitro.mochareader.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravitro.mochareader.R;

public class ClubLotteryMainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks bindings that were already released.
   */
  private ClubLotteryMainActivity target;

  /**
   * Kept so unbind can remove the click listener after the activity's fields are cleared.
   */
  private View viewRlLottery;

  private View viewRlMine;

  @UiThread
  public ClubLotteryMainActivity_ViewBinding(ClubLotteryMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClubLotteryMainActivity_ViewBinding(final ClubLotteryMainActivity target, View source) {
    this.target = target;

    View view;
    target.mainLotteryFragment = Utils.findRequiredViewAsType(source, R.id.main_lottery_fragment, "field 'mainLotteryFragment'", FrameLayout.class);
    target.tvLottery = Utils.findRequiredViewAsType(source, R.id.tv_lottery, "field 'tvLottery'", TextView.class);
    target.imgLottery = Utils.findRequiredViewAsType(source, R.id.img_lottery, "field 'imgLottery'", ImageView.class);
    // The field and the listener come from this single lookup, so onViewClicked receives the same
    // view whose id the activity's switch matches against rl_lottery.
    view = Utils.findRequiredView(source, R.id.rl_lottery, "field 'rlLottery' and method 'onViewClicked'");
    target.rlLottery = Utils.castView(view, R.id.rl_lottery, "field 'rlLottery'", RelativeLayout.class);
    viewRlLottery = view;
    // Taps repeated in quick succession are filtered before reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvMine'", TextView.class);
    target.imgMine = Utils.findRequiredViewAsType(source, R.id.img_mine, "field 'imgMine'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_mine, "field 'rlMine' and method 'onViewClicked'");
    target.rlMine = Utils.castView(view, R.id.rl_mine, "field 'rlMine'", RelativeLayout.class);
    viewRlMine = view;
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
    ClubLotteryMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLotteryFragment = null;
    target.tvLottery = null;
    target.imgLottery = null;
    target.rlLottery = null;
    target.tvMine = null;
    target.imgMine = null;
    target.rlMine = null;

    // Detaching the listeners stops the tab rows from keeping the activity alive through the
    // anonymous classes that capture it.
    viewRlLottery.setOnClickListener(null);
    viewRlLottery = null;
    viewRlMine.setOnClickListener(null);
    viewRlMine = null;
  }
}
