/*
 * Butter Knife binding for ChangeTopicActivity: the constructor looks up each view by id under a
 * root view, stores it in the matching activity field, and hooks the ll_change container to
 * onChangeClick through a debouncing listener. unbind reverses this by nulling the fields and
 * detaching the listener, and may run only once.
 */
package com.telvavex.mkyd.ui.read.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mokafree.mkxs.R;

public class ChangeTopicActivity_ViewBinding implements Unbinder {
  private ChangeTopicActivity target;

  private View llChangeView;

  @UiThread
  public ChangeTopicActivity_ViewBinding(ChangeTopicActivity target) {
    // Uses the window's decor view as root, so the activity's content must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeTopicActivity_ViewBinding(final ChangeTopicActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // expected type; the quoted text names the field in that error.
    target.mIvCovering = Utils.findRequiredViewAsType(source, R.id.iv_covering, "field 'mIvCovering'", ImageView.class);
    target.mTvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'mTvBookName'", TextView.class);
    target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mTvAuthor'", TextView.class);
    target.mTvLookMore = Utils.findRequiredViewAsType(source, R.id.tv_look_more, "field 'mTvLookMore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_change, "field 'mLlChange' and method 'onChangeClick'");
    target.mLlChange = Utils.castView(view, R.id.ll_change, "field 'mLlChange'", LinearLayout.class);
    // Kept so unbind can remove the click listener.
    llChangeView = view;
    // DebouncingOnClickListener drops clicks arriving before it re-enables itself, so a fast
    // double tap advances the topic only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeClick();
      }
    });
    target.mEtInformation = Utils.findRequiredViewAsType(source, R.id.et_information, "field 'mEtInformation'", EditText.class);
    target.mTNum = Utils.findRequiredViewAsType(source, R.id.t_num, "field 'mTNum'", TextView.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeTopicActivity target = this.target;
    // A second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCovering = null;
    target.mTvBookName = null;
    target.mTvAuthor = null;
    target.mTvLookMore = null;
    target.mLlChange = null;
    target.mEtInformation = null;
    target.mTNum = null;
    target.tv_tag = null;

    // Clearing the listener drops the anonymous class's reference to the activity.
    llChangeView.setOnClickListener(null);
    llChangeView = null;
  }
}
