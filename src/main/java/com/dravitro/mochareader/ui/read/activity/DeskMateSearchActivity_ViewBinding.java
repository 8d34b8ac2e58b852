/*
 * Connects DeskMateSearchActivity to its layout: each bound field is looked up by id under a root
 * view and cast to its type. The cancel and delete views get click listeners that call
 * onTvCancelClick and onSearchDelete. unbind undoes all of this, and a second call throws because
 * the first one clears target.
 */
package com.dravitro.mochareader.ui.read.activity;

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

import com.dravitro.mochareader.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class DeskMateSearchActivity_ViewBinding implements Unbinder {
  private DeskMateSearchActivity target;

  private View cancelView;
  private View deleteView;

  @UiThread
  public DeskMateSearchActivity_ViewBinding(DeskMateSearchActivity target) {
    // The one-argument form uses the window's decor view as the root, so the content view must
    // already be set when binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeskMateSearchActivity_ViewBinding(final DeskMateSearchActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout, findRequiredView fails with this text naming the field
    // and the method.
    view = Utils.findRequiredView(source, R.id.tv_search_cancel, "field 'mTvSearchCancel' and method 'onTvCancelClick'");
    target.mTvSearchCancel = Utils.castView(view, R.id.tv_search_cancel, "field 'mTvSearchCancel'", TextView.class);
    // Kept so unbind can remove the listener again.
    cancelView = view;
    // ButterKnife's debouncing listener drops a click that follows too closely on the one before
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTvCancelClick();
      }
    });
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mErvSearch = Utils.findRequiredViewAsType(source, R.id.erv_search, "field 'mErvSearch'", EasyRecyclerView.class);
    target.mRlSearchRoot = Utils.findRequiredViewAsType(source, R.id.rl_search_root, "field 'mRlSearchRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_delete, "field 'imgDelete' and method 'onSearchDelete'");
    target.imgDelete = Utils.castView(view, R.id.img_delete, "field 'imgDelete'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSearchDelete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeskMateSearchActivity target = this.target;
    // target doubles as the bound flag, so a second unbind is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSearchCancel = null;
    target.mEtSearch = null;
    target.mErvSearch = null;
    target.mRlSearchRoot = null;
    target.imgDelete = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
