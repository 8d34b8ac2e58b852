/*
 * Binds OpenVipActivity's twelve annotated view fields by looking each id up in a source view, and
 * clears them on unbind. The one-argument constructor uses the activity window's decor view as the
 * source, so the layout must be inflated first. Each lookup requires the view to exist with the
 * given type; unbind may run once, as it clears target first and a second call throws
 * IllegalStateException.
 */
package com.telvavex.mkyd.ui.vip.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravitro.baselibrary.widget.CenterOverStrikingTextView;
import com.dravitro.baselibrary.widget.CommonHeaderView;
import com.dravitro.imsdk.R;

public class OpenVipActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private OpenVipActivity target;

  @UiThread
  public OpenVipActivity_ViewBinding(OpenVipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenVipActivity_ViewBinding(OpenVipActivity target, View source) {
    this.target = target;

    // rl_head is resolved from the imported imsdk resource class while the others use the app's,
    // matching the ids in the activity's annotations.
    target.mRlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'mRlHead'", RelativeLayout.class);
    target.common_head = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.common_head, "field 'common_head'", CommonHeaderView.class);
    target.mTNickname = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.t_nickname, "field 'mTNickname'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mRvPrivilege = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.rv_Privilege, "field 'mRvPrivilege'", RecyclerView.class);
    target.mRvPay = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.rv_pay, "field 'mRvPay'", RecyclerView.class);
    target.mIvCheck = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.iv_check, "field 'mIvCheck'", ImageView.class);
    target.mTProduction = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.t_production, "field 'mTProduction'", TextView.class);
    target.mLlProduction = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.ll_production, "field 'mLlProduction'", LinearLayout.class);
    target.mTPrice = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.t_price, "field 'mTPrice'", CenterOverStrikingTextView.class);
    target.mTOpen = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.t_open, "field 'mTOpen'", TextView.class);
    target.t_vip = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.t_vip, "field 't_vip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenVipActivity target = this.target;
    // A second unbind fails fast instead of nulling fields on an activity that no longer belongs
    // to this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field leaves the activity holding no view references after unbind.
    target.mRlHead = null;
    target.common_head = null;
    target.mTNickname = null;
    target.mTvStatus = null;
    target.mRvPrivilege = null;
    target.mRvPay = null;
    target.mIvCheck = null;
    target.mTProduction = null;
    target.mLlProduction = null;
    target.mTPrice = null;
    target.mTOpen = null;
    target.t_vip = null;
  }
}
