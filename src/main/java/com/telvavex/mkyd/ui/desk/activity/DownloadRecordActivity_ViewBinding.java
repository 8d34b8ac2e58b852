/*
 * Fills DownloadRecordActivity's bound fields with views looked up by id under a root view, and
 * wires the delete container's click to onViewClicked. The one-argument constructor uses the
 * activity window's decor view as that root, and unbind undoes every assignment and may run only
 * once.
 */
package com.telvavex.mkyd.ui.desk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.mokafree.mkxs.R;

public class DownloadRecordActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which makes a second unbind fail.
   */
  private DownloadRecordActivity target;

  /**
   * Kept only so that unbind can detach the click listener from the delete container.
   */
  private View llDeleteView;

  @UiThread
  public DownloadRecordActivity_ViewBinding(DownloadRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: a missing view, or one of the wrong type, throws with the quoted
   * field description in the message.
   */
  @UiThread
  public DownloadRecordActivity_ViewBinding(final DownloadRecordActivity target, View source) {
    this.target = target;

    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBarLayout.class);
    target.rvdownloaded = Utils.findRequiredViewAsType(source, R.id.rvdownloaded, "field 'rvdownloaded'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, com.dravitro.imsdk.R.id.ll_delete, "field 'll_delete' and method 'onViewClicked'");
    target.ll_delete = Utils.castView(view, com.dravitro.imsdk.R.id.ll_delete, "field 'll_delete'", LinearLayout.class);
    llDeleteView = view;
    // The debouncing listener ignores rapid repeat taps, so one quick burst opens a single
    // confirmation dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.layoutBottom = Utils.findRequiredViewAsType(source, com.dravitro.imsdk.R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
    target.layoutChoose = Utils.findRequiredViewAsType(source, com.dravitro.imsdk.R.id.layoutChoose, "field 'layoutChoose'", RelativeLayout.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, com.dravitro.imsdk.R.id.tvDelete, "field 'tvDelete'", TextView.class);
    target.checkAll = Utils.findRequiredViewAsType(source, com.dravitro.imsdk.R.id.checkAll, "field 'checkAll'", TextView.class);
    target.tvBookNum = Utils.findRequiredViewAsType(source, com.dravitro.imsdk.R.id.tvBookNum, "field 'tvBookNum'", TextView.class);
    target.tvBookSize = Utils.findRequiredViewAsType(source, com.dravitro.imsdk.R.id.tvBookSize, "field 'tvBookSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadRecordActivity target = this.target;
    // A second call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to its views.
    target.title_bar = null;
    target.rvdownloaded = null;
    target.ll_delete = null;
    target.layoutBottom = null;
    target.layoutChoose = null;
    target.tvDelete = null;
    target.checkAll = null;
    target.tvBookNum = null;
    target.tvBookSize = null;

    llDeleteView.setOnClickListener(null);
    llDeleteView = null;
  }
}
