/*
 * ButterKnife binder that fills the two @BindView fields of DeskMateInviteActivity from its layout
 * and clears them again on unbind.
 */
package com.dravitro.mochareader.ui.read.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravitro.mochareader.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class DeskMateInviteActivity_ViewBinding implements Unbinder {
  private DeskMateInviteActivity target;

  @UiThread
  public DeskMateInviteActivity_ViewBinding(DeskMateInviteActivity target) {
    // When no view is given, lookups start from the window's decor view, which contains the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeskMateInviteActivity_ViewBinding(DeskMateInviteActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in its message.
    target.mErvInvite = Utils.findRequiredViewAsType(source, R.id.erv_invite, "field 'mErvInvite'", EasyRecyclerView.class);
    target.recycler_share = Utils.findRequiredViewAsType(source, R.id.rv_share, "field 'recycler_share'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeskMateInviteActivity target = this.target;
    // target is set to null by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErvInvite = null;
    target.recycler_share = null;
  }
}
