/*
 * Fills each @BindView field of UsersRecommendActivity from a view tree and clears those fields
 * again on unbind.
 */
package com.telvavex.mkyd.ui.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravitro.baselibrary.widget.CenterOverStrikingTextView;
import com.mokafree.mkxs.R;

public class UsersRecommendActivity_ViewBinding implements Unbinder {
  private UsersRecommendActivity target;

  @UiThread
  public UsersRecommendActivity_ViewBinding(UsersRecommendActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UsersRecommendActivity_ViewBinding(UsersRecommendActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing or the view has
    // another type.
    target.mTvRead = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'mTvRead'", TextView.class);
    target.mRvRead = Utils.findRequiredViewAsType(source, R.id.rv_read, "field 'mRvRead'", RecyclerView.class);
    target.mRvPopularity = Utils.findRequiredViewAsType(source, R.id.rv_popularity, "field 'mRvPopularity'", RecyclerView.class);
    target.mBtnIn = Utils.findRequiredViewAsType(source, R.id.btn_in, "field 'mBtnIn'", TextView.class);
    target.btn_ignore = Utils.findRequiredViewAsType(source, R.id.btn_ignore, "field 'btn_ignore'", TextView.class);
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.tv_book = Utils.findRequiredViewAsType(source, R.id.tv_book, "field 'tv_book'", CenterOverStrikingTextView.class);
    target.tv_user = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tv_user'", CenterOverStrikingTextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UsersRecommendActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target and every view field drops this binding's references to the activity and
    // its views.
    this.target = null;

    target.mTvRead = null;
    target.mRvRead = null;
    target.mRvPopularity = null;
    target.mBtnIn = null;
    target.btn_ignore = null;
    target.ll_root = null;
    target.ll_bottom = null;
    target.tv_book = null;
    target.tv_user = null;
    target.nestedScrollView = null;
  }
}
