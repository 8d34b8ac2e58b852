/*
 * Connects MyAboutFragment2's fields and click handler to the views under a given root. The
 * constructor looks up each id, casts it to the field's type and assigns it. It also attaches a
 * debouncing listener to eight rows, and each listener forwards the click to the fragment's
 * onClick. It keeps references to those eight rows so that unbind can detach their listeners.
 * unbind nulls every field the constructor set and then clears the listeners; a second call
 * throws.
 */
package com.telvavex.mkyd.ui.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mokafree.mkxs.R;

public class MyAboutFragment2_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null so that a repeated unbind can be detected.
   */
  private MyAboutFragment2 target;

  /**
   * Kept only so unbind can remove this row's click listener; the fragment's llNotification field
   * is cleared separately.
   */
  private View notificationView;

  private View notificationTempView;

  private View balanceView;

  private View incomeView;

  private View inviteView;

  private View collectionView;

  private View messageView;

  private View taskCenterView;

  @UiThread
  public MyAboutFragment2_ViewBinding(final MyAboutFragment2 target, View source) {
    this.target = target;

    // Reused for each clickable row across its lookup, cast and listener setup.
    View view;
    // findRequiredViewAsType fails with an error naming the quoted description if the id is absent
    // from source or the view has another type, so the layout must contain every id bound here.
    target.imgNewLike = Utils.findRequiredViewAsType(source, R.id.img_new_like, "field 'imgNewLike'", ImageView.class);
    target.tNewLike = Utils.findRequiredViewAsType(source, R.id.t_new_like, "field 'tNewLike'", TextView.class);
    target.imgNewComment = Utils.findRequiredViewAsType(source, R.id.img_new_comment, "field 'imgNewComment'", ImageView.class);
    target.tNewComment = Utils.findRequiredViewAsType(source, R.id.t_new_comment, "field 'tNewComment'", TextView.class);
    target.imgNewFans = Utils.findRequiredViewAsType(source, R.id.img_new_fans, "field 'imgNewFans'", ImageView.class);
    target.tNewFans = Utils.findRequiredViewAsType(source, R.id.t_new_fans, "field 'tNewFans'", TextView.class);
    target.imgNewPayCoffee = Utils.findRequiredViewAsType(source, R.id.img_new_pay_coffee, "field 'imgNewPayCoffee'", ImageView.class);
    target.tNewPayCoffee = Utils.findRequiredViewAsType(source, R.id.t_new_pay_coffee, "field 'tNewPayCoffee'", TextView.class);
    target.imgNewVote = Utils.findRequiredViewAsType(source, R.id.img_new_vote, "field 'imgNewVote'", ImageView.class);
    target.tNewVote = Utils.findRequiredViewAsType(source, R.id.t_new_vote, "field 'tNewVote'", TextView.class);
    // Each clickable row is looked up once and then cast, so the same View serves as the field,
    // the stored reference and the listener owner.
    view = Utils.findRequiredView(source, R.id.ll_notification, "field 'llNotification' and method 'onClick'");
    target.llNotification = Utils.castView(view, R.id.ll_notification, "field 'llNotification'", LinearLayout.class);
    notificationView = view;
    // The debouncing listener drops a click that follows another too closely, so a double tap does
    // not start two screens. doClick passes the view on, and onClick switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_notification_temp, "field 'llNotificationTemp' and method 'onClick'");
    target.llNotificationTemp = Utils.castView(view, R.id.ll_notification_temp, "field 'llNotificationTemp'", LinearLayout.class);
    notificationTempView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_balance, "field 'llBalance' and method 'onClick'");
    target.llBalance = Utils.castView(view, R.id.ll_balance, "field 'llBalance'", LinearLayout.class);
    balanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_income, "field 'llIncome' and method 'onClick'");
    target.llIncome = Utils.castView(view, R.id.ll_income, "field 'llIncome'", LinearLayout.class);
    incomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invite, "field 'llInvite' and method 'onClick'");
    target.llInvite = Utils.castView(view, R.id.ll_invite, "field 'llInvite'", LinearLayout.class);
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collection, "field 'llCollection' and method 'onClick'");
    target.llCollection = Utils.castView(view, R.id.ll_collection, "field 'llCollection'", LinearLayout.class);
    collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tPoint = Utils.findRequiredViewAsType(source, R.id.t_point, "field 'tPoint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_message, "field 'llMessage' and method 'onClick'");
    target.llMessage = Utils.castView(view, R.id.ll_message, "field 'llMessage'", LinearLayout.class);
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tMyBalance = Utils.findRequiredViewAsType(source, R.id.t_my_balance, "field 'tMyBalance'", TextView.class);
    target.tMyIncome = Utils.findRequiredViewAsType(source, R.id.t_my_income, "field 'tMyIncome'", TextView.class);
    target.tv_get_award = Utils.findRequiredViewAsType(source, R.id.tv_get_award, "field 'tv_get_award'", TextView.class);
    // Assigned without a cast because the fragment types these fields as plain View.
    target.v_notification = Utils.findRequiredView(source, R.id.v_notification, "field 'v_notification'");
    target.v_notification_temp = Utils.findRequiredView(source, R.id.v_notification_temp, "field 'v_notification_temp'");
    // ll_task_center has no field in the fragment and is bound only for its click handler, so
    // taskCenterView is the only reference held to it here.
    view = Utils.findRequiredView(source, R.id.ll_task_center, "method 'onClick'");
    taskCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAboutFragment2 target = this.target;
    // A second unbind fails here, so the fragment must unbind each binding at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are released, so the binding counts as finished from this point
    // on.
    this.target = null;

    // After these assignments the fragment's view fields read null, which its null checks rely on
    // when callbacks arrive late.
    target.imgNewLike = null;
    target.tNewLike = null;
    target.imgNewComment = null;
    target.tNewComment = null;
    target.imgNewFans = null;
    target.tNewFans = null;
    target.imgNewPayCoffee = null;
    target.tNewPayCoffee = null;
    target.imgNewVote = null;
    target.tNewVote = null;
    target.llNotification = null;
    target.llNotificationTemp = null;
    target.llBalance = null;
    target.llIncome = null;
    target.llInvite = null;
    target.llCollection = null;
    target.tPoint = null;
    target.llMessage = null;
    target.tMyBalance = null;
    target.tMyIncome = null;
    target.tv_get_award = null;
    target.v_notification = null;
    target.v_notification_temp = null;

    // Removing the listeners stops the row views from forwarding clicks to the fragment that each
    // listener captured.
    notificationView.setOnClickListener(null);
    notificationView = null;
    notificationTempView.setOnClickListener(null);
    notificationTempView = null;
    balanceView.setOnClickListener(null);
    balanceView = null;
    incomeView.setOnClickListener(null);
    incomeView = null;
    inviteView.setOnClickListener(null);
    inviteView = null;
    collectionView.setOnClickListener(null);
    collectionView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    taskCenterView.setOnClickListener(null);
    taskCenterView = null;
  }
}
