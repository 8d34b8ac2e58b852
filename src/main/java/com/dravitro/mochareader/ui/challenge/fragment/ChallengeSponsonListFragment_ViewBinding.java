/*
 * Binds the sponsor list fragment's empty-state layout to its mEmptLayout field and drops that
 * reference on unbind.
 */
package com.dravitro.mochareader.ui.challenge.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravitro.baselibrary.container.LoadingOrEmptyLayout;
import com.dravitro.mochareader.R;

public class ChallengeSponsonListFragment_ViewBinding implements Unbinder {
  private ChallengeSponsonListFragment target;

  @UiThread
  public ChallengeSponsonListFragment_ViewBinding(ChallengeSponsonListFragment target, View view) {
    this.target = target;

    // Throws when no view with layout_base_loading_empty of type LoadingOrEmptyLayout exists under
    // the given view.
    target.mEmptLayout = Utils.findRequiredViewAsType(view, R.id.layout_base_loading_empty, "field 'mEmptLayout'", LoadingOrEmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChallengeSponsonListFragment target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptLayout = null;
  }
}
