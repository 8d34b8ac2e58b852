/*
 * Binds DownloadRecordActivity's view fields from a root view and routes clicks on the delete row,
 * through a debouncing listener, to onViewClicked. unbind clears those fields and detaches the
 * click listener. A second unbind throws because the target is already cleared.
 */
package com.dravitro.mochareader.ui.desk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.mochareader.R;

public class DownloadRecordActivity_ViewBinding implements Unbinder {
  private DownloadRecordActivity target;

  private View llDeleteView;

  @UiThread
  public DownloadRecordActivity_ViewBinding(DownloadRecordActivity target) {
    // With no root view given, the window's decor view is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadRecordActivity_ViewBinding(final DownloadRecordActivity target, View source) {
    this.target = target;

    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBarLayout.class);
    target.rvdownloaded = Utils.findRequiredViewAsType(source, R.id.rvdownloaded, "field 'rvdownloaded'", RecyclerView.class);
    View view;
    // The delete row is looked up once for two uses: it fills the ll_delete field and it receives
    // the click listener.
    view = Utils.findRequiredView(source, R.id.ll_delete, "field 'll_delete' and method 'onViewClicked'");
    target.ll_delete = Utils.castView(view, R.id.ll_delete, "field 'll_delete'", LinearLayout.class);
    // Kept so unbind can remove the click listener after the target's fields are cleared.
    llDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", TextView.class);
    target.checkAll = Utils.findRequiredViewAsType(source, R.id.checkAll, "field 'checkAll'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadRecordActivity target = this.target;
    // The target is nulled on the first unbind, so calling it again fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.rvdownloaded = null;
    target.ll_delete = null;
    target.layoutBottom = null;
    target.tvDelete = null;
    target.checkAll = null;

    llDeleteView.setOnClickListener(null);
    llDeleteView = null;
  }
}
