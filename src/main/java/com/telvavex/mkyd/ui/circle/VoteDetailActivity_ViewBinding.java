/*
 * Looks up each view that VoteDetailActivity's layout must contain, casts it to the declared type
 * and stores it in the activity's fields. Two text views, tFinish and tShow, also get click
 * listeners that both forward to target.onViewClicked, so the activity must tell them apart by the
 * view it receives. Construction must happen after the activity's content view is set, because a
 * missing id or a view of the wrong type makes the required lookups fail. unbind undoes all of it:
 * it clears every field, detaches both listeners, and may run only once.
 */
package com.telvavex.mkyd.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravitro.baselibrary.widget.MainScrollView;
import com.dravitro.baselibrary.widget.ShadowLayout;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.mokafree.mkxs.R;

public class VoteDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private VoteDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener that was attached to the tFinish view;
   * viewShow does the same for tShow.
   */
  private View viewFinish;

  private View viewShow;

  @UiThread
  public VoteDetailActivity_ViewBinding(VoteDetailActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window rather than in one sub-tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoteDetailActivity_ViewBinding(final VoteDetailActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarLayout.class);
    target.recyclerOption = Utils.findRequiredViewAsType(source, R.id.recycler_option, "field 'recyclerOption'", RecyclerView.class);
    // tTitle and tContent take their ids from the com.dravitro.imsdk R class, not the app's own R.
    target.tTitle = Utils.findRequiredViewAsType(source, com.dravitro.imsdk.R.id.t_title, "field 'tTitle'", TextView.class);
    target.tContent = Utils.findRequiredViewAsType(source, com.dravitro.imsdk.R.id.t_content, "field 'tContent'", TextView.class);
    target.tTime = Utils.findRequiredViewAsType(source, R.id.t_time, "field 'tTime'", TextView.class);
    // The view is fetched untyped first so the same object can be cast into the field, kept in
    // viewFinish and given a listener.
    view = Utils.findRequiredView(source, R.id.t_finish, "field 'tFinish' and method 'onViewClicked'");
    target.tFinish = Utils.castView(view, R.id.t_finish, "field 'tFinish'", TextView.class);
    viewFinish = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.shadow = Utils.findRequiredViewAsType(source, R.id.shadow, "field 'shadow'", ShadowLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", MainScrollView.class);
    view = Utils.findRequiredView(source, R.id.t_show, "field 'tShow' and method 'onViewClicked'");
    target.tShow = Utils.castView(view, R.id.t_show, "field 'tShow'", TextView.class);
    viewShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llShowRoot = Utils.findRequiredViewAsType(source, R.id.ll_show_root, "field 'llShowRoot'", LinearLayout.class);
    target.llEmptyRoot = Utils.findRequiredViewAsType(source, R.id.ll_empty_root, "field 'llEmptyRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because target was nulled by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerOption = null;
    target.tTitle = null;
    target.tContent = null;
    target.tTime = null;
    target.tFinish = null;
    target.shadow = null;
    target.scroll = null;
    target.tShow = null;
    target.llShowRoot = null;
    target.llEmptyRoot = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable after unbinding.
    viewFinish.setOnClickListener(null);
    viewFinish = null;
    viewShow.setOnClickListener(null);
    viewShow = null;
  }
}
