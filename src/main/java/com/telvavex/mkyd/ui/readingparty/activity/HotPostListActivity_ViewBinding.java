/*
 * Wires the hot-post list screen's views into the activity's fields and clears them again. The
 * constructor looks up each view by resource id under a root view and stores it in the matching
 * field of the target activity. unbind nulls every one of those fields and drops the target
 * reference. It must come after construction, and a second call throws.
 */
package com.telvavex.mkyd.ui.readingparty.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mokafree.mkxs.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HotPostListActivity_ViewBinding implements Unbinder {
  private HotPostListActivity target;

  @UiThread
  public HotPostListActivity_ViewBinding(HotPostListActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotPostListActivity_ViewBinding(HotPostListActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in the quoted text, if the id is missing. The typed
    // lookups also throw if the view is not of the given class.
    target.rvHotPost = Utils.findRequiredViewAsType(source, R.id.rv_hot_post, "field 'rvHotPost'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mIvTitleImg = Utils.findRequiredViewAsType(source, R.id.iv_bg_image, "field 'mIvTitleImg'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    // vTitle is looked up without a type check, so it is stored as a plain View.
    target.vTitle = Utils.findRequiredView(source, R.id.v_title, "field 'vTitle'");
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.t_title_name, "field 'tvTitleName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotPostListActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails loudly instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After teardown the activity no longer holds references to its views.
    target.rvHotPost = null;
    target.refreshLayout = null;
    target.mIvTitleImg = null;
    target.mToolbar = null;
    target.collapsingToolbar = null;
    target.appBar = null;
    target.vTitle = null;
    target.rlTitle = null;
    target.rlBack = null;
    target.imgBack = null;
    target.tvTitleName = null;
  }
}
