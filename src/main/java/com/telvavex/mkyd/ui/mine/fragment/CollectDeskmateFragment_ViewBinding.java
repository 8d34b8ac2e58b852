/*
 * Binds the recycler view of CollectDeskmateFragment from the inflated layout and clears that
 * field again on unbind; the constructor fails if the erv_deskmate view is missing or of another
 * type, and a second unbind throws IllegalStateException.
 */
package com.telvavex.mkyd.ui.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.mokafree.mkxs.R;

public class CollectDeskmateFragment_ViewBinding implements Unbinder {
  private CollectDeskmateFragment target;

  @UiThread
  public CollectDeskmateFragment_ViewBinding(CollectDeskmateFragment target, View source) {
    this.target = target;

    target.mErvDeskmate = Utils.findRequiredViewAsType(source, R.id.erv_deskmate, "field 'mErvDeskmate'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectDeskmateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErvDeskmate = null;
  }
}
