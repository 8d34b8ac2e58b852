/*
 * Connects DeskMateSearchActivity's annotated fields and click handlers to the views of its
 * layout. The constructor looks up each id under the given root, stores the view in the matching
 * field, and routes clicks on the cancel label and the delete icon to onTvCancelClick and
 * onSearchDelete. unbind reverses all of this and may run only once.
 */
package com.telvavex.mkyd.ui.read.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.mokafree.mkxs.R;

public class DeskMateSearchActivity_ViewBinding implements Unbinder {
  private DeskMateSearchActivity target;

  private View cancelView;
  private View deleteView;

  @UiThread
  public DeskMateSearchActivity_ViewBinding(DeskMateSearchActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeskMateSearchActivity_ViewBinding(final DeskMateSearchActivity target, View source) {
    this.target = target;

    View view;
    // This is a required lookup: it throws if the id is missing, naming the field and method in
    // the message.
    view = Utils.findRequiredView(source, R.id.tv_search_cancel, "field 'mTvSearchCancel' and method 'onTvCancelClick'");
    target.mTvSearchCancel = Utils.castView(view, R.id.tv_search_cancel, "field 'mTvSearchCancel'", TextView.class);
    // Kept so that unbind can remove the listener later.
    cancelView = view;
    // Debouncing drops a repeat click that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvCancelClick();
      }
    });
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mErvSearch = Utils.findRequiredViewAsType(source, R.id.erv_search, "field 'mErvSearch'", EasyRecyclerView.class);
    target.mRlSearchRoot = Utils.findRequiredViewAsType(source, R.id.rl_search_root, "field 'mRlSearchRoot'", RelativeLayout.class);
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_delete, "field 'imgDelete' and method 'onSearchDelete'");
    target.imgDelete = Utils.castView(view, R.id.img_delete, "field 'imgDelete'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchDelete();
      }
    });
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeskMateSearchActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSearchCancel = null;
    target.mEtSearch = null;
    target.mErvSearch = null;
    target.mRlSearchRoot = null;
    target.rl_search = null;
    target.imgDelete = null;
    target.iv_search = null;

    // Detaching the listeners lets the views drop their reference to the activity.
    cancelView.setOnClickListener(null);
    cancelView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
