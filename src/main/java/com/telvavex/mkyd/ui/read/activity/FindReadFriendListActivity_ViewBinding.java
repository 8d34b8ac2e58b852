/*
 * Binds the activity's RecyclerView field to the recycler_view view in the layout and clears it
 * again on unbind.
 */
package com.telvavex.mkyd.ui.read.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mokafree.mkxs.R;

public class FindReadFriendListActivity_ViewBinding implements Unbinder {
  private FindReadFriendListActivity target;

  @UiThread
  public FindReadFriendListActivity_ViewBinding(FindReadFriendListActivity target) {
    // Uses the window's decor view as the root for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindReadFriendListActivity_ViewBinding(FindReadFriendListActivity target, View source) {
    this.target = target;

    // Finds the view by id and checks that its type is RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindReadFriendListActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
