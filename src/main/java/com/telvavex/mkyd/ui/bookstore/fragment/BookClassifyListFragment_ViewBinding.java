/*
 * Binds a BookClassifyListFragment's layout views into its fields through Butter Knife. The
 * constructor looks up each view by id, stores it on the target and routes debounced clicks on the
 * open-filter layout to openFilterClick. unbind reverses this by clearing every field and the
 * click listener; it may run only once, since a second call throws.
 */
package com.telvavex.mkyd.ui.bookstore.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravitro.baselibrary.container.LoadingOrEmptyLayout;
import com.dravitro.baselibrary.widget.CustomScrollView;
import com.mokafree.mkxs.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BookClassifyListFragment_ViewBinding implements Unbinder {
  private BookClassifyListFragment target;

  /**
   * Kept so unbind can remove the click listener it was given.
   */
  private View openFilterView;

  @UiThread
  public BookClassifyListFragment_ViewBinding(final BookClassifyListFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, naming the quoted field, if the view is absent or
    // of another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_base_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_base_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", LinearLayout.class);
    target.llSelectTag = Utils.findRequiredViewAsType(source, R.id.ll_select_tag, "field 'llSelectTag'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_open_filter, "field 'llOpenFilter' and method 'openFilterClick'");
    target.llOpenFilter = Utils.castView(view, R.id.ll_open_filter, "field 'llOpenFilter'", LinearLayout.class);
    openFilterView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap runs
    // openFilterClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openFilterClick();
      }
    });
    target.mCustomLoadingOrEmptyLayout = Utils.findRequiredViewAsType(source, R.id.custom_loading_empty_layout, "field 'mCustomLoadingOrEmptyLayout'", LoadingOrEmptyLayout.class);
    target.mRecyclerViewTitle = Utils.findRequiredViewAsType(source, R.id.classify_list_rv_title, "field 'mRecyclerViewTitle'", RecyclerView.class);
    target.ivTriangularArrow = Utils.findRequiredViewAsType(source, R.id.iv_triangular_arrow, "field 'ivTriangularArrow'", CheckBox.class);
    target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", CustomScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookClassifyListFragment target = this.target;
    // target doubles as the bound flag: it is cleared before the fields so that a second unbind
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.layoutContainer = null;
    target.llSelectTag = null;
    target.llOpenFilter = null;
    target.mCustomLoadingOrEmptyLayout = null;
    target.mRecyclerViewTitle = null;
    target.ivTriangularArrow = null;
    target.tvFilter = null;
    target.mScrollView = null;

    // Removing the listener stops the view from holding the fragment through the click callback.
    openFilterView.setOnClickListener(null);
    openFilterView = null;
  }
}
