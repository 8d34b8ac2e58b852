/*
 * Connects four views from a layout to the matching fields of an EditReadingPartyBannerActivity
 * and disconnects them again later. The constructor finds each view by id in a source view and
 * stores it in the target's field. unbind() nulls those fields and forgets the target, so it can
 * run only once per binding.
 */
package com.telvavex.mkyd.ui.readingparty.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mokafree.mkxs.R;
import com.shizhefei.lbanners.LMBanners;

public class EditReadingPartyBannerActivity_ViewBinding implements Unbinder {
  private EditReadingPartyBannerActivity target;

  @UiThread
  public EditReadingPartyBannerActivity_ViewBinding(EditReadingPartyBannerActivity target) {
    // When no source view is given, the activity window's decor view is searched, so any view in
    // the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditReadingPartyBannerActivity_ViewBinding(EditReadingPartyBannerActivity target,
      View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of the wrong class fails here, with the
    // quoted field name in the error.
    target.imgBannerShadow = Utils.findRequiredViewAsType(source, R.id.img_banner_shadow, "field 'imgBannerShadow'", ImageView.class);
    target.lmbanner = Utils.findRequiredViewAsType(source, R.id.lmbanner, "field 'lmbanner'", LMBanners.class);
    target.rlBannerRoot = Utils.findRequiredViewAsType(source, R.id.rl_banner_root, "field 'rlBannerRoot'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditReadingPartyBannerActivity target = this.target;
    // A second unbind() finds the target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBannerShadow = null;
    target.lmbanner = null;
    target.rlBannerRoot = null;
    target.recyclerView = null;
  }
}
