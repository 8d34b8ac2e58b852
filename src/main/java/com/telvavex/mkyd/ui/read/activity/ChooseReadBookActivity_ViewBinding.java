/*
 * Butter Knife binding for ChooseReadBookActivity: the constructor finds each view by id under a
 * root view, stores it in the matching activity field, and wires tv_search_cancel to
 * onTvCancelClick and img_delete to onSearchDelete through debouncing click listeners. The two
 * clickable views are also kept in their own fields so unbind can detach their listeners after
 * nulling every bound field. unbind may run only once.
 */
package com.telvavex.mkyd.ui.read.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.mokafree.mkxs.R;

public class ChooseReadBookActivity_ViewBinding implements Unbinder {
  private ChooseReadBookActivity target;

  private View searchCancelView;

  private View deleteView;

  @UiThread
  public ChooseReadBookActivity_ViewBinding(ChooseReadBookActivity target) {
    // Uses the window's decor view as root, so the activity's content must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseReadBookActivity_ViewBinding(final ChooseReadBookActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the layout; castView then checks the type, and
    // the message text names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_search_cancel, "field 'mTvSearchCancel' and method 'onTvCancelClick'");
    target.mTvSearchCancel = Utils.castView(view, R.id.tv_search_cancel, "field 'mTvSearchCancel'", TextView.class);
    // Kept so unbind can remove this listener.
    searchCancelView = view;
    // Taps arriving before the listener re-enables itself are dropped, so a double tap on 搜索 sends
    // one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvCancelClick();
      }
    });
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mErvSearch = Utils.findRequiredViewAsType(source, R.id.erv_search, "field 'mErvSearch'", EasyRecyclerView.class);
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTvText'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_delete, "field 'img_delete' and method 'onSearchDelete'");
    target.img_delete = Utils.castView(view, R.id.img_delete, "field 'img_delete'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchDelete();
      }
    });
    target.ll_my_desk = Utils.findRequiredViewAsType(source, R.id.ll_my_desk, "field 'll_my_desk'", LinearLayout.class);
    // initUI casts this view's layout params to LinearLayout.LayoutParams, which holds only while
    // its parent in the layout is a LinearLayout.
    target.rl_search_root = Utils.findRequiredViewAsType(source, R.id.rl_search_root, "field 'rl_search_root'", RelativeLayout.class);
    target.mInitiateBook = Utils.findRequiredViewAsType(source, R.id.initiate_book, "field 'mInitiateBook'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseReadBookActivity target = this.target;
    // A second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSearchCancel = null;
    target.mEtSearch = null;
    target.mErvSearch = null;
    target.mTvText = null;
    target.image = null;
    target.img_delete = null;
    target.ll_my_desk = null;
    target.rl_search_root = null;
    target.mInitiateBook = null;

    // Detaching both listeners drops their references to the activity.
    searchCancelView.setOnClickListener(null);
    searchCancelView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
