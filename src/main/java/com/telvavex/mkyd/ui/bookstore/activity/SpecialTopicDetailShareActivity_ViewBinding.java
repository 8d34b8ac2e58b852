/*
 * Butter Knife binding for the share activity: the constructor looks up each view by id in the
 * given root and assigns it to the matching activity field. unbind clears those fields and its own
 * target reference. Binding must happen after the layout is set, because every lookup is required.
 */
package com.telvavex.mkyd.ui.bookstore.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.mokafree.mkxs.R;

public class SpecialTopicDetailShareActivity_ViewBinding implements Unbinder {
  private SpecialTopicDetailShareActivity target;

  @UiThread
  public SpecialTopicDetailShareActivity_ViewBinding(SpecialTopicDetailShareActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be
    // inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialTopicDetailShareActivity_ViewBinding(SpecialTopicDetailShareActivity target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view is not of the given class; the
    // quoted field name goes into that error message.
    target.imgQrcode = Utils.findRequiredViewAsType(source, R.id.img_qrcode, "field 'imgQrcode'", ImageView.class);
    target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'ivHeadImg'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, com.dravitro.imsdk.R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.llShareWx = Utils.findRequiredViewAsType(source, R.id.ll_share_wx, "field 'llShareWx'", LinearLayout.class);
    target.llShareWxCircle = Utils.findRequiredViewAsType(source, R.id.ll_share_wx_circle, "field 'llShareWxCircle'", LinearLayout.class);
    target.llShareQq = Utils.findRequiredViewAsType(source, R.id.ll_share_qq, "field 'llShareQq'", LinearLayout.class);
    target.llShareQzone = Utils.findRequiredViewAsType(source, R.id.ll_share_qzone, "field 'llShareQzone'", LinearLayout.class);
    target.llShareSina = Utils.findRequiredViewAsType(source, R.id.ll_share_sina, "field 'llShareSina'", LinearLayout.class);
    target.llSaveLocal = Utils.findRequiredViewAsType(source, R.id.ll_save_local, "field 'llSaveLocal'", LinearLayout.class);
    target.tvTotalBookNum = Utils.findRequiredViewAsType(source, R.id.tv_total_book_num, "field 'tvTotalBookNum'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.ervNewest = Utils.findRequiredViewAsType(source, R.id.erv_newest, "field 'ervNewest'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialTopicDetailShareActivity target = this.target;
    // A second unbind is rejected: the first call nulls target, so the next call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's references to every bound view.
    target.imgQrcode = null;
    target.ivHeadImg = null;
    target.scrollView = null;
    target.llShareWx = null;
    target.llShareWxCircle = null;
    target.llShareQq = null;
    target.llShareQzone = null;
    target.llShareSina = null;
    target.llSaveLocal = null;
    target.tvTotalBookNum = null;
    target.tvAdd = null;
    target.ervNewest = null;
  }
}
