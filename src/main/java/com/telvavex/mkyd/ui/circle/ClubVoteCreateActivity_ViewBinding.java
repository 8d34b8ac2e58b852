/*
 * Binds each view field of ClubVoteCreateActivity by id from a root view, following ButterKnife's
 * Unbinder pattern. It also wires the finish button's click to onViewClicked, and unbind reverses
 * both.
 */
package com.telvavex.mkyd.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravitro.baselibrary.widget.ShadowLayout;
import com.dravitro.baselibrary.widget.ShowNumTextView;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.imsdk.R;

public class ClubVoteCreateActivity_ViewBinding implements Unbinder {
  private ClubVoteCreateActivity target;

  private View finishView;

  @UiThread
  public ClubVoteCreateActivity_ViewBinding(ClubVoteCreateActivity target) {
    // With no root given, the activity window's decor view is searched, so the layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClubVoteCreateActivity_ViewBinding(final ClubVoteCreateActivity target, View source) {
    this.target = target;

    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.tNum = Utils.findRequiredViewAsType(source, R.id.t_num, "field 'tNum'", ShowNumTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, andes.android.net.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view = Utils.findRequiredView(source, com.mokafree.mkxs.R.id.t_finish, "field 'tFinish' and method 'onViewClicked'");
    target.tFinish = Utils.castView(view, com.mokafree.mkxs.R.id.t_finish, "field 'tFinish'", TextView.class);
    // Kept so that unbind can detach the click listener from the same view.
    finishView = view;
    // DebouncingOnClickListener forwards taps to onViewClicked, with the view passed through so
    // its id can be switched on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbAnonymity = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.cb_anonymity, "field 'cbAnonymity'", CheckBox.class);
    target.cbLimit = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.cb_limit, "field 'cbLimit'", CheckBox.class);
    target.shadow = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.shadow, "field 'shadow'", ShadowLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.title_bar, "field 'titleBar'", TitleBarLayout.class);
    target.etTitle = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.et_title, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.et_content, "field 'etContent'", EditText.class);
    target.rb1day = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.rb_1day, "field 'rb1day'", RadioButton.class);
    target.rb3day = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.rb_3day, "field 'rb3day'", RadioButton.class);
    target.rb7day = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.rb_7day, "field 'rb7day'", RadioButton.class);
    target.rgDate = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.rg_date, "field 'rgDate'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubVoteCreateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.tNum = null;
    target.recyclerView = null;
    target.tFinish = null;
    target.cbAnonymity = null;
    target.cbLimit = null;
    target.shadow = null;
    target.titleBar = null;
    target.etTitle = null;
    target.etContent = null;
    target.rb1day = null;
    target.rb3day = null;
    target.rb7day = null;
    target.rgDate = null;

    finishView.setOnClickListener(null);
    finishView = null;
  }
}
