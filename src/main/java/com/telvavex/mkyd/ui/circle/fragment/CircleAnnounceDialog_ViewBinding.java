/*
 * Connects CircleAnnounceDialog's fields to views in the inflated layout and wires the send button
 * to onViewClicked. The constructor does all the setup and throws if a required view is missing or
 * has the wrong type. unbind reverses every assignment and may run only once; a second call
 * throws.
 */
package com.telvavex.mkyd.ui.circle.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mokafree.mkxs.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CircleAnnounceDialog_ViewBinding implements Unbinder {
  private CircleAnnounceDialog target;

  private View tvSendView;

  @UiThread
  public CircleAnnounceDialog_ViewBinding(final CircleAnnounceDialog target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, andes.android.net.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.editInput = Utils.findRequiredViewAsType(source, R.id.editInput, "field 'editInput'", EditText.class);
    // tvSend is found once as a plain View, kept in tvSendView so unbind can detach its listener,
    // and then cast into the field.
    view = Utils.findRequiredView(source, R.id.tvSend, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tvSend, "field 'tvSend'", TextView.class);
    tvSendView = view;
    // DebouncingOnClickListener drops a click that follows too closely on one already handled, so
    // a quick double tap sends once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.llInput = Utils.findRequiredViewAsType(source, R.id.llInput, "field 'llInput'", LinearLayout.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleAnnounceDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.editInput = null;
    target.tvSend = null;
    target.llInput = null;
    target.llRoot = null;

    // The listener captures target, so removing it stops the view from keeping the dialog
    // reachable.
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
