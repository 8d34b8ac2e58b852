/*
 * Binds ClubLotteryCreateActivity's view fields by resource id and routes clicks on the time row
 * and the finish text to its onViewClicked, following Butterknife's Unbinder pattern. The
 * constructor looks up each required view; Butterknife throws if a view is missing or of the wrong
 * type. It also keeps the two clickable views in fields so unbind can detach their listeners.
 * unbind clears every field and may run only once per binding.
 */
package com.telvavex.mkyd.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravitro.baselibrary.widget.ShowNumTextView;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.mokafree.mkxs.R;

public class ClubLotteryCreateActivity_ViewBinding implements Unbinder {
  private ClubLotteryCreateActivity target;

  private View llTimeView;
  private View tFinishView;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set.
   */
  @UiThread
  public ClubLotteryCreateActivity_ViewBinding(ClubLotteryCreateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClubLotteryCreateActivity_ViewBinding(final ClubLotteryCreateActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarLayout.class);
    target.llRoot = Utils.findRequiredViewAsType(source, com.dravitro.imsdk.R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, andes.android.net.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tTime = Utils.findRequiredViewAsType(source, R.id.t_time, "field 'tTime'", TextView.class);
    View view;
    // Clickable views are fetched as plain Views first so they can be kept in fields for unbind as
    // well as cast into the target.
    view = Utils.findRequiredView(source, R.id.ll_time, "field 'llTime' and method 'onViewClicked'");
    target.llTime = Utils.castView(view, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    llTimeView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the first one is handled,
    // so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbFriendHelp = Utils.findRequiredViewAsType(source, R.id.cb_friend_help, "field 'cbFriendHelp'", CheckBox.class);
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", EditText.class);
    view = Utils.findRequiredView(source, R.id.t_finish, "field 'tFinish' and method 'onViewClicked'");
    target.tFinish = Utils.castView(view, R.id.t_finish, "field 'tFinish'", TextView.class);
    tFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tDescNum = Utils.findRequiredViewAsType(source, R.id.t_desc_num, "field 'tDescNum'", ShowNumTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubLotteryCreateActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.llRoot = null;
    target.recyclerView = null;
    target.tTime = null;
    target.llTime = null;
    target.cbFriendHelp = null;
    target.etDescription = null;
    target.tFinish = null;
    target.tDescNum = null;

    // Listeners are removed because each one holds the target; otherwise the views would keep the
    // activity reachable after unbind.
    llTimeView.setOnClickListener(null);
    llTimeView = null;
    tFinishView.setOnClickListener(null);
    tFinishView = null;
  }
}
