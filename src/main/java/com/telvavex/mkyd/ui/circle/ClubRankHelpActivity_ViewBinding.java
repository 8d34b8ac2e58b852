/*
 * ButterKnife Unbinder for ClubRankHelpActivity. The constructor looks up the title bar, the
 * countdown text and both RecyclerViews in the source view, which defaults to the window's decor
 * view, and assigns them to the activity's fields. findRequiredViewAsType throws if an id is
 * missing or the view has another type, so the layout must contain all four views. unbind nulls
 * the four fields and can run only once.
 */
package com.telvavex.mkyd.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.mokafree.mkxs.R;

public class ClubRankHelpActivity_ViewBinding implements Unbinder {
  private ClubRankHelpActivity target;

  @UiThread
  public ClubRankHelpActivity_ViewBinding(ClubRankHelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClubRankHelpActivity_ViewBinding(ClubRankHelpActivity target, View source) {
    this.target = target;

    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBarLayout.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tvCountDown, "field 'tvCountDown'", TextView.class);
    target.rvReward = Utils.findRequiredViewAsType(source, R.id.rvReward, "field 'rvReward'", RecyclerView.class);
    target.rvScrole = Utils.findRequiredViewAsType(source, R.id.rvScrole, "field 'rvScrole'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubRankHelpActivity target = this.target;
    // A second unbind call throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.tvCountDown = null;
    target.rvReward = null;
    target.rvScrole = null;
  }
}
