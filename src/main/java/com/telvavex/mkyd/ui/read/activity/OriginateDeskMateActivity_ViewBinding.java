/*
 * Connects OriginateDeskMateActivity to its layout. The constructor looks up each view by id under
 * a root view, stores it in the activity's annotated field, and attaches debouncing click
 * listeners that call onChangeClick, backClick and onOriginateDeskMateClick. The click views are
 * also kept here so that unbind can detach their listeners after clearing the fields. The two
 * checkboxes and the search icon get their listeners from the activity itself, not from this
 * class.
 */
package com.telvavex.mkyd.ui.read.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mokafree.mkxs.R;

public class OriginateDeskMateActivity_ViewBinding implements Unbinder {
  private OriginateDeskMateActivity target;

  private View viewLlChange;

  private View viewImgBack;

  private View viewTvRight;

  @UiThread
  public OriginateDeskMateActivity_ViewBinding(OriginateDeskMateActivity target) {
    // Uses the window's decor view as root, so views are found anywhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OriginateDeskMateActivity_ViewBinding(final OriginateDeskMateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the given field when the id is absent, so
    // each of these ids must exist in the layout.
    target.ll_title_root = Utils.findRequiredViewAsType(source, R.id.ll_title_root, "field 'll_title_root'", LinearLayout.class);
    target.mCbPublic = Utils.findRequiredViewAsType(source, R.id.cb_public, "field 'mCbPublic'", CheckBox.class);
    target.mCbPrivate = Utils.findRequiredViewAsType(source, R.id.cb_private, "field 'mCbPrivate'", CheckBox.class);
    target.et_Information = Utils.findRequiredViewAsType(source, R.id.et_Information, "field 'et_Information'", EditText.class);
    // ll_change is both a field and a click target, so it is looked up once, cast for the field,
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_change, "field 'mLlChange' and method 'onChangeClick'");
    target.mLlChange = Utils.castView(view, R.id.ll_change, "field 'mLlChange'", LinearLayout.class);
    viewLlChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeClick();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTNum = Utils.findRequiredViewAsType(source, R.id.t_num, "field 'mTNum'", TextView.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.iv_update = Utils.findRequiredViewAsType(source, R.id.iv_update, "field 'iv_update'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'backClick'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onOriginateDeskMateClick'");
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOriginateDeskMateClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OriginateDeskMateActivity target = this.target;
    // A second unbind throws, because target is nulled here on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_title_root = null;
    target.mCbPublic = null;
    target.mCbPrivate = null;
    target.et_Information = null;
    target.mLlChange = null;
    target.mRecyclerView = null;
    target.mTNum = null;
    target.iv_search = null;
    target.iv_update = null;

    // Detaching the listeners relies on the click views stored in the constructor, so the buttons
    // no longer call into the released activity.
    viewLlChange.setOnClickListener(null);
    viewLlChange = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
  }
}
