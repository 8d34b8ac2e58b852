/*
 * Connects ReleaseInitiateFindReaderActivity to its layout. Each view is looked up by id under a
 * root view and stored in the activity's field. The pay icon and the release button both get
 * debouncing listeners that forward to the single onViewClicked method, which has to tell them
 * apart by the view it is passed. unbind clears every field, detaches those two listeners, and may
 * be called only once.
 */
package com.telvavex.mkyd.ui.read.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravitro.baselibrary.widget.MainScrollView;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.mokafree.mkxs.R;

public class ReleaseInitiateFindReaderActivity_ViewBinding implements Unbinder {
  private ReleaseInitiateFindReaderActivity target;

  private View viewIvPay;

  private View viewTvRelease;

  @UiThread
  public ReleaseInitiateFindReaderActivity_ViewBinding(
      ReleaseInitiateFindReaderActivity target) {
    // Uses the window's decor view as root, so views are found anywhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseInitiateFindReaderActivity_ViewBinding(final ReleaseInitiateFindReaderActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field when the id is missing from
    // the layout or the view has a different type.
    target.mIvTopBg = Utils.findRequiredViewAsType(source, R.id.release_initiate_find_reader_iv_top_bg, "field 'mIvTopBg'", ImageView.class);
    target.mIvBookCoverImg = Utils.findRequiredViewAsType(source, R.id.release_initiate_find_reader_iv_book_coverimg, "field 'mIvBookCoverImg'", ImageView.class);
    target.mTvBookName = Utils.findRequiredViewAsType(source, R.id.release_initiate_find_reader_tv_book_name, "field 'mTvBookName'", TextView.class);
    target.mTvBookAuthur = Utils.findRequiredViewAsType(source, R.id.release_initiate_find_reader_tv_book_authur, "field 'mTvBookAuthur'", TextView.class);
    // The pay icon is both a field and a click target, so it is found once, cast for the field,
    // and kept in viewIvPay for unbind.
    view = Utils.findRequiredView(source, R.id.release_initiate_find_reader_iv_pay, "field 'mIvPay' and method 'onViewClicked'");
    target.mIvPay = Utils.castView(view, R.id.release_initiate_find_reader_iv_pay, "field 'mIvPay'", ImageView.class);
    viewIvPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both click targets pass their own view here, so onViewClicked's check of the view
        // decides between paying and releasing.
        target.onViewClicked(v);
      }
    });
    target.mTvBookContent = Utils.findRequiredViewAsType(source, R.id.release_initiate_find_reader_tv_book_content, "field 'mTvBookContent'", TextView.class);
    target.mSbProgress = Utils.findRequiredViewAsType(source, R.id.release_initiate_find_reader_sb_progress, "field 'mSbProgress'", SeekBar.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    target.mTvBmgTitle = Utils.findRequiredViewAsType(source, R.id.release_initiate_find_reader_tv_bmg_title, "field 'mTvBmgTitle'", TextView.class);
    target.mRvBmgTag = Utils.findRequiredViewAsType(source, R.id.release_initiate_find_reader_rv_bmg_tag, "field 'mRvBmgTag'", RecyclerView.class);
    target.mTvCoverTitle = Utils.findRequiredViewAsType(source, R.id.release_initiate_find_reader_tv_cover_title, "field 'mTvCoverTitle'", TextView.class);
    target.mRvUploadImg = Utils.findRequiredViewAsType(source, R.id.release_initiate_find_reader_rv_upload_img, "field 'mRvUploadImg'", RecyclerView.class);
    target.mTvVoidTile = Utils.findRequiredViewAsType(source, R.id.release_initiate_find_reader_tv_void_tile, "field 'mTvVoidTile'", TextView.class);
    target.mRvVoidTag = Utils.findRequiredViewAsType(source, R.id.release_initiate_find_reader_rv_void_tag, "field 'mRvVoidTag'", RecyclerView.class);
    // The release button follows the same pattern as the pay icon and shares its handler.
    view = Utils.findRequiredView(source, R.id.tv_release, "field 'mTvRelease' and method 'onViewClicked'");
    target.mTvRelease = Utils.castView(view, R.id.tv_release, "field 'mTvRelease'", TextView.class);
    viewTvRelease = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // MainScrollView and TitleBarLayout are base-library widgets, and the cast fails if the layout
    // declares another type under these ids.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", MainScrollView.class);
    target.rl_top_root = Utils.findRequiredViewAsType(source, R.id.rl_top_root, "field 'rl_top_root'", RelativeLayout.class);
    // view_bg is bound as a plain View, so no cast is made and any view type in the layout fits.
    target.view_bg = Utils.findRequiredView(source, R.id.view_bg, "field 'view_bg'");
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseInitiateFindReaderActivity target = this.target;
    // Nulling target on the first call is what makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvTopBg = null;
    target.mIvBookCoverImg = null;
    target.mTvBookName = null;
    target.mTvBookAuthur = null;
    target.mIvPay = null;
    target.mTvBookContent = null;
    target.mSbProgress = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mTvBmgTitle = null;
    target.mRvBmgTag = null;
    target.mTvCoverTitle = null;
    target.mRvUploadImg = null;
    target.mTvVoidTile = null;
    target.mRvVoidTag = null;
    target.mTvRelease = null;
    target.mScrollView = null;
    target.rl_top_root = null;
    target.view_bg = null;
    target.title_bar = null;

    // Detaches the two click listeners so the views no longer forward clicks to the released
    // activity.
    viewIvPay.setOnClickListener(null);
    viewIvPay = null;
    viewTvRelease.setOnClickListener(null);
    viewTvRelease = null;
  }
}
