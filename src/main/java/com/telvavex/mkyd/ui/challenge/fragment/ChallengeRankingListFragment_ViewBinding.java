/*
 * Binds the fragment's empty-layout field to the view with that id in the source and clears it on
 * unbind. ButterKnife's findRequiredViewAsType fails if the id is missing or has another type. A
 * second unbind throws, because target is already null.
 */
package com.telvavex.mkyd.ui.challenge.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravitro.baselibrary.container.LoadingOrEmptyLayout;
import com.dravitro.imsdk.R;

public class ChallengeRankingListFragment_ViewBinding implements Unbinder {
  private ChallengeRankingListFragment target;

  @UiThread
  public ChallengeRankingListFragment_ViewBinding(ChallengeRankingListFragment target, View source) {
    this.target = target;

    target.mEmptLayout = Utils.findRequiredViewAsType(source, R.id.layout_base_loading_empty, "field 'mEmptLayout'", LoadingOrEmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChallengeRankingListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptLayout = null;
  }
}
