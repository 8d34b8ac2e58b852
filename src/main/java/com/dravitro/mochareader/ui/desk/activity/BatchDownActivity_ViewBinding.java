/*
 * Binds BatchDownActivity's views and click handlers with Butter Knife, then releases them in
 * unbind. The constructor looks up each required id in source, stores the view on the matching
 * activity field, and attaches debouncing click listeners to six views: the filter, four
 * download-related views that all call onDownloadClick, and the back button. Each view that gets a
 * listener is also kept in this object's own fields, because unbind uses them to detach the
 * listeners. Construct it after the layout is set, and call unbind exactly once, since a second
 * call throws.
 */
package com.dravitro.mochareader.ui.desk.activity;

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

import com.dravitro.mochareader.R;
import com.dravitro.mochareader.widget.TitleView;

public class BatchDownActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private BatchDownActivity target;

  /**
   * This field and the five view fields below are kept only so unbind can remove the click
   * listeners set in the constructor.
   */
  private View filterView;

  private View chargeOtherAmountView;

  private View keyBuyView;

  private View buyAndDownloadView;

  private View freeDownloadView;

  private View backView;

  @UiThread
  public BatchDownActivity_ViewBinding(BatchDownActivity target) {
    // Searches the window's decor view, so the whole activity hierarchy is covered. The layout
    // must already be set, or a required view is missing and the lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BatchDownActivity_ViewBinding(final BatchDownActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message if R.id.title_filter is absent
    // or is not a TitleView.
    target.title_filter = Utils.findRequiredViewAsType(source, R.id.title_filter, "field 'title_filter'", TitleView.class);
    // Lookup and cast are separate steps here because the untyped view is needed for both the
    // field and the click listener.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mIvFilter' and method 'onFilterClick'");
    target.mIvFilter = Utils.castView(view, R.id.tv_right, "field 'mIvFilter'", TextView.class);
    filterView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls onFilterClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFilterClick();
      }
    });
    target.mElvChapter = Utils.findRequiredViewAsType(source, R.id.elv_chapter, "field 'mElvChapter'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.tv_charge_other_amount, "field 'mTvChargeOtherAmount' and method 'onDownloadClick'");
    target.mTvChargeOtherAmount = Utils.castView(view, R.id.tv_charge_other_amount, "field 'mTvChargeOtherAmount'", TextView.class);
    chargeOtherAmountView = view;
    // Four views call the same onDownloadClick and pass the clicked view v, so the activity has to
    // tell them apart by v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDownloadClick(v);
      }
    });
    target.mTvBalanceInfo = Utils.findRequiredViewAsType(source, R.id.tv_balance_info, "field 'mTvBalanceInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_key_buy, "field 'mLlKeyBuy' and method 'onDownloadClick'");
    target.mLlKeyBuy = Utils.castView(view, R.id.ll_key_buy, "field 'mLlKeyBuy'", LinearLayout.class);
    keyBuyView = view;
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
    buyAndDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDownloadClick(v);
      }
    });
    target.mLlBalanceNotEnough = Utils.findRequiredViewAsType(source, R.id.ll_balance_not_enough, "field 'mLlBalanceNotEnough'", LinearLayout.class);
    target.mLlBalanceEnough = Utils.findRequiredViewAsType(source, R.id.ll_balance_enough, "field 'mLlBalanceEnough'", LinearLayout.class);
    target.tv_chooseed_chapter = Utils.findRequiredViewAsType(source, R.id.tv_chooseed_chapter, "field 'tv_chooseed_chapter'", TextView.class);
    // tv_chooseed_chapter and tv_chooseed_chapter_ are different ids that differ only by the
    // trailing underscore. They bind two separate fields, and swapping them would fill the wrong
    // label.
    target.mTvChooseedChapter = Utils.findRequiredViewAsType(source, R.id.tv_chooseed_chapter_, "field 'mTvChooseedChapter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_free_download, "field 'mBtnFreeDownload' and method 'onDownloadClick'");
    target.mBtnFreeDownload = Utils.castView(view, R.id.btn_free_download, "field 'mBtnFreeDownload'", Button.class);
    freeDownloadView = view;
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
    // The back view has no field on the activity. Only its click is bound, and backView holds it
    // so the listener can be removed.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'backClick'");
    backView = view;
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
    // The activity is copied to a local before the field is nulled. The rest of the method can
    // still clear the activity's fields, while any later unbind fails fast.
    BatchDownActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references into the view tree.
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

    // Each anonymous listener holds the activity as target, so the listeners are removed and the
    // held views nulled to break those references.
    filterView.setOnClickListener(null);
    filterView = null;
    chargeOtherAmountView.setOnClickListener(null);
    chargeOtherAmountView = null;
    keyBuyView.setOnClickListener(null);
    keyBuyView = null;
    buyAndDownloadView.setOnClickListener(null);
    buyAndDownloadView = null;
    freeDownloadView.setOnClickListener(null);
    freeDownloadView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
