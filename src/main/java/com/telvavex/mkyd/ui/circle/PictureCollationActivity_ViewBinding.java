/*
 * Binds PictureCollationActivity's views by resource id, routes clicks from six views to its
 * onViewClicked, and undoes all of this in unbind. The constructor looks up each required view,
 * failing if it is absent or of the wrong type, and assigns it to the activity's field. It also
 * keeps each clickable view so its listener can be detached later. unbind may run only once: it
 * clears the target, nulls the activity's fields and removes every click listener.
 */
package com.telvavex.mkyd.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravitro.baselibrary.widget.ProhibitViewPager;
import com.mokafree.mkxs.R;

public class PictureCollationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  private PictureCollationActivity target;

  /**
   * The clickable views are kept only so unbind can detach their listeners. iv_back and tv_opening
   * have no matching field on the activity.
   */
  private View viewBack;

  private View viewOption;

  private View viewDelete;

  private View viewMovetop;

  private View viewMovego;
  private View viewOpening;

  @UiThread
  public PictureCollationActivity_ViewBinding(PictureCollationActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be inflated
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PictureCollationActivity_ViewBinding(final PictureCollationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mOptionLayout = Utils.findRequiredViewAsType(source, R.id.layout_option, "field 'mOptionLayout'", LinearLayout.class);
    target.mVipLayout = Utils.findRequiredViewAsType(source, R.id.layout_vip, "field 'mVipLayout'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ProhibitViewPager.class);
    target.mShadeView = Utils.findRequiredView(source, R.id.view_shade, "field 'mShadeView'");
    view = Utils.findRequiredView(source, R.id.tv_option, "field 'mOptionTv' and method 'onViewClicked'");
    target.mOptionTv = Utils.castView(view, R.id.tv_option, "field 'mOptionTv'", TextView.class);
    viewOption = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_count is bound as a field only, with no click handling.
    target.mCountTv = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mDeleteTv' and method 'onViewClicked'");
    target.mDeleteTv = Utils.castView(view, R.id.tv_delete, "field 'mDeleteTv'", TextView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_movetop, "field 'mMovetopTv' and method 'onViewClicked'");
    target.mMovetopTv = Utils.castView(view, R.id.tv_movetop, "field 'mMovetopTv'", TextView.class);
    viewMovetop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_movego, "field 'mMoveGoTv' and method 'onViewClicked'");
    target.mMoveGoTv = Utils.castView(view, R.id.tv_movego, "field 'mMoveGoTv'", TextView.class);
    viewMovego = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back and tv_opening views are looked up only to attach their click handling.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_opening, "method 'onViewClicked'");
    viewOpening = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clears target before anything else, so a second unbind hits the exception instead of
    // touching released views.
    PictureCollationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every activity field set in the constructor, so the activity stops holding these
    // views.
    target.mOptionLayout = null;
    target.mVipLayout = null;
    target.mRecyclerView = null;
    target.mViewPager = null;
    target.mShadeView = null;
    target.mOptionTv = null;
    target.mCountTv = null;
    target.mDeleteTv = null;
    target.mMovetopTv = null;
    target.mMoveGoTv = null;

    // Each anonymous listener captures target, so detaching them stops clicks from reaching the
    // activity after unbind.
    viewOption.setOnClickListener(null);
    viewOption = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewMovetop.setOnClickListener(null);
    viewMovetop = null;
    viewMovego.setOnClickListener(null);
    viewMovego = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    viewOpening.setOnClickListener(null);
    viewOpening = null;
  }
}
