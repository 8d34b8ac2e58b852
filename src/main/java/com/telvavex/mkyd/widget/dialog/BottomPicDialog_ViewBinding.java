/*
 * Wires the three picture-dialog views to BottomPicDialog.picViewClick when ButterKnife binds, and
 * removes that wiring on unbind. The constructor keeps each view so that unbind can clear its
 * click listener. The target field also marks the bound state: the constructor sets it and unbind
 * clears it once.
 */
package com.telvavex.mkyd.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mokafree.mkxs.R;

public class BottomPicDialog_ViewBinding implements Unbinder {
  private BottomPicDialog target;

  private View takePictureView;

  private View selectPictureView;

  private View cancelView;

  @UiThread
  public BottomPicDialog_ViewBinding(final BottomPicDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming picViewClick if the bound layout has no view
    // with this id, so all three ids must exist in fragment_bottom_pic.
    view = Utils.findRequiredView(source, R.id.tv_take_picture, "method 'picViewClick'");
    takePictureView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the first one has been
    // handled, so a quick double tap reaches picViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.picViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_picture, "method 'picViewClick'");
    selectPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.picViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'picViewClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.picViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because the first unbind already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    takePictureView.setOnClickListener(null);
    takePictureView = null;
    selectPictureView.setOnClickListener(null);
    selectPictureView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
