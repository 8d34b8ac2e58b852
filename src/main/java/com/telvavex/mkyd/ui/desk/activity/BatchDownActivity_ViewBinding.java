/*
 * Binds the batch-download screen's views to fields of a BatchDownActivity and wires its click
 * handlers, then undoes both in unbind. The constructor looks up each view by id under a root
 * view, casts it to the expected type and assigns it to the matching target field. Six views get
 * debounced click listeners that call back into the activity. Those six views are also kept in
 * this object's own fields so unbind can detach the listeners later. unbind must run at most once,
 * after construction, because it clears the target and a second call throws.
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
import com.telvavex.mkyd.widget.TitleView;

public class BatchDownActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can clear its fields; null after unbind, which marks the bindings as
   * cleared.
   */
  private BatchDownActivity target;

  /**
   * Each clickable view is kept here only so unbind can remove its listener, since some of them
   * have no field on the target.
   */
  private View viewTvRight;

  private View viewTvChargeOtherAmount;

  private View viewLlKeyBuy;

  private View viewTvBuyAndDownload;

  private View viewBtnFreeDownload;

  private View viewImgBack;

  @UiThread
  public BatchDownActivity_ViewBinding(BatchDownActivity target) {
    // Uses the window's decor view as the root, so every id must exist somewhere in the activity's
    // window and the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BatchDownActivity_ViewBinding(final BatchDownActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text only names the field in that error message.
    target.title_filter = Utils.findRequiredViewAsType(source, R.id.title_filter, "field 'title_filter'", TitleView.class);
    // The view is looked up once and used both for the field and for the click listener, so the
    // two always refer to the same view.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mIvFilter' and method 'onFilterClick'");
    target.mIvFilter = Utils.castView(view, R.id.tv_right, "field 'mIvFilter'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFilterClick();
      }
    });
    target.mElvChapter = Utils.findRequiredViewAsType(source, R.id.elv_chapter, "field 'mElvChapter'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.tv_charge_other_amount, "field 'mTvChargeOtherAmount' and method 'onDownloadClick'");
    target.mTvChargeOtherAmount = Utils.castView(view, R.id.tv_charge_other_amount, "field 'mTvChargeOtherAmount'", TextView.class);
    viewTvChargeOtherAmount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so the single onDownloadClick handler can tell its four
        // sources apart.
        target.onDownloadClick(v);
      }
    });
    target.mTvBalanceInfo = Utils.findRequiredViewAsType(source, R.id.tv_balance_info, "field 'mTvBalanceInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_key_buy, "field 'mLlKeyBuy' and method 'onDownloadClick'");
    target.mLlKeyBuy = Utils.castView(view, R.id.ll_key_buy, "field 'mLlKeyBuy'", LinearLayout.class);
    viewLlKeyBuy = view;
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
    viewTvBuyAndDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDownloadClick(v);
      }
    });
    target.mLlBalanceNotEnough = Utils.findRequiredViewAsType(source, R.id.ll_balance_not_enough, "field 'mLlBalanceNotEnough'", LinearLayout.class);
    target.mLlBalanceEnough = Utils.findRequiredViewAsType(source, R.id.ll_balance_enough, "field 'mLlBalanceEnough'", LinearLayout.class);
    target.tv_chooseed_chapter = Utils.findRequiredViewAsType(source, R.id.tv_chooseed_chapter, "field 'tv_chooseed_chapter'", TextView.class);
    // This id differs from the one on the previous line only by a trailing underscore, so these
    // are two separate views bound to two fields.
    target.mTvChooseedChapter = Utils.findRequiredViewAsType(source, R.id.tv_chooseed_chapter_, "field 'mTvChooseedChapter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_free_download, "field 'mBtnFreeDownload' and method 'onDownloadClick'");
    target.mBtnFreeDownload = Utils.castView(view, R.id.btn_free_download, "field 'mBtnFreeDownload'", Button.class);
    viewBtnFreeDownload = view;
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
    // The id comes from another module's R class, and the view is bound only for its click method,
    // with no field on the target.
    view = Utils.findRequiredView(source, com.dravitro.imsdk.R.id.img_back, "method 'backClick'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BatchDownActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference the already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so this binding no longer refers to the activity whatever
    // happens in the steps below.
    this.target = null;

    target.title_filter = null;
    target.mIvFilter = null;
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

    // Listeners are detached so the views stop holding callbacks that reference the activity.
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewTvChargeOtherAmount.setOnClickListener(null);
    viewTvChargeOtherAmount = null;
    viewLlKeyBuy.setOnClickListener(null);
    viewLlKeyBuy = null;
    viewTvBuyAndDownload.setOnClickListener(null);
    viewTvBuyAndDownload = null;
    viewBtnFreeDownload.setOnClickListener(null);
    viewBtnFreeDownload = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
