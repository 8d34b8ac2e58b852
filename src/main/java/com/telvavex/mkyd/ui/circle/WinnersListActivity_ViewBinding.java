/*
 * Looks up each view that WinnersListActivity's layout must contain, casts it to the declared type
 * and stores it in the activity's fields, so the activity can fill the award header and winner
 * count. Construction must happen after the content view is set, because a missing id or a view of
 * the wrong type makes the required lookups fail. unbind clears every field again and may be
 * called only once.
 */
package com.telvavex.mkyd.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravitro.baselibrary.widget.CenterOverStrikingTextView;
import com.dravitro.baselibrary.widget.ShadowLayout;
import com.mokafree.mkxs.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class WinnersListActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private WinnersListActivity target;

  @UiThread
  public WinnersListActivity_ViewBinding(WinnersListActivity target) {
    // Uses the window's decor view as the search root, so each id is looked up across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WinnersListActivity_ViewBinding(WinnersListActivity target, View source) {
    this.target = target;

    // No listeners are attached here, so unbind only has fields to clear.
    target.mImageAward = Utils.findRequiredViewAsType(source, R.id.image_award, "field 'mImageAward'", ImageView.class);
    // mTTitle and mTContent take their ids from the com.dravitro.imsdk R class, not the app's own R.
    target.mTTitle = Utils.findRequiredViewAsType(source, com.dravitro.imsdk.R.id.t_title, "field 'mTTitle'", TextView.class);
    target.mImageHead = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'mImageHead'", CircleImageView.class);
    target.mTName = Utils.findRequiredViewAsType(source, R.id.t_name, "field 'mTName'", CenterOverStrikingTextView.class);
    target.mTContent = Utils.findRequiredViewAsType(source, com.dravitro.imsdk.R.id.t_content, "field 'mTContent'", TextView.class);
    target.mTAward = Utils.findRequiredViewAsType(source, R.id.t_award, "field 'mTAward'", TextView.class);
    target.mTvAwardName = Utils.findRequiredViewAsType(source, R.id.tv_award_name, "field 'mTvAwardName'", TextView.class);
    target.mShadowAward = Utils.findRequiredViewAsType(source, R.id.shadow_award, "field 'mShadowAward'", ShadowLayout.class);
    target.mTWinnersNum = Utils.findRequiredViewAsType(source, R.id.t_winners_num, "field 'mTWinnersNum'", TextView.class);
    target.mLlWin = Utils.findRequiredViewAsType(source, R.id.ll_win, "field 'mLlWin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WinnersListActivity target = this.target;
    // A second call throws because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be released together with the window, even if the
    // activity object lives on.
    target.mImageAward = null;
    target.mTTitle = null;
    target.mImageHead = null;
    target.mTName = null;
    target.mTContent = null;
    target.mTAward = null;
    target.mTvAwardName = null;
    target.mShadowAward = null;
    target.mTWinnersNum = null;
    target.mLlWin = null;
  }
}
