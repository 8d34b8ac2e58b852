/*
 * Binds seven views of the subscribe-reading fragment into its fields, routes clicks on three
 * other views to the fragment's handlers, and undoes all of it on unbind. The constructor must run
 * on the UI thread with the fragment's inflated root, and each lookup fails if its id is absent.
 * The clickable views are kept in this object's own fields because the fragment holds no reference
 * to them, and unbind needs them to detach the listeners.
 */
package com.dravitro.mochareader.ui.desk.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.dravitro.mochareader.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class SubscribeReadFragment_ViewBinding implements Unbinder {
  private SubscribeReadFragment target;

  private View viewAddBook;

  private View viewHead;

  private View viewDeskSort;

  @UiThread
  public SubscribeReadFragment_ViewBinding(final SubscribeReadFragment target, View source) {
    this.target = target;

    View view;
    target.mRvReadBook = Utils.findRequiredViewAsType(source, R.id.erv_read_book, "field 'mRvReadBook'", EasyRecyclerView.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.tv_desk_sort = Utils.findRequiredViewAsType(source, R.id.tv_desk_sort, "field 'tv_desk_sort'", TextView.class);
    target.tv_read_time = Utils.findRequiredViewAsType(source, R.id.tv_read_time, "field 'tv_read_time'", TextView.class);
    target.mAnimationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'mAnimationView'", LottieAnimationView.class);
    target.runtext = Utils.findRequiredViewAsType(source, R.id.runtext, "field 'runtext'", TextView.class);
    target.redView = Utils.findRequiredView(source, R.id.view_red, "field 'redView'");
    view = Utils.findRequiredView(source, R.id.rl_add_book, "method 'onAddBookClick'");
    viewAddBook = view;
    // Debouncing listener: after a click is handled, further clicks are ignored until the next
    // frame, so a rapid double tap calls onAddBookClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddBookClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_head, "method 'onSignClick'");
    viewHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSignClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_desk_sort, "method 'viewClicked'");
    viewDeskSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the two handlers above, this one is passed the clicked view.
        target.viewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribeReadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before nulling the fields makes any later unbind call throw at the check
    // above.
    this.target = null;

    target.mRvReadBook = null;
    target.tv_sign = null;
    target.tv_desk_sort = null;
    target.tv_read_time = null;
    target.mAnimationView = null;
    target.runtext = null;
    target.redView = null;

    // Removing the listeners stops the anonymous classes, which capture the fragment, from keeping
    // it reachable through these views.
    viewAddBook.setOnClickListener(null);
    viewAddBook = null;
    viewHead.setOnClickListener(null);
    viewHead = null;
    viewDeskSort.setOnClickListener(null);
    viewDeskSort = null;
  }
}
