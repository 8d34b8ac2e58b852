/*
 * Finds each bound view in the activity's layout, assigns it to the matching field, and routes
 * clicks on cancel, confirm and the auto-play toggle to onViewClick. unbind reverses all of this,
 * nulls the fields and detaches the click listeners.
 */
package com.telvavex.mkyd.ui.read.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mokafree.mkxs.R;
import com.telvavex.mkyd.widget.DoubleSlideSeekBar;
import com.telvavex.mkyd.widget.FixWidthTagFlowLayout;

public class DeskReadFriendSortActivity_ViewBinding implements Unbinder {
  private DeskReadFriendSortActivity target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners after the
   * activity's fields have been cleared.
   */
  private View viewTitleCancel;

  private View viewTitleEnsure;

  private View viewCtToggle;

  @UiThread
  public DeskReadFriendSortActivity_ViewBinding(DeskReadFriendSortActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeskReadFriendSortActivity_ViewBinding(final DeskReadFriendSortActivity target,
      View source) {
    this.target = target;

    View view;
    // rl_title is taken from the com.dravitro.imsdk R class, not the app R class, the same as the
    // @BindView on rlTitle.
    target.rlTitle = Utils.findRequiredViewAsType(source, com.dravitro.imsdk.R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // findRequiredView throws if the id is absent, and castView throws if the type is wrong; the
    // message string names the field and method for that error.
    view = Utils.findRequiredView(source, R.id.title_cancel, "field 'mTitleCancel' and method 'onViewClick'");
    target.mTitleCancel = Utils.castView(view, R.id.title_cancel, "field 'mTitleCancel'", TextView.class);
    viewTitleCancel = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap on confirm does not post
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mTitleSort = Utils.findRequiredViewAsType(source, R.id.title_sort, "field 'mTitleSort'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_ensure, "field 'mTitleEnsure' and method 'onViewClick'");
    target.mTitleEnsure = Utils.castView(view, R.id.title_ensure, "field 'mTitleEnsure'", TextView.class);
    viewTitleEnsure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Bound as a plain View, so no cast is needed.
    target.mDivideBottom = Utils.findRequiredView(source, R.id.divide_bottom, "field 'mDivideBottom'");
    target.mFlSexFlag = Utils.findRequiredViewAsType(source, R.id.fl_sex_flag, "field 'mFlSexFlag'", FixWidthTagFlowLayout.class);
    target.mFlResidueTime = Utils.findRequiredViewAsType(source, R.id.fl_residue_time, "field 'mFlResidueTime'", FixWidthTagFlowLayout.class);
    target.mFlClassify = Utils.findRequiredViewAsType(source, R.id.fl_classify, "field 'mFlClassify'", FixWidthTagFlowLayout.class);
    target.mFlTag = Utils.findRequiredViewAsType(source, R.id.fl_tag, "field 'mFlTag'", FixWidthTagFlowLayout.class);
    target.mTvStartAge = Utils.findRequiredViewAsType(source, R.id.tv_start_age, "field 'mTvStartAge'", TextView.class);
    target.mDsSeekBar = Utils.findRequiredViewAsType(source, R.id.ds_seek_bar, "field 'mDsSeekBar'", DoubleSlideSeekBar.class);
    target.mTvEndAge = Utils.findRequiredViewAsType(source, R.id.tv_end_age, "field 'mTvEndAge'", TextView.class);
    target.mFlPlace = Utils.findRequiredViewAsType(source, R.id.fl_place, "field 'mFlPlace'", FixWidthTagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.ct_toggle, "field 'mCtToggle' and method 'onViewClick'");
    target.mCtToggle = Utils.castView(view, R.id.ct_toggle, "field 'mCtToggle'", CheckedTextView.class);
    viewCtToggle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeskReadFriendSortActivity target = this.target;
    // A second call throws, because target is nulled on the first call before any field is
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitle = null;
    target.mTitleCancel = null;
    target.mTitleSort = null;
    target.mTitleEnsure = null;
    target.mDivideBottom = null;
    target.mFlSexFlag = null;
    target.mFlResidueTime = null;
    target.mFlClassify = null;
    target.mFlTag = null;
    target.mTvStartAge = null;
    target.mDsSeekBar = null;
    target.mTvEndAge = null;
    target.mFlPlace = null;
    target.mCtToggle = null;

    // Detaching the listeners stops these views from keeping references back to the activity after
    // unbinding.
    viewTitleCancel.setOnClickListener(null);
    viewTitleCancel = null;
    viewTitleEnsure.setOnClickListener(null);
    viewTitleEnsure = null;
    viewCtToggle.setOnClickListener(null);
    viewCtToggle = null;
  }
}
