/*
 * Binds the views of the lottery-creation screen into fields of ClubLotteryCreateActivity and
 * routes clicks on the time row and the finish text to the activity's onViewClicked. The
 * two-argument constructor does all lookups against a source view, and the one-argument form uses
 * the window's decor view as that source. Binding must happen after the activity's layout is set,
 * because every lookup is required and fails on a missing or wrongly typed view. unbind reverses
 * the work and may run only once.
 */
package com.dravitro.mochareader.ui.circle;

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
import com.dravitro.mochareader.R;

public class ClubLotteryCreateActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards is how a second unbind is detected.
   */
  private ClubLotteryCreateActivity target;

  /**
   * Kept so unbind can detach the click listener after the activity's own fields have been
   * cleared.
   */
  private View viewLlTime;

  private View viewTFinish;

  @UiThread
  public ClubLotteryCreateActivity_ViewBinding(ClubLotteryCreateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClubLotteryCreateActivity_ViewBinding(final ClubLotteryCreateActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarLayout.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tTime = Utils.findRequiredViewAsType(source, R.id.t_time, "field 'tTime'", TextView.class);
    // One lookup serves both the field and the click handler, so the same view is cast into llTime
    // and wired to onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_time, "field 'llTime' and method 'onViewClicked'");
    target.llTime = Utils.castView(view, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    viewLlTime = view;
    // The debouncing listener filters rapid repeat taps, and both clickable views share
    // onViewClicked, which receives the tapped view and must branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cbFriendHelp = Utils.findRequiredViewAsType(source, R.id.cb_friend_help, "field 'cbFriendHelp'", CheckBox.class);
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", EditText.class);
    view = Utils.findRequiredView(source, R.id.t_finish, "field 'tFinish' and method 'onViewClicked'");
    target.tFinish = Utils.castView(view, R.id.t_finish, "field 'tFinish'", TextView.class);
    viewTFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tDescNum = Utils.findRequiredViewAsType(source, R.id.t_desc_num, "field 'tDescNum'", ShowNumTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubLotteryCreateActivity target = this.target;
    // Calling unbind twice throws here instead of failing later on cleared fields.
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

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer hold a reference to the activity.
    viewLlTime.setOnClickListener(null);
    viewLlTime = null;
    viewTFinish.setOnClickListener(null);
    viewTFinish = null;
  }
}
