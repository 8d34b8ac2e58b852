/*
 * Binds the views of DrawAwardDetailFragment's layout to its fields and later releases them. The
 * constructor looks up each view by id under the given root and assigns it to the matching
 * fragment field, and unbind sets those same fields back to null. The binding is single-use: the
 * constructor runs once on the UI thread, and a second unbind call throws because the target
 * reference has already been cleared.
 */
package com.telvavex.mkyd.ui.circle.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.dravitro.baselibrary.widget.CenterOverStrikingTextView;
import com.dravitro.baselibrary.widget.ShadowLayout;
import com.mokafree.mkxs.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DrawAwardDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. It stays set until unbind, and its null value is what marks the bindings
   * as cleared.
   */
  private DrawAwardDetailFragment mTarget;

  /**
   * Each lookup requires a view to exist under that id and to be of the stated class. ButterKnife
   * reports a missing or mistyped view with an exception that names the quoted field, so a layout
   * change that drops or retypes one of these ids fails here, at bind time.
   */
  @UiThread
  public DrawAwardDetailFragment_ViewBinding(DrawAwardDetailFragment target, View source) {
    this.mTarget = target;

    target.mImageAward = Utils.findRequiredViewAsType(source, R.id.image_award, "field 'mImageAward'", ImageView.class);
    target.mTvAwardName = Utils.findRequiredViewAsType(source, R.id.tv_award_name, "field 'mTvAwardName'", TextView.class);
    target.mTvAwardNum = Utils.findRequiredViewAsType(source, R.id.tv_award_num, "field 'mTvAwardNum'", TextView.class);
    target.shadow_join = Utils.findRequiredViewAsType(source, R.id.shadow_join, "field 'shadow_join'", ShadowLayout.class);
    // This id comes from the com.dravitro.imsdk resource class, not the app's R, so the view must
    // carry that library id in this layout.
    target.mTDesc = Utils.findRequiredViewAsType(source, com.dravitro.imsdk.R.id.t_desc, "field 'mTDesc'", ExpandableTextView.class);
    target.mTTime = Utils.findRequiredViewAsType(source, R.id.t_time, "field 'mTTime'", TextView.class);
    target.mTState = Utils.findRequiredViewAsType(source, R.id.t_state, "field 'mTState'", TextView.class);
    target.mJoinText = Utils.findRequiredViewAsType(source, R.id.join_text, "field 'mJoinText'", CenterOverStrikingTextView.class);
    target.mTvJoinNum = Utils.findRequiredViewAsType(source, R.id.tv_join_num, "field 'mTvJoinNum'", TextView.class);
    target.mRlWinner = Utils.findRequiredViewAsType(source, R.id.rl_winner, "field 'mRlWinner'", RelativeLayout.class);
    target.mRvWinners = Utils.findRequiredViewAsType(source, R.id.rv_winners, "field 'mRvWinners'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mTextMsg = Utils.findRequiredViewAsType(source, R.id.text_msg, "field 'mTextMsg'", TextView.class);
    target.mIconSignColorBg = Utils.findRequiredViewAsType(source, R.id.icon_sign_color_bg, "field 'mIconSignColorBg'", ImageView.class);
    target.mCirHead = Utils.findRequiredViewAsType(source, R.id.cir_head, "field 'mCirHead'", CircleImageView.class);
    target.rlWin = Utils.findRequiredViewAsType(source, R.id.rl_win, "field 'rlWin'", RelativeLayout.class);
    target.mLlSad = Utils.findRequiredViewAsType(source, R.id.ll_sad, "field 'mLlSad'", LinearLayout.class);
    target.ll_share_bubble = Utils.findRequiredViewAsType(source, R.id.ll_share_bubble, "field 'll_share_bubble'", LinearLayout.class);
    target.tv_share_text = Utils.findRequiredViewAsType(source, R.id.tv_share_text, "field 'tv_share_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local before the field is cleared, so the fields below can still be
    // reached and nulled.
    DrawAwardDetailFragment target = this.mTarget;
    // Stops unbind from running twice on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.mTarget = null;

    // Every field set in the constructor is nulled here, so the fragment no longer holds the views
    // once the binding is released. A field added to the constructor needs a matching line here.
    target.mImageAward = null;
    target.mTvAwardName = null;
    target.mTvAwardNum = null;
    target.shadow_join = null;
    target.mTDesc = null;
    target.mTTime = null;
    target.mTState = null;
    target.mJoinText = null;
    target.mTvJoinNum = null;
    target.mRlWinner = null;
    target.mRvWinners = null;
    target.mProgressBar = null;
    target.mTextMsg = null;
    target.mIconSignColorBg = null;
    target.mCirHead = null;
    target.rlWin = null;
    target.mLlSad = null;
    target.ll_share_bubble = null;
    target.tv_share_text = null;
  }
}
