/*
 * Butter Knife binding for YouLiaoManageActivity: it looks up the title bar, tab layout and view
 * pager by id and stores them in the activity's fields. The one-argument constructor uses the
 * window's decor view as the root. Each lookup throws if a view is missing or of the wrong type.
 * unbind nulls the fields and throws if called a second time.
 */
package com.telvavex.mkyd.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.baselibrary.widget.tab.XTabLayout;
import com.mokafree.mkxs.R;

public class YouLiaoManageActivity_ViewBinding implements Unbinder {
  private YouLiaoManageActivity target;

  @UiThread
  public YouLiaoManageActivity_ViewBinding(YouLiaoManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YouLiaoManageActivity_ViewBinding(YouLiaoManageActivity target, View source) {
    this.target = target;

    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBarLayout.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", XTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YouLiaoManageActivity target = this.target;
    // A second unbind call fails here, since target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.tablayout = null;
    target.viewpager = null;
  }
}
