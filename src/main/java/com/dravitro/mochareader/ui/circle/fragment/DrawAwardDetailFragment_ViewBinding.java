/*
 * Puts the views of a DrawAwardDetailFragment layout into the fragment's fields, routes clicks on
 * three of them to its bottomClick method, and undoes all of it on unbind. The constructor looks
 * up each view by id in source and fails straight away if a view is missing or has the wrong type.
 * The three clickable views are also kept here, so unbind can take their listeners off later.
 * unbind works once; a second call throws.
 */
package com.dravitro.mochareader.ui.circle.fragment;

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

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.dravitro.baselibrary.widget.CenterOverStrikingTextView;
import com.dravitro.mochareader.R;

public class DrawAwardDetailFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null; a null here is how a repeated unbind is detected.
   */
  private DrawAwardDetailFragment target;

  /**
   * Kept only so unbind can remove this view's click listener without looking the view up again.
   */
  private View joinNumView;
  private View drawCodeView;
  private View drawView;

  @UiThread
  public DrawAwardDetailFragment_ViewBinding(final DrawAwardDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted text names the field in that error message.
    target.mTOpenTime = Utils.findRequiredViewAsType(source, R.id.t_open_time, "field 'mTOpenTime'", CenterOverStrikingTextView.class);
    target.mTOpenType = Utils.findRequiredViewAsType(source, R.id.t_open_type, "field 'mTOpenType'", TextView.class);
    target.mTDesc = Utils.findRequiredViewAsType(source, R.id.t_desc, "field 'mTDesc'", ExpandableTextView.class);
    // Found first and cast second, so the same View instance can fill the field and take the click
    // listener.
    View view = Utils.findRequiredView(source, R.id.tv_join_num, "field 'mTvJoinNum' and method 'bottomClick'");
    target.mTvJoinNum = Utils.castView(view, R.id.tv_join_num, "field 'mTvJoinNum'", TextView.class);
    joinNumView = view;
    // The debouncing listener drops repeated clicks that come in quick succession; all three
    // clickable views call the same bottomClick, which can tell them apart by v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bottomClick(v);
      }
    });
    target.mRvWinners = Utils.findRequiredViewAsType(source, R.id.rv_winners, "field 'mRvWinners'", RecyclerView.class);
    target.mTvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'mTvHelp'", TextView.class);
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.help_divide = Utils.findRequiredView(source, R.id.help_divide, "field 'help_divide'");
    view = Utils.findRequiredView(source, R.id.t_draw_code, "field 'mTDrawCode' and method 'bottomClick'");
    target.mTDrawCode = Utils.castView(view, R.id.t_draw_code, "field 'mTDrawCode'", TextView.class);
    drawCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bottomClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.t_draw, "field 'mTDraw' and method 'bottomClick'");
    target.mTDraw = Utils.castView(view, R.id.t_draw, "field 'mTDraw'", TextView.class);
    drawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bottomClick(v);
      }
    });
    target.join_text = Utils.findRequiredViewAsType(source, R.id.join_text, "field 'join_text'", TextView.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.rl_winner = Utils.findRequiredViewAsType(source, R.id.rl_winner, "field 'rl_winner'", RelativeLayout.class);
    target.rv_draw_detail_map = Utils.findRequiredViewAsType(source, R.id.rv_draw_detail_map, "field 'rv_draw_detail_map'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawAwardDetailFragment target = this.target;
    // Fails fast on a second call instead of clearing fields of a fragment that may already be
    // reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the fragment drop its view references after its view is
    // destroyed.
    target.mTOpenTime = null;
    target.mTOpenType = null;
    target.mTDesc = null;
    target.mTvJoinNum = null;
    target.mRvWinners = null;
    target.mTvHelp = null;
    target.help_divide = null;
    target.mTDrawCode = null;
    target.mTDraw = null;
    target.join_text = null;
    target.mLlBottom = null;
    target.rl_winner = null;
    target.rv_draw_detail_map = null;

    // The anonymous listeners hold the fragment, so removing them stops the views from keeping it
    // reachable.
    joinNumView.setOnClickListener(null);
    joinNumView = null;
    drawCodeView.setOnClickListener(null);
    drawCodeView = null;
    drawView.setOnClickListener(null);
    drawView = null;
  }
}
