/*
 * Assigns the eleven annotated view fields of MissionCenterActivity to views found by id under a
 * root view, and clears them all on unbind. Each lookup is required, so a layout that lacks any of
 * these ids fails at bind time with an IllegalStateException instead of leaving a field null.
 */
package com.dravitro.mochareader.ui.bookstore.activity;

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
import com.dravitro.mochareader.R;
import com.shizhefei.view.indicator.FixedIndicatorView;

public class MissionCenterActivity_ViewBinding implements Unbinder {
  private MissionCenterActivity target;

  @UiThread
  public MissionCenterActivity_ViewBinding(MissionCenterActivity target) {
    // The activity's decor view is the search root, so any view in the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MissionCenterActivity_ViewBinding(MissionCenterActivity target, View source) {
    this.target = target;

    // The quoted field name goes into the error message if the id is absent or the view has a
    // different type.
    target.tRewardNum = Utils.findRequiredViewAsType(source, R.id.t_reward_num, "field 'tRewardNum'", TextView.class);
    target.tCompleteNum = Utils.findRequiredViewAsType(source, R.id.t_complete_num, "field 'tCompleteNum'", TextView.class);
    target.tUncompleteNum = Utils.findRequiredViewAsType(source, R.id.t_uncomplete_num, "field 'tUncompleteNum'", TextView.class);
    target.llCompleteRoot = Utils.findRequiredViewAsType(source, R.id.ll_complete_root, "field 'llCompleteRoot'", LinearLayout.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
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
    // The first call nulls target, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views once it is unbound.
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
