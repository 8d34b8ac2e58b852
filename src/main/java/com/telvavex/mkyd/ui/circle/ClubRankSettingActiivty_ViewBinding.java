/*
 * Binds the activity's annotated view fields from a root view, and routes clicks on the exchange
 * and bottom buttons to onViewClicked through debouncing listeners. The one-argument constructor
 * uses the window's decor view as that root. unbind clears the target reference, nulls each bound
 * field and removes both click listeners; a second call throws IllegalStateException because the
 * target is already null.
 */
package com.telvavex.mkyd.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravitro.baselibrary.widget.CenterOverStrikingTextView;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.mokafree.mkxs.R;

public class ClubRankSettingActiivty_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is what marks the bindings as cleared.
   */
  private ClubRankSettingActiivty target;

  /**
   * The exchange and bottom views are kept so unbind can detach their click listeners.
   */
  private View viewTvExchange;

  private View viewTvBottom;

  @UiThread
  public ClubRankSettingActiivty_ViewBinding(ClubRankSettingActiivty target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is absent from source or the view has the wrong type, so
   * the layout must contain all sixteen ids.
   */
  @UiThread
  public ClubRankSettingActiivty_ViewBinding(final ClubRankSettingActiivty target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etReward = Utils.findRequiredViewAsType(source, R.id.etReward, "field 'etReward'", EditText.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBarLayout.class);
    target.Rgroup = Utils.findRequiredViewAsType(source, R.id.Rgroup, "field 'Rgroup'", RadioGroup.class);
    target.rvReward = Utils.findRequiredViewAsType(source, R.id.rvReward, "field 'rvReward'", RecyclerView.class);
    target.tvSendNum = Utils.findRequiredViewAsType(source, R.id.tv_send_num, "field 'tvSendNum'", CenterOverStrikingTextView.class);
    target.tvSendUnit = Utils.findRequiredViewAsType(source, R.id.tv_send_unit, "field 'tvSendUnit'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tvUnit, "field 'tvUnit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvExchange, "field 'tvExchange' and method 'onViewClicked'");
    target.tvExchange = Utils.castView(view, R.id.tvExchange, "field 'tvExchange'", TextView.class);
    viewTvExchange = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.RgroupPay = Utils.findRequiredViewAsType(source, R.id.RgroupPay, "field 'RgroupPay'", RadioGroup.class);
    target.llFeeLayout = Utils.findRequiredViewAsType(source, R.id.llFeeLayout, "field 'llFeeLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvBottom, "field 'tvBottom' and method 'onViewClicked'");
    target.tvBottom = Utils.castView(view, R.id.tvBottom, "field 'tvBottom'", TextView.class);
    viewTvBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rbtn1 = Utils.findRequiredViewAsType(source, R.id.rbtn1, "field 'rbtn1'", RadioButton.class);
    target.rbtn2 = Utils.findRequiredViewAsType(source, R.id.rbtn2, "field 'rbtn2'", RadioButton.class);
    target.rbtn3 = Utils.findRequiredViewAsType(source, R.id.rbtn3, "field 'rbtn3'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubRankSettingActiivty target = this.target;
    // Guards against a second unbind, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etReward = null;
    target.title_bar = null;
    target.Rgroup = null;
    target.rvReward = null;
    target.tvSendNum = null;
    target.tvSendUnit = null;
    target.tvBalance = null;
    target.tvUnit = null;
    target.tvExchange = null;
    target.RgroupPay = null;
    target.llFeeLayout = null;
    target.tvBottom = null;
    target.rbtn1 = null;
    target.rbtn2 = null;
    target.rbtn3 = null;

    // Removing the listeners stops the kept views from reaching the cleared target.
    viewTvExchange.setOnClickListener(null);
    viewTvExchange = null;
    viewTvBottom.setOnClickListener(null);
    viewTvBottom = null;
  }
}
