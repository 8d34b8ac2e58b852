/*
 * Connects SchoolActivity's annotated fields to views found under a source view and attaches click
 * listeners that call getAllClick, showShareClick and addBookToDeskClick. It keeps those three
 * clickable views so unbind can detach their listeners. Each lookup throws if the id is absent or
 * the view has another type. unbind nulls every bound field and listener, and calling it twice
 * throws IllegalStateException.
 */
package com.telvavex.mkyd.ui.bookstore.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.widget.group.CountDownView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SchoolActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings are released.
   */
  private SchoolActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View viewTvGet;

  private View viewLlShare;

  private View viewTvAdd;

  @UiThread
  public SchoolActivity_ViewBinding(SchoolActivity target) {
    // The window's decor view contains the whole activity content, so every id in the layout can
    // be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolActivity_ViewBinding(final SchoolActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup includes the field name in its failure message, so a missing id names
    // the field that could not be bound.
    target.mErvNewest = Utils.findRequiredViewAsType(source, R.id.erv_newest, "field 'mErvNewest'", EasyRecyclerView.class);
    target.mIvSchoolImage = Utils.findRequiredViewAsType(source, R.id.iv_school_image, "field 'mIvSchoolImage'", ImageView.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBar'", AppBarLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.mRlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    target.mTTitleName = Utils.findRequiredViewAsType(source, R.id.t_title_name, "field 'mTTitleName'", TextView.class);
    // The view is found once and then cast, so the same view serves both the field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_get, "field 'tv_get' and method 'getAllClick'");
    target.tv_get = Utils.castView(view, R.id.tv_get, "field 'tv_get'", TextView.class);
    viewTvGet = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a quick
    // double tap calls getAllClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getAllClick();
      }
    });
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.rl_count_time = Utils.findRequiredViewAsType(source, R.id.rl_count_time, "field 'rl_count_time'", RelativeLayout.class);
    target.count_time = Utils.findRequiredViewAsType(source, R.id.count_time, "field 'count_time'", CountDownView.class);
    target.llSpecialTopic = Utils.findRequiredViewAsType(source, R.id.ll_special_topic, "field 'llSpecialTopic'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'showShareClick'");
    target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    viewLlShare = view;
    // The same debouncing applies to the share button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showShareClick();
      }
    });
    target.tvBookTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_book_num, "field 'tvBookTotalNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'addBookToDeskClick'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    viewTvAdd = view;
    // The same debouncing applies to the add-topic button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addBookToDeskClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolActivity target = this.target;
    // A second unbind fails here rather than nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity stops holding views after unbind.
    target.mErvNewest = null;
    target.mIvSchoolImage = null;
    target.mAppBar = null;
    target.mRefreshLayout = null;
    target.mImgBack = null;
    target.mRlBack = null;
    target.mTTitleName = null;
    target.tv_get = null;
    target.mRlTitle = null;
    target.rl_count_time = null;
    target.count_time = null;
    target.llSpecialTopic = null;
    target.llShare = null;
    target.tvBookTotalNum = null;
    target.tvAdd = null;

    // Removing the listeners drops their captured reference to the activity from the views.
    viewTvGet.setOnClickListener(null);
    viewTvGet = null;
    viewLlShare.setOnClickListener(null);
    viewLlShare = null;
    viewTvAdd.setOnClickListener(null);
    viewTvAdd = null;
  }
}
