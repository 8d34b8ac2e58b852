/*
 * Butter Knife view binding for the balance screen: the constructor looks up eight views by id
 * under a root view and stores each in the matching field of the target activity, and unbind()
 * clears those fields and drops the activity reference.
 */
package com.dravitro.mochareader.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravitro.baselibrary.widget.BoldTypeFaceNumberTextView;
import com.dravitro.mochareader.R;

public class MyBalanceActivity_ViewBinding implements Unbinder {
  private MyBalanceActivity target;

  @UiThread
  public MyBalanceActivity_ViewBinding(MyBalanceActivity target) {
    // Uses the window's decor view as the root, so the lookup searches the whole activity view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBalanceActivity_ViewBinding(MyBalanceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted field name only goes into that error message.
    target.rlRechargeRecord = Utils.findRequiredViewAsType(source, R.id.rl_recharge_record, "field 'rlRechargeRecord'", RelativeLayout.class);
    target.rlBuyRecord = Utils.findRequiredViewAsType(source, R.id.rl_buy_record, "field 'rlBuyRecord'", RelativeLayout.class);
    target.rlRewardRecord = Utils.findRequiredViewAsType(source, R.id.rl_reward_record, "field 'rlRewardRecord'", RelativeLayout.class);
    target.tBalance = Utils.findRequiredViewAsType(source, R.id.t_balance, "field 'tBalance'", BoldTypeFaceNumberTextView.class);
    target.btnRecharge = Utils.findRequiredViewAsType(source, R.id.btn_recharge, "field 'btnRecharge'", Button.class);
    target.tCoffeeBalance = Utils.findRequiredViewAsType(source, R.id.t_coffee_balance, "field 'tCoffeeBalance'", BoldTypeFaceNumberTextView.class);
    target.btnExchangeCoffee = Utils.findRequiredViewAsType(source, R.id.btn_exchange_coffee, "field 'btnExchangeCoffee'", Button.class);
    target.rlExchangeRecord = Utils.findRequiredViewAsType(source, R.id.rl_exchange_record, "field 'rlExchangeRecord'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBalanceActivity target = this.target;
    // A second unbind fails loudly here; target is nulled before the fields so the binding no
    // longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field lets the views be freed with the activity.
    target.rlRechargeRecord = null;
    target.rlBuyRecord = null;
    target.rlRewardRecord = null;
    target.tBalance = null;
    target.btnRecharge = null;
    target.tCoffeeBalance = null;
    target.btnExchangeCoffee = null;
    target.rlExchangeRecord = null;
  }
}
