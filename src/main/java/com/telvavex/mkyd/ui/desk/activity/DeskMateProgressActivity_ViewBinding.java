/*
 * Binds DeskMateProgressActivity's annotated fields and click handlers with ButterKnife. Each id
 * is looked up in a source view, the activity's decor view by default, and the result is written
 * straight into the activity's package-visible fields. It also attaches debounced listeners that
 * call awakenMateClick and mateAwardClick. unbind reverses this: it nulls the fields, detaches
 * both listeners and can run only once.
 */
package com.telvavex.mkyd.ui.desk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.mokafree.mkxs.R;

public class DeskMateProgressActivity_ViewBinding implements Unbinder {
  private DeskMateProgressActivity target;

  /**
   * Kept so that unbind can remove the click listener, because this view is also stored as a
   * field.
   */
  private View awakenMateView;

  /**
   * Kept only to detach its listener later; tv_mate_award has no matching field in the activity.
   */
  private View mateAwardView;

  @UiThread
  public DeskMateProgressActivity_ViewBinding(DeskMateProgressActivity target) {
    // Binds against the whole window so that every view id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeskMateProgressActivity_ViewBinding(final DeskMateProgressActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has the wrong type, so a layout
    // change surfaces at bind time.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBarLayout.class);
    target.mIvCovering = Utils.findRequiredViewAsType(source, R.id.iv_covering, "field 'mIvCovering'", ImageView.class);
    target.mTvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'mTvBookName'", TextView.class);
    target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mTvAuthor'", TextView.class);
    target.mTvBookDesc = Utils.findRequiredViewAsType(source, R.id.tv_book_desc, "field 'mTvBookDesc'", TextView.class);
    target.mTvMineRank = Utils.findRequiredViewAsType(source, R.id.tv_mine_rank, "field 'mTvMineRank'", TextView.class);
    target.mElvMate = Utils.findRequiredViewAsType(source, R.id.elv_mate, "field 'mElvMate'", ExpandableListView.class);
    target.mTvSleep = Utils.findRequiredViewAsType(source, R.id.tv_sleep, "field 'mTvSleep'", TextView.class);
    // One lookup serves both the field and the click handler, and the description names both for
    // the error message.
    view = Utils.findRequiredView(source, R.id.tv_awaken_mate, "field 'tv_awaken_mate' and method 'awakenMateClick'");
    target.tv_awaken_mate = Utils.castView(view, R.id.tv_awaken_mate, "field 'tv_awaken_mate'", TextView.class);
    awakenMateView = view;
    // DebouncingOnClickListener ignores a second click that arrives right after the first, which
    // keeps a double tap from sending two wake-up requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.awakenMateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mate_award, "method 'mateAwardClick'");
    mateAwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mateAwardClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeskMateProgressActivity target = this.target;
    // Clearing target first makes a second unbind call fail here rather than touch fields that
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mIvCovering = null;
    target.mTvBookName = null;
    target.mTvAuthor = null;
    target.mTvBookDesc = null;
    target.mTvMineRank = null;
    target.mElvMate = null;
    target.mTvSleep = null;
    target.tv_awaken_mate = null;

    // Detaching the listeners removes their references to the activity after unbinding.
    awakenMateView.setOnClickListener(null);
    awakenMateView = null;
    mateAwardView.setOnClickListener(null);
    mateAwardView = null;
  }
}
