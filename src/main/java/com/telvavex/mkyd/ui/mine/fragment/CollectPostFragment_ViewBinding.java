/*
 * Binds the post list of CollectPostFragment from the inflated layout and clears that field on
 * unbind; a missing or mistyped erv_post view fails the constructor, and a second unbind throws
 * IllegalStateException.
 */
package com.telvavex.mkyd.ui.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.mokafree.mkxs.R;

public class CollectPostFragment_ViewBinding implements Unbinder {
  private CollectPostFragment target;

  @UiThread
  public CollectPostFragment_ViewBinding(CollectPostFragment target, View source) {
    this.target = target;

    target.mErvPost = Utils.findRequiredViewAsType(source, R.id.erv_post, "field 'mErvPost'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectPostFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErvPost = null;
  }
}
