/*
 * Binds the header, toolbar, title-bar, save, VIP-tag and background views of
 * UserInfoSettingActivity into its fields through ButterKnife required lookups. unbind nulls the
 * same twelve fields. Build it either with the activity, which searches the decor view, or with an
 * explicit root view. unbind can then be called only once.
 */
package com.telvavex.mkyd.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravitro.baselibrary.widget.CommonHeaderView;
import com.dravitro.baselibrary.widget.MongoliaImageView;
import com.mokafree.mkxs.R;

public class UserInfoSettingActivity_ViewBinding implements Unbinder {
  private UserInfoSettingActivity target;

  @UiThread
  public UserInfoSettingActivity_ViewBinding(UserInfoSettingActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoSettingActivity_ViewBinding(UserInfoSettingActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class makes ButterKnife throw
    // with the quoted field name. No field is left null after construction.
    target.common_head = Utils.findRequiredViewAsType(source, R.id.common_head, "field 'common_head'", CommonHeaderView.class);
    // The field mToolbar is bound to the id toolbar, so field names and ids do not always match.
    // Check both sides before renaming either one.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppbarLayout'", AppBarLayout.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.mRlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    target.mTTitle = Utils.findRequiredViewAsType(source, R.id.t_title, "field 'mTTitle'", TextView.class);
    target.rl_save = Utils.findRequiredViewAsType(source, R.id.rl_save, "field 'rl_save'", RelativeLayout.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.t_save = Utils.findRequiredViewAsType(source, R.id.t_save, "field 't_save'", TextView.class);
    target.t_vip_tag = Utils.findRequiredViewAsType(source, R.id.t_vip_tag, "field 't_vip_tag'", TextView.class);
    target.ll_change_background = Utils.findRequiredViewAsType(source, R.id.ll_change_background, "field 'll_change_background'", LinearLayout.class);
    target.iv_background = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'iv_background'", MongoliaImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoSettingActivity target = this.target;
    // A repeated unbind throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here, so a newly bound field must be added to
    // both places.
    target.common_head = null;
    target.mToolbar = null;
    target.mAppbarLayout = null;
    target.mImgBack = null;
    target.mRlBack = null;
    target.mTTitle = null;
    target.rl_save = null;
    target.mRlTitle = null;
    target.t_save = null;
    target.t_vip_tag = null;
    target.ll_change_background = null;
    target.iv_background = null;
  }
}
