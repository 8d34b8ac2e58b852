package com.telvavex.mkyd.ui.desk.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mokafree.mkxs.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds DeskFragment's title bar (add and more buttons), its tab indicator and pager; clicks are
 * set by the fragment itself.
 */
public class DeskFragment_ViewBinding implements Unbinder {
  private DeskFragment target;

  @UiThread
  public DeskFragment_ViewBinding(DeskFragment target, View source) {
    this.target = target;

    target.mIvAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.read_view_pager, "field 'viewPager'", ViewPager.class);
    target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    target.img_more = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'img_more'", ImageView.class);
    target.mRlAdd = Utils.findRequiredViewAsType(source, R.id.rl_add, "field 'mRlAdd'", RelativeLayout.class);
    target.mRlTitleRoot = Utils.findRequiredViewAsType(source, R.id.rl_title_root, "field 'mRlTitleRoot'", RelativeLayout.class);
    target.mRlMore = Utils.findRequiredViewAsType(source, R.id.rl_more, "field 'mRlMore'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAdd = null;
    target.viewPager = null;
    target.magic_indicator = null;
    target.img_more = null;
    target.mRlAdd = null;
    target.mRlTitleRoot = null;
    target.mRlMore = null;
  }
}
