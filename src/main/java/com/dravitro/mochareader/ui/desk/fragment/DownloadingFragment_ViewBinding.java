/*
 * Binds the fragment's RecyclerView field from an inflated view and clears it on unbind, which is
 * valid only once per binding.
 */
package com.dravitro.mochareader.ui.desk.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravitro.mochareader.R;

public class DownloadingFragment_ViewBinding implements Unbinder {
  private DownloadingFragment target;

  @UiThread
  public DownloadingFragment_ViewBinding(DownloadingFragment target, View source) {
    this.target = target;

    // Fails if the layout lacks this id or the view there is not a RecyclerView; the quoted field
    // name goes into that error message.
    target.mRvDownloadIng = Utils.findRequiredViewAsType(source, R.id.rv_download_ing, "field 'mRvDownloadIng'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadingFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvDownloadIng = null;
  }
}
