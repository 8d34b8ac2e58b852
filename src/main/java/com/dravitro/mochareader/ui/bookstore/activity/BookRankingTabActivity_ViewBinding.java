/*
 * Fills BookRankingTabActivity's indicator and pager fields with views found by id. The lookup
 * fails with the field's name in its message if a required view is missing or has the wrong type.
 * unbind clears both fields and the stored target, and a second unbind throws
 * IllegalStateException.
 */
package com.dravitro.mochareader.ui.bookstore.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravitro.mochareader.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BookRankingTabActivity_ViewBinding implements Unbinder {
  private BookRankingTabActivity target;

  @UiThread
  public BookRankingTabActivity_ViewBinding(BookRankingTabActivity target) {
    // The one-argument form searches the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookRankingTabActivity_ViewBinding(BookRankingTabActivity target, View source) {
    this.target = target;

    target.mIndicatorView = Utils.findRequiredViewAsType(source, R.id.view_indicator, "field 'mIndicatorView'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookRankingTabActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind fail at the check above instead of
    // clearing the fields twice.
    this.target = null;

    target.mIndicatorView = null;
    target.mViewPager = null;
  }
}
