/*
 * Connects SchoolActivity's annotated fields to views found under a root view, and routes clicks
 * on the get, share and add views to the activity's handler methods. The constructor fills every
 * field and attaches all three listeners. unbind reverses this by nulling the fields and detaching
 * the listeners, and it can run only once per binding.
 */
package com.dravitro.mochareader.ui.bookstore.activity;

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

import com.dravitro.mochareader.R;
import com.dravitro.mochareader.widget.group.CountDownView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Holds the activity and the three clickable views so that unbind can undo exactly what the
 * constructor set up.
 */
public class SchoolActivity_ViewBinding implements Unbinder {
  private SchoolActivity target;

  private View getAllView;
  private View showShareView;
  private View addBookView;

  @UiThread
  public SchoolActivity_ViewBinding(SchoolActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view, so the
    // activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolActivity_ViewBinding(final SchoolActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has a different type, and the
    // error message names the field.
    target.mErvNewest = Utils.findRequiredViewAsType(source, R.id.erv_newest, "field 'mErvNewest'", EasyRecyclerView.class);
    target.mIvSchoolImage = Utils.findRequiredViewAsType(source, R.id.iv_school_image, "field 'mIvSchoolImage'", ImageView.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBar'", AppBarLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.mRlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    target.mTTitleName = Utils.findRequiredViewAsType(source, R.id.t_title_name, "field 'mTTitleName'", TextView.class);
    // A clickable view is fetched once, cast for its field and kept for unbind; the description
    // string names both the field and the handler method.
    view = Utils.findRequiredView(source, R.id.tv_get, "field 'tv_get' and method 'getAllClick'");
    target.tv_get = Utils.castView(view, R.id.tv_get, "field 'tv_get'", TextView.class);
    getAllView = view;
    // The debouncing listener ignores clicks that follow too quickly, so a rapid double tap
    // reaches getAllClick once.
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
    showShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showShareClick();
      }
    });
    target.tvBookTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_book_num, "field 'tvBookTotalNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'addBookToDeskClick'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    addBookView = view;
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
    // A second unbind fails here because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Detaching the listeners removes their reference to the activity, which they hold through the
    // captured target.
    getAllView.setOnClickListener(null);
    getAllView = null;
    showShareView.setOnClickListener(null);
    showShareView = null;
    addBookView.setOnClickListener(null);
    addBookView = null;
  }
}
