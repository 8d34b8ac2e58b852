/*
 * Connects the annotated view fields of ChallengeAchievementActivity to views in its window and
 * clears them again. The one-argument constructor searches the window's decor view, while the
 * two-argument one searches a given view and assigns each field. unbind nulls every field and may
 * run only once per binding.
 */
package com.dravitro.mochareader.ui.challenge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravitro.baselibrary.widget.BoldTypeFaceNumberTextView;
import com.dravitro.mochareader.R;

public class ChallengeAchievementActivity_ViewBinding implements Unbinder {
  private ChallengeAchievementActivity target;

  @UiThread
  public ChallengeAchievementActivity_ViewBinding(ChallengeAchievementActivity target) {
    // The decor view contains every view inflated into the activity window, including those that
    // onCreateView puts in the container.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChallengeAchievementActivity_ViewBinding(ChallengeAchievementActivity target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing or the view has
    // another type, so a layout change that drops or retypes one of these views breaks binding at
    // once.
    target.rvShare = Utils.findRequiredViewAsType(source, R.id.rv_share, "field 'rvShare'", RecyclerView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", BoldTypeFaceNumberTextView.class);
    target.tvTimeDesc = Utils.findRequiredViewAsType(source, R.id.tv_time_desc, "field 'tvTimeDesc'", TextView.class);
    target.tvBook = Utils.findRequiredViewAsType(source, R.id.tv_book, "field 'tvBook'", BoldTypeFaceNumberTextView.class);
    target.tvBookDesc = Utils.findRequiredViewAsType(source, R.id.tv_book_desc, "field 'tvBookDesc'", TextView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", BoldTypeFaceNumberTextView.class);
    target.tvRankDesc = Utils.findRequiredViewAsType(source, R.id.tv_rank_desc, "field 'tvRankDesc'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvHint1 = Utils.findRequiredViewAsType(source, R.id.tv_hint1, "field 'tvHint1'", TextView.class);
    target.tvHint2 = Utils.findRequiredViewAsType(source, R.id.tv_hint2, "field 'tvHint2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChallengeAchievementActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views after unbinding.
    target.rvShare = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvDesc = null;
    target.tvTime = null;
    target.tvTimeDesc = null;
    target.tvBook = null;
    target.tvBookDesc = null;
    target.tvRank = null;
    target.tvRankDesc = null;
    target.tvContent = null;
    target.tvHint = null;
    target.tvHint1 = null;
    target.tvHint2 = null;
  }
}
