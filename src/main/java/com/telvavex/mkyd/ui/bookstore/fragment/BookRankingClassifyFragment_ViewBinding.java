/*
 * Links the fragment's three annotated view fields to views looked up by id in the given source
 * view, and clears them again in unbind. unbind may run only once per binding.
 */
package com.telvavex.mkyd.ui.bookstore.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.mokafree.mkxs.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BookRankingClassifyFragment_ViewBinding implements Unbinder {
  private BookRankingClassifyFragment target;

  @UiThread
  public BookRankingClassifyFragment_ViewBinding(BookRankingClassifyFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.recyclerClassify = Utils.findRequiredViewAsType(source, R.id.recycler_classify, "field 'recyclerClassify'", RecyclerView.class);
    target.recyclerBook = Utils.findRequiredViewAsType(source, R.id.recycler_book, "field 'recyclerBook'", EasyRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookRankingClassifyFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerClassify = null;
    target.recyclerBook = null;
    target.refreshLayout = null;
  }
}
