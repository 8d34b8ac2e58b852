/*
 * Connects the activity's layout to its annotated fields and its click handler. The constructor
 * looks up each required view under the given root and assigns it to the matching field on the
 * activity; the one-argument form uses the window's decor view as that root, so the content view
 * must already be set. Clicks on ll_change reach onChangeClick through a debouncing listener.
 * unbind reverses all of this and may run only once.
 */
package com.telvavex.mkyd.ui.desk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mokafree.mkxs.R;

public class BorrowFriendActivity_ViewBinding implements Unbinder {
  private BorrowFriendActivity target;

  /**
   * Kept so that unbind can detach the click listener installed here.
   */
  private View changeView;

  @UiThread
  public BorrowFriendActivity_ViewBinding(BorrowFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BorrowFriendActivity_ViewBinding(final BorrowFriendActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing from the layout or has
    // the wrong view type, so the layout must keep these ids.
    target.mIvCovering = Utils.findRequiredViewAsType(source, R.id.iv_covering, "field 'mIvCovering'", ImageView.class);
    target.mTvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'mTvBookName'", TextView.class);
    target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mTvAuthor'", TextView.class);
    target.mTvBookDesc = Utils.findRequiredViewAsType(source, R.id.tv_book_desc, "field 'mTvBookDesc'", TextView.class);
    target.mTvHintWords = Utils.findRequiredViewAsType(source, R.id.tv_hint_words, "field 'mTvHintWords'", TextView.class);
    target.mEtBorrowMsg = Utils.findRequiredViewAsType(source, R.id.et_borrow_msg, "field 'mEtBorrowMsg'", EditText.class);
    target.iv_update = Utils.findRequiredViewAsType(source, R.id.iv_update, "field 'iv_update'", ImageView.class);
    target.recycler_share = Utils.findRequiredViewAsType(source, com.dravitro.imsdk.R.id.recycler_share, "field 'recycler_share'", RecyclerView.class);
    target.recycler_club = Utils.findRequiredViewAsType(source, com.dravitro.imsdk.R.id.recycler_club, "field 'recycler_club'", RecyclerView.class);
    target.rl_book = Utils.findRequiredViewAsType(source, com.dravitro.imsdk.R.id.rl_book, "field 'rl_book'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_change, "method 'onChangeClick'");
    changeView = view;
    // The debouncing listener drops clicks that closely follow another, and onChangeClick applies
    // its own fast-click check on top of that.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BorrowFriendActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the activity no longer refers to these views after unbinding.
    target.mIvCovering = null;
    target.mTvBookName = null;
    target.mTvAuthor = null;
    target.mTvBookDesc = null;
    target.mTvHintWords = null;
    target.mEtBorrowMsg = null;
    target.iv_update = null;
    target.recycler_share = null;
    target.recycler_club = null;
    target.rl_book = null;

    changeView.setOnClickListener(null);
    changeView = null;
  }
}
