/*
 * Binds the joined-clubs list view of JoinClubActivity to its mErvJoinclub field and clears it
 * again. The one-argument constructor searches the window's decor view. unbind nulls the field and
 * the target, and a second unbind throws.
 */
package com.telvavex.mkyd.ui.readingparty.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.mokafree.mkxs.R;

public class JoinClubActivity_ViewBinding implements Unbinder {
  private JoinClubActivity target;

  @UiThread
  public JoinClubActivity_ViewBinding(JoinClubActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinClubActivity_ViewBinding(JoinClubActivity target, View source) {
    this.target = target;

    // Throws, naming the field in its message, if the id is missing or the view is not an
    // EasyRecyclerView.
    target.mErvJoinclub = Utils.findRequiredViewAsType(source, R.id.erv_joinclub, "field 'mErvJoinclub'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinClubActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErvJoinclub = null;
  }
}
