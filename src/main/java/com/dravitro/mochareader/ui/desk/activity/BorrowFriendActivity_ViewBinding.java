/*
 * Binds BorrowFriendActivity's view fields and two click handlers with Butter Knife, then clears
 * them in unbind. The constructor looks up each id in source and throws if a view is missing or of
 * the wrong type. It keeps the two clickable views so their listeners can be removed later. unbind
 * may run only once; a second call throws.
 */
package com.dravitro.mochareader.ui.desk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravitro.mochareader.R;
import com.dravitro.mochareader.widget.LastInputEditText;

public class BorrowFriendActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as already released.
   */
  private BorrowFriendActivity target;

  private View buyMoreView;

  private View changeView;

  @UiThread
  public BorrowFriendActivity_ViewBinding(BorrowFriendActivity target) {
    // The decor view covers the full layout, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BorrowFriendActivity_ViewBinding(final BorrowFriendActivity target, View source) {
    this.target = target;

    View view;
    target.mIvCovering = Utils.findRequiredViewAsType(source, R.id.iv_covering, "field 'mIvCovering'", ImageView.class);
    target.mTvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'mTvBookName'", TextView.class);
    target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mTvAuthor'", TextView.class);
    target.mTvBookDesc = Utils.findRequiredViewAsType(source, R.id.tv_book_desc, "field 'mTvBookDesc'", TextView.class);
    target.mTvHintWords = Utils.findRequiredViewAsType(source, R.id.tv_hint_words, "field 'mTvHintWords'", TextView.class);
    // et_borrow_msg is bound as a LastInputEditText, so the layout must use that widget or a
    // subclass of it.
    target.mEtBorrowMsg = Utils.findRequiredViewAsType(source, R.id.et_borrow_msg, "field 'mEtBorrowMsg'", LastInputEditText.class);
    target.mTvHint1 = Utils.findRequiredViewAsType(source, R.id.tv_hint1, "field 'mTvHint1'", TextView.class);
    // tv_buy_more is both a field and a click target: the debouncing listener calls buyMoreClick.
    view = Utils.findRequiredView(source, R.id.tv_buy_more, "field 'mTvBuyMore' and method 'buyMoreClick'");
    target.mTvBuyMore = Utils.castView(view, R.id.tv_buy_more, "field 'mTvBuyMore'", TextView.class);
    buyMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buyMoreClick();
      }
    });
    target.mLlBuyMsg = Utils.findRequiredViewAsType(source, R.id.ll_buy_msg, "field 'mLlBuyMsg'", LinearLayout.class);
    target.recycler_share = Utils.findRequiredViewAsType(source, R.id.recycler_share, "field 'recycler_share'", RecyclerView.class);
    // ll_change has no field on the activity; only onChangeClick is bound to it.
    view = Utils.findRequiredView(source, R.id.ll_change, "method 'onChangeClick'");
    changeView = view;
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
    // The local copy lets the activity's fields be cleared after target has been nulled.
    BorrowFriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCovering = null;
    target.mTvBookName = null;
    target.mTvAuthor = null;
    target.mTvBookDesc = null;
    target.mTvHintWords = null;
    target.mEtBorrowMsg = null;
    target.mTvHint1 = null;
    target.mTvBuyMore = null;
    target.mLlBuyMsg = null;
    target.recycler_share = null;

    // Removing the listeners drops their references to the activity, and the held views are nulled
    // as well.
    buyMoreView.setOnClickListener(null);
    buyMoreView = null;
    changeView.setOnClickListener(null);
    changeView = null;
  }
}
