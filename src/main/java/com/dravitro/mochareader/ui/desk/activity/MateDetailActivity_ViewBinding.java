/*
 * Binds MateDetailActivity's view fields to views looked up by id under a source view, and hooks
 * three of those views to the activity's click handlers. The constructor does every lookup with
 * ButterKnife's required-view helpers, so each id must exist in the inflated layout or binding
 * fails right away. The three clickable views are also kept in this object so unbind can detach
 * their listeners later. unbind clears the activity's fields and the listeners, and it may run
 * only once per binding.
 */
package com.dravitro.mochareader.ui.desk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravitro.baselibrary.widget.ObservableWebView;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.mochareader.R;

public class MateDetailActivity_ViewBinding implements Unbinder {
  private MateDetailActivity target;

  private View bookLayoutView;

  private View noJoinView;

  private View sendView;

  @UiThread
  public MateDetailActivity_ViewBinding(MateDetailActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MateDetailActivity_ViewBinding(final MateDetailActivity target, View source) {
    // A non-null target marks the binding as live; unbind nulls it to detect a second call.
    this.target = target;

    View view;
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ObservableWebView.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBarLayout.class);
    target.ivBookImg = Utils.findRequiredViewAsType(source, R.id.ivBookImg, "field 'ivBookImg'", ImageView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tvBookName, "field 'tvBookName'", TextView.class);
    target.tvBookAuthor = Utils.findRequiredViewAsType(source, R.id.tvBookAuthor, "field 'tvBookAuthor'", TextView.class);
    // The view is found once, cast into the field, kept in bookLayoutView and given the listener,
    // so that unbind can later remove the listener from this same object.
    view = Utils.findRequiredView(source, R.id.rvBookLayout, "field 'rvBookLayout' and method 'onBookViewClicked'");
    target.rvBookLayout = Utils.castView(view, R.id.rvBookLayout, "field 'rvBookLayout'", RelativeLayout.class);
    bookLayoutView = view;
    // The debouncing listener collapses rapid repeat clicks, so onBookViewClicked runs once per
    // burst instead of once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBookViewClicked();
      }
    });
    target.lvChat = Utils.findRequiredViewAsType(source, R.id.lvChat, "field 'lvChat'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tvNoJoin, "field 'tvNoJoin' and method 'onJoinViewClicked'");
    target.tvNoJoin = Utils.castView(view, R.id.tvNoJoin, "field 'tvNoJoin'", TextView.class);
    noJoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onJoinViewClicked();
      }
    });
    target.editInput = Utils.findRequiredViewAsType(source, R.id.editInput, "field 'editInput'", EditText.class);
    // Clicks on tvSend go to the activity's onViewClicked handler.
    view = Utils.findRequiredView(source, R.id.tvSend, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tvSend, "field 'tvSend'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.llJoined = Utils.findRequiredViewAsType(source, R.id.llJoined, "field 'llJoined'", LinearLayout.class);
    target.llChat = Utils.findRequiredViewAsType(source, R.id.llChat, "field 'llChat'", LinearLayout.class);
    target.lvNojoinChat = Utils.findRequiredViewAsType(source, R.id.lvNojoinChat, "field 'lvNojoinChat'", ListView.class);
    target.flChat = Utils.findRequiredViewAsType(source, R.id.flChat, "field 'flChat'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MateDetailActivity target = this.target;
    // Fails loudly on a second unbind, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the activity from holding views after unbinding.
    target.progressBar = null;
    target.webView = null;
    target.title_bar = null;
    target.ivBookImg = null;
    target.tvBookName = null;
    target.tvBookAuthor = null;
    target.rvBookLayout = null;
    target.lvChat = null;
    target.tvNoJoin = null;
    target.editInput = null;
    target.tvSend = null;
    target.llJoined = null;
    target.llChat = null;
    target.lvNojoinChat = null;
    target.flChat = null;

    // The kept views are non-null here because the constructor assigned all three; removing their
    // listeners ends their references to the activity.
    bookLayoutView.setOnClickListener(null);
    bookLayoutView = null;
    noJoinView.setOnClickListener(null);
    noJoinView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
