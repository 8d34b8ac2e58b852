/*
 * ButterKnife binding that looks up the eleven annotated views of MissionCenterActivity by id,
 * assigns them to its fields, and sets them all back to null on unbind.
 */
package com.telvavex.mkyd.ui.bookstore.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.mokafree.mkxs.R;
import com.shizhefei.view.indicator.FixedIndicatorView;

/**
 * 任务中心
 */
public class MissionCenterActivity_ViewBinding implements Unbinder {
  private MissionCenterActivity target;

  @UiThread
  public MissionCenterActivity_ViewBinding(MissionCenterActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MissionCenterActivity_ViewBinding(MissionCenterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when a view is missing or has the wrong
    // type; the quoted field name appears in that message.
    target.tRewardNum = Utils.findRequiredViewAsType(source, R.id.t_reward_num, "field 'tRewardNum'", TextView.class);
    target.tCompleteNum = Utils.findRequiredViewAsType(source, R.id.t_complete_num, "field 'tCompleteNum'", TextView.class);
    target.tUncompleteNum = Utils.findRequiredViewAsType(source, R.id.t_uncomplete_num, "field 'tUncompleteNum'", TextView.class);
    target.llCompleteRoot = Utils.findRequiredViewAsType(source, R.id.ll_complete_root, "field 'llCompleteRoot'", LinearLayout.class);
    // This id comes from the imsdk library's resources rather than the app's, so the layout must
    // contain a view with that library id.
    target.rlHead = Utils.findRequiredViewAsType(source, com.dravitro.imsdk.R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", FixedIndicatorView.class);
    target.rlIndicator = Utils.findRequiredViewAsType(source, R.id.rl_indicator, "field 'rlIndicator'", RelativeLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarLayout.class);
    target.imgHeadBg = Utils.findRequiredViewAsType(source, R.id.img_head_bg, "field 'imgHeadBg'", ImageView.class);
    target.imgRewardIcon = Utils.findRequiredViewAsType(source, R.id.img_reward_icon, "field 'imgRewardIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MissionCenterActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field stops the activity from holding these views after unbind.
    target.tRewardNum = null;
    target.tCompleteNum = null;
    target.tUncompleteNum = null;
    target.llCompleteRoot = null;
    target.rlHead = null;
    target.indicator = null;
    target.rlIndicator = null;
    target.viewpager = null;
    target.titleBar = null;
    target.imgHeadBg = null;
    target.imgRewardIcon = null;
  }
}
