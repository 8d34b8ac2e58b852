/*
 * ButterKnife binding that finds the EasyRecyclerView with id erv_newest, stores it in mErvNewest,
 * and clears that field on unbind.
 */
package com.telvavex.mkyd.ui.bookstore.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.mokafree.mkxs.R;

/**
 * 发现新书
 */
public class BookstoreNewestActivity_ViewBinding implements Unbinder {
  private BookstoreNewestActivity target;

  @UiThread
  public BookstoreNewestActivity_ViewBinding(BookstoreNewestActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookstoreNewestActivity_ViewBinding(BookstoreNewestActivity target, View source) {
    this.target = target;

    target.mErvNewest = Utils.findRequiredViewAsType(source, R.id.erv_newest, "field 'mErvNewest'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookstoreNewestActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErvNewest = null;
  }
}
