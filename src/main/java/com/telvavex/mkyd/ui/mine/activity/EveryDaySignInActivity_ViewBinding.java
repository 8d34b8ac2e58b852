/*
 * Looks up six views of EveryDaySignInActivity in a source view (the sign-in list, header
 * background image, two icon images, title text and title row) and stores each one in a field of
 * the activity; unbind sets the same six fields to null. The title text id comes from a different
 * R class than the others, and every lookup is required, so each id must be present in the
 * searched layout.
 */
package com.telvavex.mkyd.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mokafree.mkxs.R;

public class EveryDaySignInActivity_ViewBinding implements Unbinder {
  private EveryDaySignInActivity target;

  @UiThread
  public EveryDaySignInActivity_ViewBinding(EveryDaySignInActivity target) {
    // With no source view given, the whole window decor view is searched, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EveryDaySignInActivity_ViewBinding(EveryDaySignInActivity target, View source) {
    this.target = target;

    target.rvSignIn = Utils.findRequiredViewAsType(source, R.id.rv_sign_in, "field 'rvSignIn'", RecyclerView.class);
    target.imgHeadBg = Utils.findRequiredViewAsType(source, R.id.img_head_bg, "field 'imgHeadBg'", ImageView.class);
    target.ivBlack = Utils.findRequiredViewAsType(source, R.id.iv_black, "field 'ivBlack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.dravitro.imsdk.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EveryDaySignInActivity target = this.target;
    // The first unbind sets target to null, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSignIn = null;
    target.imgHeadBg = null;
    target.ivBlack = null;
    target.tvTitle = null;
    target.ivShare = null;
    target.llTitle = null;
  }
}
