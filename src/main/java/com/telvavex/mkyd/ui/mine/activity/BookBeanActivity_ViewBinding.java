/*
 * Binds the activity's view fields to the views with matching ids under a root view, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as that root, so
 * it can only find the views once the activity's content view is in place. unbind nulls every
 * bound field and drops the target, which makes a second call throw.
 */
package com.telvavex.mkyd.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mokafree.mkxs.R;

public class BookBeanActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is null after unbind, and that is how a repeated unbind is
   * detected.
   */
  private BookBeanActivity target;

  @UiThread
  public BookBeanActivity_ViewBinding(BookBeanActivity target) {
    // Delegates to the two-argument constructor, so both paths bind exactly the same fields.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookBeanActivity_ViewBinding(BookBeanActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and to be of the given class; the quoted field name
    // is used in the error when it is not.
    target.mTvTotalReadTime = Utils.findRequiredViewAsType(source, R.id.tv_total_read_time, "field 'mTvTotalReadTime'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", CoordinatorLayout.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.mRlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    target.tTitleName = Utils.findRequiredViewAsType(source, R.id.t_title_name, "field 'tTitleName'", TextView.class);
    target.mTvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'mTvRule'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookBeanActivity target = this.target;
    // A second unbind throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released even while the activity object is still
    // reachable.
    target.mTvTotalReadTime = null;
    target.toolbar = null;
    target.appbarLayout = null;
    target.mRecyclerView = null;
    target.mContainer = null;
    target.mImgBack = null;
    target.mRlBack = null;
    target.tTitleName = null;
    target.mTvRule = null;
    target.mRlTitle = null;
  }
}
