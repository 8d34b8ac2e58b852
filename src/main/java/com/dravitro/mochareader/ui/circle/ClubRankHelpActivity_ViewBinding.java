/*
 * Binds the title bar, countdown text and the two lists of ClubRankHelpActivity by id, each lookup
 * required and type-checked, and releases them in unbind; there are no click handlers to wire or
 * remove.
 */
package com.dravitro.mochareader.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.mochareader.R;

public class ClubRankHelpActivity_ViewBinding implements Unbinder {
  private ClubRankHelpActivity target;

  @UiThread
  public ClubRankHelpActivity_ViewBinding(ClubRankHelpActivity target) {
    // The one-argument form searches the activity's whole window through its decor view.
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
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.tvCountDown = null;
    target.rvReward = null;
    target.rvScrole = null;
  }
}
