/*
 * Binds the eleven views of a DeskFragment's layout into the fragment's fields and clears them
 * again on unbind. None of these views get click listeners here, so unbind only has to null the
 * fields and the binding's own reference.
 */
package com.telvavex.mkyd.ui.desk.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.dravitro.baselibrary.widget.BoldTypeFaceNumberTextView;
import com.mokafree.mkxs.R;

public class DeskFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, which relies on null to reject a second call.
   */
  private DeskFragment target;

  /**
   * Each lookup throws if its id is missing from source or the view found is not of the given
   * class; the quoted text names the field in that error.
   */
  @UiThread
  public DeskFragment_ViewBinding(DeskFragment target, View source) {
    this.target = target;

    target.mLlTitleRoot = Utils.findRequiredViewAsType(source, R.id.ll_title_root, "field 'mLlTitleRoot'", LinearLayout.class);
    target.mTvReadTime = Utils.findRequiredViewAsType(source, R.id.tv_read_time, "field 'mTvReadTime'", BoldTypeFaceNumberTextView.class);
    target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
    target.mIvClubHome = Utils.findRequiredViewAsType(source, R.id.iv_club_home, "field 'mIvClubHome'", ImageView.class);
    target.mIvDeskSort = Utils.findRequiredViewAsType(source, R.id.iv_desk_sort, "field 'mIvDeskSort'", ImageView.class);
    target.mIvDeskMore = Utils.findRequiredViewAsType(source, R.id.iv_desk_more, "field 'mIvDeskMore'", ImageView.class);
    target.mRvDesk = Utils.findRequiredViewAsType(source, R.id.rv_desk, "field 'mRvDesk'", RecyclerView.class);
    target.animation_gift = Utils.findRequiredViewAsType(source, R.id.animation_gift, "field 'animation_gift'", LottieAnimationView.class);
    target.rl_center = Utils.findRequiredViewAsType(source, R.id.rl_center, "field 'rl_center'", RelativeLayout.class);
    target.rl_sort = Utils.findRequiredViewAsType(source, R.id.rl_sort, "field 'rl_sort'", RelativeLayout.class);
    target.animation_sort = Utils.findRequiredViewAsType(source, R.id.animation_sort, "field 'animation_sort'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeskFragment target = this.target;
    // A second unbind stops here with an exception instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment must not touch these views until a new binding is created for a
    // fresh view.
    target.mLlTitleRoot = null;
    target.mTvReadTime = null;
    target.mIvSearch = null;
    target.mIvClubHome = null;
    target.mIvDeskSort = null;
    target.mIvDeskMore = null;
    target.mRvDesk = null;
    target.animation_gift = null;
    target.rl_center = null;
    target.rl_sort = null;
    target.animation_sort = null;
  }
}
