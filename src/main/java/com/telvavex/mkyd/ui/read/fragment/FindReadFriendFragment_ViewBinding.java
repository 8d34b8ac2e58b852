/*
 * Binds the fragment's list, refresh layout and sort button to fields and a click handler. The
 * constructor looks up the views by id on the source view and assigns them to the target's fields,
 * wiring the sort button to onSortClick through a debounced listener. unbind clears those
 * references and the listener, and may run only once.
 */
package com.telvavex.mkyd.ui.read.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mokafree.mkxs.R;

import org.lucasr.twowayview.widget.TwoWayView;

public class FindReadFriendFragment_ViewBinding implements Unbinder {
  private FindReadFriendFragment target;

  private View sortButton;

  @UiThread
  public FindReadFriendFragment_ViewBinding(final FindReadFriendFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has a different type, so
    // layout and fields must stay in step.
    target.mRvReaderFriend = Utils.findRequiredViewAsType(source, R.id.find_read_friend_erv_readerfriend, "field 'mRvReaderFriend'", TwoWayView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_read_sort, "method 'onSortClick'");
    // Kept so unbind can detach the listener from the same view.
    sortButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSortClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    final FindReadFriendFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvReaderFriend = null;
    target.swipeRefresh = null;

    sortButton.setOnClickListener(null);
    sortButton = null;
  }
}
