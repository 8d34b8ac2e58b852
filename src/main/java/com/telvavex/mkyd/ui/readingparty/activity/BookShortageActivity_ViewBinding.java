/*
 * Binds the EasyRecyclerView with id erv_joinclub into BookShortageActivity.mErvJoinclub, by
 * default looking it up in the activity's decor view, and clears that field again on unbind.
 */
package com.telvavex.mkyd.ui.readingparty.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.mokafree.mkxs.R;

public class BookShortageActivity_ViewBinding implements Unbinder {
  private BookShortageActivity target;

  @UiThread
  public BookShortageActivity_ViewBinding(BookShortageActivity target) {
    // Searches the whole window's decor view, so the bound view can sit anywhere in the activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookShortageActivity_ViewBinding(BookShortageActivity target, View source) {
    this.target = target;

    target.mErvJoinclub = Utils.findRequiredViewAsType(source, R.id.erv_joinclub, "field 'mErvJoinclub'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookShortageActivity target = this.target;
    // unbind may run only once; the first call nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErvJoinclub = null;
  }
}
