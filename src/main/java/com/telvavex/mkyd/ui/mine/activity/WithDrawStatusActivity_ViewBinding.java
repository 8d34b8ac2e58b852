/*
 * Binds WithDrawStatusActivity's eight view fields from the layout and clears them in unbind; it
 * attaches no listeners.
 */
package com.telvavex.mkyd.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.mokafree.mkxs.R;

public class WithDrawStatusActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null to mark the binding as cleared.
   */
  private WithDrawStatusActivity target;

  @UiThread
  public WithDrawStatusActivity_ViewBinding(WithDrawStatusActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithDrawStatusActivity_ViewBinding(WithDrawStatusActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, when the view is missing or has the wrong
    // type. The recyclerView id comes from a separate R class.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, andes.android.net.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvWechatAccount = Utils.findRequiredViewAsType(source, R.id.tvWechatAccount, "field 'tvWechatAccount'", TextView.class);
    target.tvWithDrawAmount = Utils.findRequiredViewAsType(source, R.id.tvWithDrawAmount, "field 'tvWithDrawAmount'", TextView.class);
    target.llSuccess = Utils.findRequiredViewAsType(source, R.id.llSuccess, "field 'llSuccess'", LinearLayout.class);
    target.tvWechatAccountFail = Utils.findRequiredViewAsType(source, R.id.tvWechatAccountFail, "field 'tvWechatAccountFail'", TextView.class);
    target.tvWithDrawAmountFail = Utils.findRequiredViewAsType(source, R.id.tvWithDrawAmountFail, "field 'tvWithDrawAmountFail'", TextView.class);
    target.llFail = Utils.findRequiredViewAsType(source, R.id.llFail, "field 'llFail'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithDrawStatusActivity target = this.target;
    // Calling unbind twice throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.recyclerView = null;
    target.tvWechatAccount = null;
    target.tvWithDrawAmount = null;
    target.llSuccess = null;
    target.tvWechatAccountFail = null;
    target.tvWithDrawAmountFail = null;
    target.llFail = null;
  }
}
