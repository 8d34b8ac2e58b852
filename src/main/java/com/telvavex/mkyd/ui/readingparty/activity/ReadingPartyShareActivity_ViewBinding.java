/*
 * Connects the six view fields of ReadingPartyShareActivity to views found by id under a root
 * view, and sets them back to null on unbind.
 */
package com.telvavex.mkyd.ui.readingparty.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mokafree.mkxs.R;

public class ReadingPartyShareActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is null once unbind has run, and that null is what detects a second
   * unbind.
   */
  private ReadingPartyShareActivity target;

  @UiThread
  public ReadingPartyShareActivity_ViewBinding(ReadingPartyShareActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadingPartyShareActivity_ViewBinding(ReadingPartyShareActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the expected
    // type.
    target.mImgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mImgIcon'", ImageView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.mTvClubName = Utils.findRequiredViewAsType(source, R.id.tv_club_name, "field 'mTvClubName'", TextView.class);
    target.mImgQrcode = Utils.findRequiredViewAsType(source, R.id.img_qrcode, "field 'mImgQrcode'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.recycler_share = Utils.findRequiredViewAsType(source, R.id.recycler_share, "field 'recycler_share'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadingPartyShareActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the binder's view references from the activity.
    target.mImgIcon = null;
    target.iv_bg = null;
    target.mTvClubName = null;
    target.mImgQrcode = null;
    target.scrollView = null;
    target.recycler_share = null;
  }
}
