/*
 * Looks up the activity's title bar, list and refresh layout in the given view and stores them in
 * its fields. Each lookup is a required lookup, typed to its field. unbind nulls those fields
 * again and rejects a second call.
 */
package com.telvavex.mkyd.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.mokafree.mkxs.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyAudioBrocastActivity_ViewBinding implements Unbinder {
  private MyAudioBrocastActivity target;

  @UiThread
  public MyAudioBrocastActivity_ViewBinding(MyAudioBrocastActivity target) {
    // Without an explicit source view, the bindings are searched for in the activity's window
    // decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAudioBrocastActivity_ViewBinding(MyAudioBrocastActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, andes.android.net.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAudioBrocastActivity target = this.target;
    // The target is cleared before the fields are nulled, so any later unbind call fails here
    // instead of touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
