/*
 * Connects a DeskFragment to its layout by looking up seven required views in source by id,
 * casting each one to the declared type of its field and storing it on the fragment. unbind nulls
 * the same fields again. No listeners are attached, so teardown only drops references. The target
 * field also marks whether unbind has already run.
 */
package com.dravitro.mochareader.ui.desk.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravitro.mochareader.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DeskFragment_ViewBinding implements Unbinder {
  private DeskFragment target;

  @UiThread
  public DeskFragment_ViewBinding(DeskFragment target, View source) {
    this.target = target;

    // The view pager's layout id differs from its field name. A missing id makes the lookup throw
    // with the quoted field description.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.read_view_pager, "field 'viewPager'", ViewPager.class);
    target.mRlMore = Utils.findRequiredViewAsType(source, R.id.rl_more, "field 'mRlMore'", RelativeLayout.class);
    target.mIvAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
    target.img_more = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'img_more'", ImageView.class);
    target.mRlAdd = Utils.findRequiredViewAsType(source, R.id.rl_add, "field 'mRlAdd'", RelativeLayout.class);
    target.mRlTitleRoot = Utils.findRequiredViewAsType(source, R.id.rl_title_root, "field 'mRlTitleRoot'", RelativeLayout.class);
    target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeskFragment target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.mRlMore = null;
    target.mIvAdd = null;
    target.img_more = null;
    target.mRlAdd = null;
    target.mRlTitleRoot = null;
    target.magic_indicator = null;
  }
}
