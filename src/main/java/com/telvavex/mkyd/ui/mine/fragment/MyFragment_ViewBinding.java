/*
 * Puts the views of MyFragment's layout into the fragment's fields and wires its click handlers,
 * then takes all of it apart again in unbind. The constructor looks up each required view under
 * source by id, casts it to the field's type and stores it in target. Eleven clickable views get a
 * debouncing listener that forwards to target.onViewClicked. This class keeps its own reference to
 * each of them, so unbind can detach the listeners even from views the fragment has no field for.
 * Call unbind exactly once after the constructor, because a second call throws.
 */
package com.telvavex.mkyd.ui.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravitro.baselibrary.widget.BoldTypeFaceNumberTextView;
import com.dravitro.baselibrary.widget.CommonHeaderView;
import com.dravitro.baselibrary.widget.MongoliaImageView;
import com.dravitro.baselibrary.widget.ShadowLayout;
import com.mokafree.mkxs.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind, where it is set to null; a null value is how a repeated
   * unbind is detected.
   */
  private MyFragment target;

  /**
   * The eleven view fields exist only so unbind can remove listeners; for some, such as the
   * balance or help rows, this is the only reference kept anywhere.
   */
  private View viewRlSetting;

  private View viewRlHeadRoot;

  private View viewLlNotificationMsg;

  private View viewLlMyBalance;

  private View viewRlTaskCenter;

  private View viewRlActivity;

  private View viewLlMyCollect;

  private View viewRlMessage;

  private View viewLlMyHelp;

  private View viewLlReadHistory;

  private View viewRlVip;

  /**
   * Must run on the UI thread after the layout under source is inflated. Each required lookup
   * fails with an exception if the id is absent or the view has another type, and the quoted
   * description is what that failure reports.
   */
  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    // Scratch variable reused for every clickable view, so each one is copied into its own field
    // before the next lookup overwrites it.
    View view;
    target.common_head = Utils.findRequiredViewAsType(source, R.id.common_head, "field 'common_head'", CommonHeaderView.class);
    target.tNickname = Utils.findRequiredViewAsType(source, R.id.t_nickname, "field 'tNickname'", TextView.class);
    // This id and the ones at rl_title and t_title come from other resource classes, but the views
    // must still sit in the same inflated layout under source.
    target.toolbar = Utils.findRequiredViewAsType(source, andes.android.net.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", CoordinatorLayout.class);
    target.imgSetting = Utils.findRequiredViewAsType(source, R.id.img_setting, "field 'imgSetting'", ImageView.class);
    // Lookup and cast are split here, unlike the plain fields, so the same View instance can be
    // both stored in the fragment and given a listener.
    view = Utils.findRequiredView(source, R.id.rl_setting, "field 'rlSetting' and method 'onViewClicked'");
    target.rlSetting = Utils.castView(view, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
    viewRlSetting = view;
    // The debouncing listener drops a second tap that arrives while a click is still being
    // handled, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to the same method with itself as the argument, so the
        // fragment tells them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, com.dravitro.imsdk.R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.imgHeadBg = Utils.findRequiredViewAsType(source, R.id.img_head_bg, "field 'imgHeadBg'", MongoliaImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_head_root, "field 'rlHeadRoot' and method 'onViewClicked'");
    target.rlHeadRoot = Utils.castView(view, R.id.rl_head_root, "field 'rlHeadRoot'", RelativeLayout.class);
    viewRlHeadRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shadow_head = Utils.findRequiredViewAsType(source, R.id.shadow_head, "field 'shadow_head'", ShadowLayout.class);
    target.tId = Utils.findRequiredViewAsType(source, R.id.t_id, "field 'tId'", TextView.class);
    target.tFansNum = Utils.findRequiredViewAsType(source, R.id.t_fans_num, "field 'tFansNum'", BoldTypeFaceNumberTextView.class);
    target.tLikeNum = Utils.findRequiredViewAsType(source, R.id.t_like_num, "field 'tLikeNum'", BoldTypeFaceNumberTextView.class);
    target.tFocusNum = Utils.findRequiredViewAsType(source, R.id.t_focus_num, "field 'tFocusNum'", BoldTypeFaceNumberTextView.class);
    target.nestedScrollview = Utils.findRequiredViewAsType(source, R.id.nestedScrollview, "field 'nestedScrollview'", NestedScrollView.class);
    target.t_title = Utils.findRequiredViewAsType(source, com.dravitro.imsdk.R.id.t_title, "field 't_title'", TextView.class);
    target.tMessageNum = Utils.findRequiredViewAsType(source, R.id.t_message_num, "field 'tMessageNum'", TextView.class);
    target.tBookCoin = Utils.findRequiredViewAsType(source, R.id.t_book_coin, "field 'tBookCoin'", TextView.class);
    target.tBookCoinText = Utils.findRequiredViewAsType(source, R.id.t_book_coin_text, "field 'tBookCoinText'", TextView.class);
    target.tBookBean = Utils.findRequiredViewAsType(source, R.id.t_book_bean, "field 'tBookBean'", TextView.class);
    target.tBookBeanText = Utils.findRequiredViewAsType(source, R.id.t_book_bean_text, "field 'tBookBeanText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_notification_msg, "field 'llNotificationMsg' and method 'onViewClicked'");
    target.llNotificationMsg = Utils.castView(view, R.id.ll_notification_msg, "field 'llNotificationMsg'", LinearLayout.class);
    viewLlNotificationMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tNotificationNum = Utils.findRequiredViewAsType(source, R.id.t_notification_num, "field 'tNotificationNum'", TextView.class);
    target.tActivityDoc = Utils.findRequiredViewAsType(source, R.id.t_activity_doc, "field 'tActivityDoc'", TextView.class);
    target.tActivityRedPoint = Utils.findRequiredViewAsType(source, R.id.t_activity_red_point, "field 'tActivityRedPoint'", TextView.class);
    target.tTaskRedPoint = Utils.findRequiredViewAsType(source, R.id.t_task_red_point, "field 'tTaskRedPoint'", TextView.class);
    target.t_vip_tag = Utils.findRequiredViewAsType(source, R.id.t_vip_tag, "field 't_vip_tag'", TextView.class);
    target.t_vip_text = Utils.findRequiredViewAsType(source, R.id.t_vip_text, "field 't_vip_text'", TextView.class);
    target.t_vip = Utils.findRequiredViewAsType(source, R.id.t_vip, "field 't_vip'", TextView.class);
    // Only a listener is bound here and no fragment field is set, so the fragment cannot reach
    // this row directly.
    view = Utils.findRequiredView(source, R.id.ll_my_balance, "method 'onViewClicked'");
    viewLlMyBalance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_task_center, "method 'onViewClicked'");
    viewRlTaskCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_activity, "method 'onViewClicked'");
    viewRlActivity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_collect, "method 'onViewClicked'");
    viewLlMyCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_message, "method 'onViewClicked'");
    viewRlMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_help, "method 'onViewClicked'");
    viewLlMyHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_read_history, "method 'onViewClicked'");
    viewLlReadHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_vip, "method 'onViewClicked'");
    viewRlVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears every fragment field set by the constructor and detaches every listener. It is normally
   * called when the fragment's view is destroyed.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails fast at the check above instead of
    // running on a half-cleared fragment.
    this.target = null;

    target.common_head = null;
    target.tNickname = null;
    target.toolbar = null;
    target.appbarLayout = null;
    target.container = null;
    target.imgSetting = null;
    target.rlSetting = null;
    target.rlTitle = null;
    target.imgHeadBg = null;
    target.rlHeadRoot = null;
    target.shadow_head = null;
    target.tId = null;
    target.tFansNum = null;
    target.tLikeNum = null;
    target.tFocusNum = null;
    target.nestedScrollview = null;
    target.t_title = null;
    target.tMessageNum = null;
    target.tBookCoin = null;
    target.tBookCoinText = null;
    target.tBookBean = null;
    target.tBookBeanText = null;
    target.llNotificationMsg = null;
    target.tNotificationNum = null;
    target.tActivityDoc = null;
    target.tActivityRedPoint = null;
    target.tTaskRedPoint = null;
    target.t_vip_tag = null;
    target.t_vip_text = null;
    target.t_vip = null;

    // The anonymous listeners capture the constructor's target, so removing them stops the views
    // from keeping the fragment reachable after unbind.
    viewRlSetting.setOnClickListener(null);
    viewRlSetting = null;
    viewRlHeadRoot.setOnClickListener(null);
    viewRlHeadRoot = null;
    viewLlNotificationMsg.setOnClickListener(null);
    viewLlNotificationMsg = null;
    viewLlMyBalance.setOnClickListener(null);
    viewLlMyBalance = null;
    viewRlTaskCenter.setOnClickListener(null);
    viewRlTaskCenter = null;
    viewRlActivity.setOnClickListener(null);
    viewRlActivity = null;
    viewLlMyCollect.setOnClickListener(null);
    viewLlMyCollect = null;
    viewRlMessage.setOnClickListener(null);
    viewRlMessage = null;
    viewLlMyHelp.setOnClickListener(null);
    viewLlMyHelp = null;
    viewLlReadHistory.setOnClickListener(null);
    viewLlReadHistory = null;
    viewRlVip.setOnClickListener(null);
    viewRlVip = null;
  }
}
