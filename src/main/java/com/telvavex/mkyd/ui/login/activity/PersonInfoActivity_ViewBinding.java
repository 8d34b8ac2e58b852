/*
 * Fills the activity's @BindView fields. The constructor looks up each view id inside the source
 * view and assigns it to the matching field, failing if a view is missing or of the wrong type.
 * unbind sets every field back to null. The one-argument constructor uses the activity window's
 * decor view as the source.
 */
package com.telvavex.mkyd.ui.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mokafree.mkxs.R;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set between construction and unbind; unbind uses null here to detect a repeat call.
   */
  private PersonInfoActivity target;

  @UiThread
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    // The whole window is searched, so this form only works after the activity's content view has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target, View source) {
    this.target = target;

    // The description string names the field in the failure message when the lookup fails.
    target.mRlMan = Utils.findRequiredViewAsType(source, R.id.rl_man, "field 'mRlMan'", RelativeLayout.class);
    target.mRlWoman = Utils.findRequiredViewAsType(source, R.id.rl_woman, "field 'mRlWoman'", RelativeLayout.class);
    target.tv_or = Utils.findRequiredViewAsType(source, R.id.tv_or, "field 'tv_or'", TextView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
    target.mText16 = Utils.findRequiredViewAsType(source, R.id.text_16, "field 'mText16'", TextView.class);
    target.mText20 = Utils.findRequiredViewAsType(source, R.id.text_20, "field 'mText20'", TextView.class);
    target.mText25 = Utils.findRequiredViewAsType(source, R.id.text_25, "field 'mText25'", TextView.class);
    target.mRlChooseSex = Utils.findRequiredViewAsType(source, R.id.rl_choose_sex, "field 'mRlChooseSex'", RelativeLayout.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mIvSexTag = Utils.findRequiredViewAsType(source, R.id.iv_sex_tag, "field 'mIvSexTag'", ImageView.class);
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    target.iv_left = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
    target.mRlSex = Utils.findRequiredViewAsType(source, R.id.rl_sex, "field 'mRlSex'", RelativeLayout.class);
    target.tv_men = Utils.findRequiredViewAsType(source, R.id.tv_men, "field 'tv_men'", TextView.class);
    target.tv_women = Utils.findRequiredViewAsType(source, R.id.tv_women, "field 'tv_women'", TextView.class);
    target.tv_default_name = Utils.findRequiredViewAsType(source, R.id.tv_default_name, "field 'tv_default_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonInfoActivity target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_or = null;
    target.mRlMan = null;
    target.mRlWoman = null;
    target.mTvNickname = null;
    target.mText = null;
    target.mText16 = null;
    target.mText20 = null;
    target.mText25 = null;
    target.mRlChooseSex = null;
    target.mIvHead = null;
    target.mIvSexTag = null;
    target.iv_right = null;
    target.iv_left = null;
    target.mRlSex = null;
    target.tv_men = null;
    target.tv_women = null;
    target.tv_default_name = null;
  }
}
