/*
 * Wires the balance screen's view fields to the views in its layout, and clears them again later.
 * The one-argument constructor searches the activity's window decor view, and the two-argument one
 * searches any root it is given. Each lookup finds a view by id, casts it to the field's type and
 * fails if the view is absent. unbind must run at most once, because it nulls the target before
 * clearing the fields.
 */
package com.telvavex.mkyd.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravitro.baselibrary.widget.BoldTypeFaceNumberTextView;
import com.mokafree.mkxs.R;

public class MyBalanceActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs; null afterwards marks the bindings as cleared.
   */
  private MyBalanceActivity target;

  @UiThread
  public MyBalanceActivity_ViewBinding(MyBalanceActivity target) {
    // Delegates with the decor view as the search root, so the activity's content must already be
    // set when this is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBalanceActivity_ViewBinding(MyBalanceActivity target, View source) {
    this.target = target;

    target.rlRechargeRecord = Utils.findRequiredViewAsType(source, R.id.rl_recharge_record, "field 'rlRechargeRecord'", RelativeLayout.class);
    target.rlBuyRecord = Utils.findRequiredViewAsType(source, R.id.rl_buy_record, "field 'rlBuyRecord'", RelativeLayout.class);
    target.rlIncomeRecord = Utils.findRequiredViewAsType(source, R.id.rl_income_record, "field 'rlIncomeRecord'", RelativeLayout.class);
    // This id comes from a different R class than the other ids, so the layout must hold a view
    // with that library's t_balance id.
    target.tBalance = Utils.findRequiredViewAsType(source, com.dravitro.imsdk.R.id.t_balance, "field 'tBalance'", BoldTypeFaceNumberTextView.class);
    target.btnRecharge = Utils.findRequiredViewAsType(source, R.id.btn_recharge, "field 'btnRecharge'", Button.class);
    target.tCoffeeBalance = Utils.findRequiredViewAsType(source, R.id.t_coffee_balance, "field 'tCoffeeBalance'", BoldTypeFaceNumberTextView.class);
    target.btnExchangeCoffee = Utils.findRequiredViewAsType(source, R.id.btn_exchange_coffee, "field 'btnExchangeCoffee'", TextView.class);
    target.rlExchangeRecord = Utils.findRequiredViewAsType(source, R.id.rl_exchange_record, "field 'rlExchangeRecord'", RelativeLayout.class);
    target.llShadow = Utils.findRequiredViewAsType(source, R.id.llShadow, "field 'llShadow'", LinearLayout.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tvIncome, "field 'tvIncome'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBalanceActivity target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRechargeRecord = null;
    target.rlBuyRecord = null;
    target.rlIncomeRecord = null;
    target.tBalance = null;
    target.btnRecharge = null;
    target.tCoffeeBalance = null;
    target.btnExchangeCoffee = null;
    target.rlExchangeRecord = null;
    target.llShadow = null;
    target.tvIncome = null;
  }
}
