/*
 * Butter Knife binding for MyRechargeActivity: the constructors find four required views in the
 * decor view or a given root and assign them to the activity's fields, and unbind sets those
 * fields back to null. unbind can run only once per binding.
 */
package com.telvavex.mkyd.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravitro.baselibrary.widget.CenterOverStrikingTextView;
import com.mokafree.mkxs.R;

public class MyRechargeActivity_ViewBinding implements Unbinder {
  private MyRechargeActivity target;

  @UiThread
  public MyRechargeActivity_ViewBinding(MyRechargeActivity target) {
    // Uses the window's decor view as the search root, so it must run after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRechargeActivity_ViewBinding(MyRechargeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and the
    // quoted field name appears in that error.
    target.tCommit = Utils.findRequiredViewAsType(source, R.id.t_commit, "field 'tCommit'", TextView.class);
    target.checkExchange = Utils.findRequiredViewAsType(source, R.id.check_exchange, "field 'checkExchange'", CheckBox.class);
    target.rv_recharge = Utils.findRequiredViewAsType(source, R.id.rv_recharge, "field 'rv_recharge'", RecyclerView.class);
    target.tv_change_text = Utils.findRequiredViewAsType(source, R.id.tv_change_text, "field 'tv_change_text'", CenterOverStrikingTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRechargeActivity target = this.target;
    // A second unbind throws; target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tCommit = null;
    target.checkExchange = null;
    target.rv_recharge = null;
    target.tv_change_text = null;
  }
}
