/*
 * Binds the indicator and pager fields of BookRankingTabActivity to their views and clears them
 * again. The one-argument constructor searches the window's decor view. The two-argument
 * constructor looks up each id in the given source view and fails if a view is missing or of the
 * wrong type. unbind sets both fields back to null.
 */
package com.telvavex.mkyd.ui.bookstore.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravitro.imsdk.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BookRankingTabActivity_ViewBinding implements Unbinder {
  private BookRankingTabActivity target;

  @UiThread
  public BookRankingTabActivity_ViewBinding(BookRankingTabActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookRankingTabActivity_ViewBinding(BookRankingTabActivity target, View source) {
    this.target = target;

    target.mIndicatorView = Utils.findRequiredViewAsType(source, R.id.view_indicator, "field 'mIndicatorView'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookRankingTabActivity target = this.target;
    // unbind may run only once, because the first call clears target and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicatorView = null;
    target.mViewPager = null;
  }
}
