/*
 * Connects ReadFriendFragment's @BindView fields to the views of its layout: ButterKnife.bind
 * locates this class by its name, the constructor looks up each view by id and casts it to the
 * field's type, and unbind sets the fields back to null so the fragment holds no views after
 * onDestroyView.
 */
package com.telvavex.mkyd.ui.read.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mokafree.mkxs.R;
import com.shizhefei.view.indicator.FixedIndicatorView;

public class ReadFriendFragment_ViewBinding implements Unbinder {
  private ReadFriendFragment target;

  @UiThread
  public ReadFriendFragment_ViewBinding(ReadFriendFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from the layout or
    // the view has another type, so binding never leaves one of these fields null.
    target.mTabRead = Utils.findRequiredViewAsType(source, R.id.tab_read, "field 'mTabRead'", FixedIndicatorView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.read_view_pager, "field 'viewPager'", ViewPager.class);
    target.rlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'rlTab'", RelativeLayout.class);
    target.mTitleSearch = Utils.findRequiredViewAsType(source, R.id.title_search, "field 'mTitleSearch'", ImageView.class);
    target.mTitleOriginate = Utils.findRequiredViewAsType(source, R.id.title_originate, "field 'mTitleOriginate'", ImageView.class);
    target.rlFind = Utils.findRequiredViewAsType(source, R.id.rl_find, "field 'rlFind'", RelativeLayout.class);
    target.rlOriginate = Utils.findRequiredViewAsType(source, R.id.rl_originate, "field 'rlOriginate'", RelativeLayout.class);
    target.t_publish = Utils.findRequiredViewAsType(source, R.id.t_publish, "field 't_publish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadFriendFragment target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabRead = null;
    target.viewPager = null;
    target.rlTab = null;
    target.mTitleSearch = null;
    target.mTitleOriginate = null;
    target.rlFind = null;
    target.rlOriginate = null;
    target.t_publish = null;
  }
}
