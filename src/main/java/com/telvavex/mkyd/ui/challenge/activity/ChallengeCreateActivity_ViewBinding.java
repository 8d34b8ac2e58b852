/*
 * Connects the activity's annotated fields to its layout: each view is looked up in the source
 * view and cast to its field type, and five views get debounced click listeners that forward to
 * onViewClicked. Those five views are kept so unbind can detach their listeners, and unbind also
 * clears every field reference; it works once and throws IllegalStateException when called again.
 */
package com.telvavex.mkyd.ui.challenge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravitro.baselibrary.widget.DrawableCenterTextView;
import com.mokafree.mkxs.R;

public class ChallengeCreateActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as released.
   */
  private ChallengeCreateActivity target;

  /**
   * Click-target views, kept only so unbind can remove their listeners.
   */
  private View viewChallengeTarget;

  private View viewChallengeDays;

  private View viewChallengeTimes;

  private View viewChallengeUserAgreement;

  private View viewChallengeConfirm;

  @UiThread
  public ChallengeCreateActivity_ViewBinding(ChallengeCreateActivity target) {
    // Searches from the window's decor view, so the activity's content must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChallengeCreateActivity_ViewBinding(final ChallengeCreateActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw when an id is missing from the layout, so every view bound
    // here must exist.
    target.mChallengeMoneyEt = Utils.findRequiredViewAsType(source, R.id.et_challenge_money, "field 'mChallengeMoneyEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_challenge_target, "field 'mChallengeTargetTv' and method 'onViewClicked'");
    target.mChallengeTargetTv = Utils.castView(view, R.id.tv_challenge_target, "field 'mChallengeTargetTv'", DrawableCenterTextView.class);
    viewChallengeTarget = view;
    // Debounced, so a burst of taps reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_challenge_days, "field 'mChallengeDaysTv' and method 'onViewClicked'");
    target.mChallengeDaysTv = Utils.castView(view, R.id.tv_challenge_days, "field 'mChallengeDaysTv'", DrawableCenterTextView.class);
    viewChallengeDays = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_challenge_times, "field 'mChallengeTimesTv' and method 'onViewClicked'");
    target.mChallengeTimesTv = Utils.castView(view, R.id.tv_challenge_times, "field 'mChallengeTimesTv'", DrawableCenterTextView.class);
    viewChallengeTimes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mChallengeTypeParentRg = Utils.findRequiredViewAsType(source, R.id.rg_challenge_type_parent, "field 'mChallengeTypeParentRg'", RadioGroup.class);
    target.mChallengeTypeRmbRb = Utils.findRequiredViewAsType(source, R.id.rb_challenge_type_rmb, "field 'mChallengeTypeRmbRb'", RadioButton.class);
    target.mChallengeTypeBeanRb = Utils.findRequiredViewAsType(source, R.id.rb_challenge_type_bean, "field 'mChallengeTypeBeanRb'", RadioButton.class);
    target.mChallengeUserAgreeCb = Utils.findRequiredViewAsType(source, R.id.cb_challenge_user_agreement, "field 'mChallengeUserAgreeCb'", CheckBox.class);
    target.mChallengeShareCb = Utils.findRequiredViewAsType(source, R.id.cb_challenge_share, "field 'mChallengeShareCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_challenge_confirm, "field 'mChallengeConfirmTv' and method 'onViewClicked'");
    target.mChallengeConfirmTv = Utils.castView(view, R.id.tv_challenge_confirm, "field 'mChallengeConfirmTv'", TextView.class);
    viewChallengeConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTotalFee = Utils.findRequiredViewAsType(source, R.id.tvTotalFee, "field 'tvTotalFee'", TextView.class);
    // The agreement text gets a click handler but has no field in the activity.
    view = Utils.findRequiredView(source, R.id.tv_challenge_user_agreement, "method 'onViewClicked'");
    viewChallengeUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChallengeCreateActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChallengeMoneyEt = null;
    target.mChallengeTargetTv = null;
    target.mChallengeDaysTv = null;
    target.mChallengeTimesTv = null;
    target.mChallengeTypeParentRg = null;
    target.mChallengeTypeRmbRb = null;
    target.mChallengeTypeBeanRb = null;
    target.mChallengeUserAgreeCb = null;
    target.mChallengeShareCb = null;
    target.mChallengeConfirmTv = null;
    target.tvTotalFee = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    viewChallengeTarget.setOnClickListener(null);
    viewChallengeTarget = null;
    viewChallengeDays.setOnClickListener(null);
    viewChallengeDays = null;
    viewChallengeTimes.setOnClickListener(null);
    viewChallengeTimes = null;
    viewChallengeConfirm.setOnClickListener(null);
    viewChallengeConfirm = null;
    viewChallengeUserAgreement.setOnClickListener(null);
    viewChallengeUserAgreement = null;
  }
}
