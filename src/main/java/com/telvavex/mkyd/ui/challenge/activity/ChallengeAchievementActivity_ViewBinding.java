/*
 * Wires the activity's views and click handling for ButterKnife. The constructor looks up each
 * required view in a root view and stores it in the activity's package-visible fields. For the six
 * share and save buttons it also installs a debouncing listener that forwards to onClickView.
 * unbind reverses this once: it drops the activity reference, nulls every field and removes the
 * listeners.
 */
package com.telvavex.mkyd.ui.challenge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravitro.baselibrary.widget.ShareGuideView;
import com.mokafree.mkxs.R;

public class ChallengeAchievementActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, which clears it; a second unbind then finds null and throws.
   */
  private ChallengeAchievementActivity target;

  /**
   * Each clickable view is also kept here, so unbind can still detach its listener after the
   * activity fields are nulled.
   */
  private View viewShareWx;

  private View viewShareWxCircle;

  private View viewShareQq;

  private View viewShareQzone;

  private View viewShareSina;

  private View viewSaveLocal;

  @UiThread
  public ChallengeAchievementActivity_ViewBinding(ChallengeAchievementActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be inflated; in
    // the activity, ButterKnife.bind follows the inflate for that reason.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChallengeAchievementActivity_ViewBinding(final ChallengeAchievementActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the root or the view has another
    // type; the quoted text names the field in that error.
    target.ivTopBg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'ivTopBg'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    target.rvRank = Utils.findRequiredViewAsType(source, R.id.rv_rank, "field 'rvRank'", RecyclerView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvHint1 = Utils.findRequiredViewAsType(source, R.id.tv_hint1, "field 'tvHint1'", TextView.class);
    target.share_guide = Utils.findRequiredViewAsType(source, R.id.share_guide, "field 'share_guide'", ShareGuideView.class);
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.rlShare, "field 'rlShare'", RelativeLayout.class);
    // Clickable views are found untyped first, so one reference can be cast for the field, saved
    // for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.ll_share_wx, "field 'llShareWx' and method 'onClickView'");
    target.llShareWx = Utils.castView(view, R.id.ll_share_wx, "field 'llShareWx'", LinearLayout.class);
    viewShareWx = view;
    // All six listeners call the same onClickView, which tells the buttons apart by view id; the
    // debouncing base class drops repeat clicks that arrive before it re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_wx_circle, "field 'llShareWxCircle' and method 'onClickView'");
    target.llShareWxCircle = Utils.castView(view, R.id.ll_share_wx_circle, "field 'llShareWxCircle'", LinearLayout.class);
    viewShareWxCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_qq, "field 'llShareQq' and method 'onClickView'");
    target.llShareQq = Utils.castView(view, R.id.ll_share_qq, "field 'llShareQq'", LinearLayout.class);
    viewShareQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_qzone, "field 'llShareQzone' and method 'onClickView'");
    target.llShareQzone = Utils.castView(view, R.id.ll_share_qzone, "field 'llShareQzone'", LinearLayout.class);
    viewShareQzone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_sina, "field 'llShareSina' and method 'onClickView'");
    target.llShareSina = Utils.castView(view, R.id.ll_share_sina, "field 'llShareSina'", LinearLayout.class);
    viewShareSina = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_save_local, "field 'llSaveLocal' and method 'onClickView'");
    target.llSaveLocal = Utils.castView(view, R.id.ll_save_local, "field 'llSaveLocal'", LinearLayout.class);
    viewSaveLocal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    // These three views have no click handler, so only their fields are set.
    target.rlQrcode = Utils.findRequiredViewAsType(source, R.id.rl_qrcode, "field 'rlQrcode'", RelativeLayout.class);
    target.imgQrcode = Utils.findRequiredViewAsType(source, R.id.img_qrcode, "field 'imgQrcode'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChallengeAchievementActivity target = this.target;
    // The first call clears target, so calling unbind again fails here instead of touching views
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field set by the constructor, so the activity no longer refers to its views.
    target.ivTopBg = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvRank = null;
    target.rvRank = null;
    target.tvContent = null;
    target.tvHint = null;
    target.tvHint1 = null;
    target.share_guide = null;
    target.rlShare = null;
    target.llShareWx = null;
    target.llShareWxCircle = null;
    target.llShareQq = null;
    target.llShareQzone = null;
    target.llShareSina = null;
    target.llSaveLocal = null;
    target.rlQrcode = null;
    target.imgQrcode = null;
    target.scrollView = null;

    // Removing each listener breaks the view-to-activity link held by the anonymous listener,
    // which captured target.
    viewShareWx.setOnClickListener(null);
    viewShareWx = null;
    viewShareWxCircle.setOnClickListener(null);
    viewShareWxCircle = null;
    viewShareQq.setOnClickListener(null);
    viewShareQq = null;
    viewShareQzone.setOnClickListener(null);
    viewShareQzone = null;
    viewShareSina.setOnClickListener(null);
    viewShareSina = null;
    viewSaveLocal.setOnClickListener(null);
    viewSaveLocal = null;
  }
}
