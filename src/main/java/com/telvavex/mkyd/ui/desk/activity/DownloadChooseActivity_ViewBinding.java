/*
 * Binds the views of a chapter-download screen to fields of its activity, using ButterKnife's
 * lookup and debouncing helpers, and sends clicks on four of those views to the activity's
 * onDownloadClick handler. The constructor finds each view by resource id under a root view, casts
 * it to the field's type and stores it on the target. It also keeps the four clickable views in
 * fields of this binder. unbind clears every target field, detaches those listeners and drops the
 * target, so it can run once per binding and a second call throws.
 */
package com.telvavex.mkyd.ui.desk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mokafree.mkxs.R;

public class DownloadChooseActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how unbind knows the bindings are
   * already cleared.
   */
  private DownloadChooseActivity target;

  /**
   * Held only so unbind can remove its click listener; the same holds for the three view fields
   * below.
   */
  private View viewChargeOtherAmount;

  private View viewBuyAndDownload;

  private View viewKeyBuy;

  private View viewFreeDownload;

  @UiThread
  public DownloadChooseActivity_ViewBinding(DownloadChooseActivity target) {
    // Searches the whole window's decor view, so the activity's content must already be set, or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is absent under source or the view is not of the
   * expected class; the quoted text names the field and method for that error message.
   */
  @UiThread
  public DownloadChooseActivity_ViewBinding(final DownloadChooseActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view, which must be cast into its field and also
    // kept in this binder for unbind.
    View view;
    target.mElvChapter = Utils.findRequiredViewAsType(source, R.id.elv_chapter, "field 'mElvChapter'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.tv_charge_other_amount, "field 'mTvChargeOtherAmount' and method 'onDownloadClick'");
    target.mTvChargeOtherAmount = Utils.castView(view, R.id.tv_charge_other_amount, "field 'mTvChargeOtherAmount'", TextView.class);
    viewChargeOtherAmount = view;
    // All four clickable views route to one handler, which gets the tapped view as its only way to
    // tell them apart; the debouncing base class drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDownloadClick(v);
      }
    });
    target.mTvBalanceInfo = Utils.findRequiredViewAsType(source, R.id.tv_balance_info, "field 'mTvBalanceInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_key_buy, "field 'mLlKeyBuy' and method 'onDownloadClick'");
    target.mLlKeyBuy = Utils.castView(view, R.id.ll_key_buy, "field 'mLlKeyBuy'", LinearLayout.class);
    viewKeyBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDownloadClick(v);
      }
    });
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvBalancePrice = Utils.findRequiredViewAsType(source, R.id.tv_balance_price, "field 'mTvBalancePrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_buy_and_download, "field 'mTvBuyAndDownload' and method 'onDownloadClick'");
    target.mTvBuyAndDownload = Utils.castView(view, R.id.tv_buy_and_download, "field 'mTvBuyAndDownload'", TextView.class);
    viewBuyAndDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDownloadClick(v);
      }
    });
    target.mLlBalanceNotEnough = Utils.findRequiredViewAsType(source, R.id.ll_balance_not_enough, "field 'mLlBalanceNotEnough'", LinearLayout.class);
    target.mLlBalanceEnough = Utils.findRequiredViewAsType(source, R.id.ll_balance_enough, "field 'mLlBalanceEnough'", LinearLayout.class);
    // This id and the next differ only by a trailing underscore; they are distinct resources bound
    // to distinct fields.
    target.tv_chooseed_chapter = Utils.findRequiredViewAsType(source, R.id.tv_chooseed_chapter, "field 'tv_chooseed_chapter'", TextView.class);
    target.mTvChooseedChapter = Utils.findRequiredViewAsType(source, R.id.tv_chooseed_chapter_, "field 'mTvChooseedChapter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_free_download, "field 'mBtnFreeDownload' and method 'onDownloadClick'");
    target.mBtnFreeDownload = Utils.castView(view, R.id.btn_free_download, "field 'mBtnFreeDownload'", Button.class);
    viewFreeDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDownloadClick(v);
      }
    });
    target.mLlFreeDownload = Utils.findRequiredViewAsType(source, R.id.ll_free_download, "field 'mLlFreeDownload'", LinearLayout.class);
    target.tv_enough_price = Utils.findRequiredViewAsType(source, R.id.tv_enough_price, "field 'tv_enough_price'", TextView.class);
    target.tv_balance_enough_price = Utils.findRequiredViewAsType(source, R.id.tv_balance_enough_price, "field 'tv_balance_enough_price'", TextView.class);
    target.tv_chooseed_enough_chapter = Utils.findRequiredViewAsType(source, R.id.tv_chooseed_enough_chapter, "field 'tv_chooseed_enough_chapter'", TextView.class);
    target.tv_chooseed_enough_tips = Utils.findRequiredViewAsType(source, R.id.tv_chooseed_enough_tips, "field 'tv_chooseed_enough_tips'", TextView.class);
    target.tv_chooseed_Not_enough_tips = Utils.findRequiredViewAsType(source, R.id.tv_chooseed_Not_enough_tips, "field 'tv_chooseed_Not_enough_tips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadChooseActivity target = this.target;
    // Guards against a double unbind, since the listener fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a failure below still leaves the binding marked as cleared.
    this.target = null;

    target.mElvChapter = null;
    target.mTvChargeOtherAmount = null;
    target.mTvBalanceInfo = null;
    target.mLlKeyBuy = null;
    target.mTvPrice = null;
    target.mTvBalancePrice = null;
    target.mTvBuyAndDownload = null;
    target.mLlBalanceNotEnough = null;
    target.mLlBalanceEnough = null;
    target.tv_chooseed_chapter = null;
    target.mTvChooseedChapter = null;
    target.mBtnFreeDownload = null;
    target.mLlFreeDownload = null;
    target.tv_enough_price = null;
    target.tv_balance_enough_price = null;
    target.tv_chooseed_enough_chapter = null;
    target.tv_chooseed_enough_tips = null;
    target.tv_chooseed_Not_enough_tips = null;

    // Each anonymous listener captures the activity, so removing it stops these views from keeping
    // the activity reachable.
    viewChargeOtherAmount.setOnClickListener(null);
    viewChargeOtherAmount = null;
    viewKeyBuy.setOnClickListener(null);
    viewKeyBuy = null;
    viewBuyAndDownload.setOnClickListener(null);
    viewBuyAndDownload = null;
    viewFreeDownload.setOnClickListener(null);
    viewFreeDownload = null;
  }
}
