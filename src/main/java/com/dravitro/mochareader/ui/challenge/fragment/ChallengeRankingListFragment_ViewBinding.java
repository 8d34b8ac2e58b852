/*
 * Wires the empty-state layout of the ranking list fragment into its mEmptLayout field and clears
 * it again on unbind.
 */
package com.dravitro.mochareader.ui.challenge.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravitro.baselibrary.container.LoadingOrEmptyLayout;
import com.dravitro.mochareader.R;

public class ChallengeRankingListFragment_ViewBinding implements Unbinder {
  private ChallengeRankingListFragment target;

  @UiThread
  public ChallengeRankingListFragment_ViewBinding(ChallengeRankingListFragment target, View view) {
    this.target = target;

    // Throws if the view tree has no layout_base_loading_empty of type LoadingOrEmptyLayout.
    target.mEmptLayout = Utils.findRequiredViewAsType(view, R.id.layout_base_loading_empty, "field 'mEmptLayout'", LoadingOrEmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChallengeRankingListFragment target = this.target;
    // The binding can be released once; any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptLayout = null;
  }
}
