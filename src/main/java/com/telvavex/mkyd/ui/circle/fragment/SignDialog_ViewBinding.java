/*
 * Connects SignDialog's annotated fields to views in its inflated layout and wires six views to
 * its onViewClicked; unbind undoes both. The constructor looks up each id in source, casts the
 * view to the field's type and stores it on the target. Views that take taps are also kept here,
 * so their listeners can be removed later. Each tap passes through a DebouncingOnClickListener,
 * which drops further taps until the main thread re-enables them after the current one. An
 * instance unbinds once: target is cleared on the first call and a second call throws.
 */
package com.telvavex.mkyd.ui.circle.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mokafree.mkxs.R;

public class SignDialog_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  private SignDialog target;

  /**
   * These six fields exist only to remove the click listeners in unbind; ivClose has no field on
   * SignDialog and is held only as closeView.
   */
  private View image2View;
  private View image1View;
  private View image3View;
  private View totalSignView;
  private View schemaView;
  private View closeView;

  @UiThread
  public SignDialog_ViewBinding(final SignDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is
    // missing or the view has another type, so a layout change fails here instead of later.
    target.tvSignDays = Utils.findRequiredViewAsType(source, R.id.tvSignDays, "field 'tvSignDays'", TextView.class);
    // A view that needs both a field and a tap handler is looked up once and then cast, so the
    // stored view is the same one that gets the listener.
    view = Utils.findRequiredView(source, R.id.ivImage2, "field 'ivImage2' and method 'onViewClicked'");
    target.ivImage2 = Utils.castView(view, R.id.ivImage2, "field 'ivImage2'", ImageView.class);
    image2View = view;
    // Every listener calls the single onViewClicked, which tells the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivVipTag2 = Utils.findRequiredViewAsType(source, R.id.iv_vip_tag2, "field 'ivVipTag2'", ImageView.class);
    target.rvRank2 = Utils.findRequiredViewAsType(source, R.id.rvRank2, "field 'rvRank2'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivImage1, "field 'ivImage1' and method 'onViewClicked'");
    target.ivImage1 = Utils.castView(view, R.id.ivImage1, "field 'ivImage1'", ImageView.class);
    image1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivVipTag1 = Utils.findRequiredViewAsType(source, R.id.iv_vip_tag1, "field 'ivVipTag1'", ImageView.class);
    target.rvRank1 = Utils.findRequiredViewAsType(source, R.id.rvRank1, "field 'rvRank1'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivImage3, "field 'ivImage3' and method 'onViewClicked'");
    target.ivImage3 = Utils.castView(view, R.id.ivImage3, "field 'ivImage3'", ImageView.class);
    image3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivVipTag3 = Utils.findRequiredViewAsType(source, R.id.iv_vip_tag3, "field 'ivVipTag3'", ImageView.class);
    target.rvRank3 = Utils.findRequiredViewAsType(source, R.id.rvRank3, "field 'rvRank3'", RelativeLayout.class);
    target.tvNum2 = Utils.findRequiredViewAsType(source, R.id.tvNum2, "field 'tvNum2'", TextView.class);
    target.tvname2 = Utils.findRequiredViewAsType(source, R.id.tvname2, "field 'tvname2'", TextView.class);
    target.signday2 = Utils.findRequiredViewAsType(source, R.id.signday2, "field 'signday2'", TextView.class);
    target.llRank2 = Utils.findRequiredViewAsType(source, R.id.llRank2, "field 'llRank2'", LinearLayout.class);
    target.tvNum1 = Utils.findRequiredViewAsType(source, R.id.tvNum1, "field 'tvNum1'", TextView.class);
    target.tvname1 = Utils.findRequiredViewAsType(source, R.id.tvname1, "field 'tvname1'", TextView.class);
    target.signday1 = Utils.findRequiredViewAsType(source, R.id.signday1, "field 'signday1'", TextView.class);
    target.llRank1 = Utils.findRequiredViewAsType(source, R.id.llRank1, "field 'llRank1'", LinearLayout.class);
    target.tvNum3 = Utils.findRequiredViewAsType(source, R.id.tvNum3, "field 'tvNum3'", TextView.class);
    target.tvname3 = Utils.findRequiredViewAsType(source, R.id.tvname3, "field 'tvname3'", TextView.class);
    target.signday3 = Utils.findRequiredViewAsType(source, R.id.signday3, "field 'signday3'", TextView.class);
    target.llRank3 = Utils.findRequiredViewAsType(source, R.id.llRank3, "field 'llRank3'", LinearLayout.class);
    target.rvSignMember = Utils.findRequiredViewAsType(source, R.id.rvSignMember, "field 'rvSignMember'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvTotalSign, "field 'tvTotalSign' and method 'onViewClicked'");
    target.tvTotalSign = Utils.castView(view, R.id.tvTotalSign, "field 'tvTotalSign'", TextView.class);
    totalSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvSignTips = Utils.findRequiredViewAsType(source, R.id.tvSignTips, "field 'tvSignTips'", TextView.class);
    target.tvSignAddScore = Utils.findRequiredViewAsType(source, R.id.tvSignAddScore, "field 'tvSignAddScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSchema, "field 'tvSchema' and method 'onViewClicked'");
    target.tvSchema = Utils.castView(view, R.id.tvSchema, "field 'tvSchema'", TextView.class);
    schemaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Only a listener is bound for ivClose; no field on the target receives this view.
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeat call hits the guard above.
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree once its view is
    // destroyed.
    target.tvSignDays = null;
    target.ivImage2 = null;
    target.ivVipTag2 = null;
    target.rvRank2 = null;
    target.ivImage1 = null;
    target.ivVipTag1 = null;
    target.rvRank1 = null;
    target.ivImage3 = null;
    target.ivVipTag3 = null;
    target.rvRank3 = null;
    target.tvNum2 = null;
    target.tvname2 = null;
    target.signday2 = null;
    target.llRank2 = null;
    target.tvNum1 = null;
    target.tvname1 = null;
    target.signday1 = null;
    target.llRank1 = null;
    target.tvNum3 = null;
    target.tvname3 = null;
    target.signday3 = null;
    target.llRank3 = null;
    target.rvSignMember = null;
    target.tvTotalSign = null;
    target.tvSignTips = null;
    target.tvSignAddScore = null;
    target.tvSchema = null;

    // The listeners are removed so the views no longer hold the target through their anonymous
    // callbacks.
    image2View.setOnClickListener(null);
    image2View = null;
    image1View.setOnClickListener(null);
    image1View = null;
    image3View.setOnClickListener(null);
    image3View = null;
    totalSignView.setOnClickListener(null);
    totalSignView = null;
    schemaView.setOnClickListener(null);
    schemaView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
