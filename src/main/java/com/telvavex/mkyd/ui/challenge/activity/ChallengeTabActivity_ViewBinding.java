/*
 * Attaches the challenge tab screen's views to its fields and routes five clickable views (the two
 * tab layouts, question, create and back) to onViewClicked. Each clickable view is also kept in
 * this binding, so unbind can strip its listener after clearing the activity's fields.
 */
package com.telvavex.mkyd.ui.challenge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravitro.baselibrary.widget.TwinkleTextView;
import com.mokafree.mkxs.R;

public class ChallengeTabActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind nulls it, and that null marks the binding as cleared.
   */
  private ChallengeTabActivity target;

  private View readLayoutView;

  private View mineLayoutView;

  private View questionView;

  private View createView;

  private View backView;

  @UiThread
  public ChallengeTabActivity_ViewBinding(ChallengeTabActivity target) {
    // Searches the whole window, so the activity's layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChallengeTabActivity_ViewBinding(final ChallengeTabActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if an id is missing or the view has the wrong class.
    view = Utils.findRequiredView(source, R.id.layout_challenge_read, "field 'mChallengeReadLayout' and method 'onViewClicked'");
    target.mChallengeReadLayout = Utils.castView(view, R.id.layout_challenge_read, "field 'mChallengeReadLayout'", RelativeLayout.class);
    readLayoutView = view;
    // The debouncing listener drops repeat clicks that come before the previous one is handled,
    // then forwards the view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_challenge_mine, "field 'mChallengeMineLayout' and method 'onViewClicked'");
    target.mChallengeMineLayout = Utils.castView(view, R.id.layout_challenge_mine, "field 'mChallengeMineLayout'", RelativeLayout.class);
    mineLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain lookups with no listener; the labels and red dot only need fields on the activity.
    target.mChallengeReadRb = Utils.findRequiredViewAsType(source, R.id.rb_challenge_read, "field 'mChallengeReadRb'", TextView.class);
    target.mChallengeMineRb = Utils.findRequiredViewAsType(source, R.id.rb_challenge_mine, "field 'mChallengeMineRb'", TextView.class);
    target.mMineRedDotTv = Utils.findRequiredViewAsType(source, R.id.v_mine_red_dot, "field 'mMineRedDotTv'", TwinkleTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_question, "field 'mQuestionIv' and method 'onViewClicked'");
    target.mQuestionIv = Utils.castView(view, R.id.iv_question, "field 'mQuestionIv'", ImageView.class);
    questionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_create, "field 'mCreateIv' and method 'onViewClicked'");
    target.mCreateIv = Utils.castView(view, R.id.iv_create, "field 'mCreateIv'", ImageView.class);
    createView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back view has no field on the activity, so backView is the only reference unbind can use
    // to remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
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
    ChallengeTabActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Seven activity fields are nulled here; the back view has none.
    target.mChallengeReadLayout = null;
    target.mChallengeMineLayout = null;
    target.mChallengeReadRb = null;
    target.mChallengeMineRb = null;
    target.mMineRedDotTv = null;
    target.mQuestionIv = null;
    target.mCreateIv = null;

    // Listeners are removed through the binding's kept views, since the activity fields are
    // already null, and each kept view is then cleared.
    readLayoutView.setOnClickListener(null);
    readLayoutView = null;
    mineLayoutView.setOnClickListener(null);
    mineLayoutView = null;
    questionView.setOnClickListener(null);
    questionView = null;
    createView.setOnClickListener(null);
    createView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
