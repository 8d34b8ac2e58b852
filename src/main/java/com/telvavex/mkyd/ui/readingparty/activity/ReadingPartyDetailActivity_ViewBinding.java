/*
 * Connects the views of the reading party detail screen to fields of ReadingPartyDetailActivity,
 * and routes clicks on ten of those views to its onViewClicked method, in the form Butter Knife
 * generates. The constructor looks up each view under a root view, casts it to the field's type
 * and assigns it to the activity. For each clickable view it also installs a debouncing listener
 * and keeps the view in a private field of its own. unbind reverses this: it nulls every activity
 * field it set and detaches each stored listener, and it may run only once per binding.
 */
package com.telvavex.mkyd.ui.readingparty.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravitro.baselibrary.widget.MyExpandTextView;
import com.dravitro.baselibrary.widget.NoScrollViewPager;
import com.dravitro.baselibrary.widget.tab.XTabLayout;
import com.mokafree.mkxs.R;
import com.shizhefei.lbanners.LMBanners;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the activity and the clickable views between binding and unbind; one instance serves one
 * bound activity.
 */
public class ReadingPartyDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind, so null here means the bindings
   * were already released.
   */
  private ReadingPartyDetailActivity target;

  /**
   * Each viewXxx field keeps a clickable view apart from the activity's own field, so unbind can
   * still remove its listener after the activity's fields are nulled.
   */
  private View viewTvSkip1;

  private View viewGlGuideMaster1;

  private View viewTvChat;

  private View viewGlGuideMaster2;

  private View viewTvSkip3;

  private View viewGlGuideMaster3;

  private View viewGlGuideMaster4;

  private View viewGlGuideNormal;

  private View viewGlGuideNormal2;

  private View viewTvSkip2;

  /**
   * Binds against the window's decor view, so the activity's content view must already be in
   * place; otherwise the required lookups find nothing and throw.
   */
  @UiThread
  public ReadingPartyDetailActivity_ViewBinding(ReadingPartyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is absent under source or the view has another type, and
   * names the field through the description string. A layout change that drops or retypes any of
   * these ids therefore fails here at bind time rather than later with a null field.
   */
  @UiThread
  public ReadingPartyDetailActivity_ViewBinding(final ReadingPartyDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: looked up untyped first, so that the same reference can be
    // cast for the field, stored for unbind and given a listener.
    View view;
    // The field name and the id name differ here; the id passed in is what selects the view.
    target.lmBanners = Utils.findRequiredViewAsType(source, R.id.img_icon_bg, "field 'lmBanners'", LMBanners.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.llContainer, "field 'llContainer'", LinearLayout.class);
    target.tName = Utils.findRequiredViewAsType(source, R.id.t_name, "field 'tName'", TextView.class);
    target.tPeopleNum = Utils.findRequiredViewAsType(source, R.id.t_people_num, "field 'tPeopleNum'", TextView.class);
    target.tState = Utils.findRequiredViewAsType(source, R.id.t_state, "field 'tState'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", CoordinatorLayout.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.tTitleName = Utils.findRequiredViewAsType(source, R.id.t_title_name, "field 'tTitleName'", TextView.class);
    target.imgInvite = Utils.findRequiredViewAsType(source, R.id.img_invite, "field 'imgInvite'", ImageView.class);
    target.imgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'imgMore'", ImageView.class);
    target.rlMore = Utils.findRequiredViewAsType(source, R.id.rl_more, "field 'rlMore'", RelativeLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.imgAdd = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'imgAdd'", ImageView.class);
    target.llState = Utils.findRequiredViewAsType(source, R.id.ll_state, "field 'llState'", LinearLayout.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.rlInvite = Utils.findRequiredViewAsType(source, R.id.rl_invite, "field 'rlInvite'", RelativeLayout.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", ImageView.class);
    target.tStateHeader = Utils.findRequiredViewAsType(source, R.id.t_state_header, "field 'tStateHeader'", TextView.class);
    target.llStateHeader = Utils.findRequiredViewAsType(source, R.id.ll_state_header, "field 'llStateHeader'", LinearLayout.class);
    target.ll_club_member = Utils.findRequiredViewAsType(source, R.id.ll_club_member, "field 'll_club_member'", LinearLayout.class);
    target.rv_head_img = Utils.findRequiredViewAsType(source, R.id.rv_head_img, "field 'rv_head_img'", RecyclerView.class);
    target.t_desc = Utils.findRequiredViewAsType(source, R.id.t_desc, "field 't_desc'", MyExpandTextView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", XTabLayout.class);
    // The description names both the field and the click method, so a lookup failure reports the
    // handler as well.
    view = Utils.findRequiredView(source, R.id.tvSkip1, "field 'tvSkip1' and method 'onViewClicked'");
    target.tvSkip1 = Utils.castView(view, R.id.tvSkip1, "field 'tvSkip1'", TextView.class);
    viewTvSkip1 = view;
    // All ten listeners call the same onViewClicked with the clicked view, so the activity has to
    // tell them apart by that view, for example by its id. DebouncingOnClickListener keeps one
    // flag shared by every instance and drops a click until that flag is reset on the main thread.
    // A fast double tap, even across two of these views, reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.glGuideMaster1, "field 'glGuideMaster1' and method 'onViewClicked'");
    target.glGuideMaster1 = Utils.castView(view, R.id.glGuideMaster1, "field 'glGuideMaster1'", FrameLayout.class);
    viewGlGuideMaster1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound without a listener, like content below; only the clickable views get a stored view
    // field and a DebouncingOnClickListener.
    target.ivGuideHeader = Utils.findRequiredViewAsType(source, R.id.ivGuideHeader, "field 'ivGuideHeader'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.tvChat, "field 'tvChat' and method 'onViewClicked'");
    target.tvChat = Utils.castView(view, R.id.tvChat, "field 'tvChat'", TextView.class);
    viewTvChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.glGuideMaster2, "field 'glGuideMaster2' and method 'onViewClicked'");
    target.glGuideMaster2 = Utils.castView(view, R.id.glGuideMaster2, "field 'glGuideMaster2'", FrameLayout.class);
    viewGlGuideMaster2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSkip3, "field 'tvSkip3' and method 'onViewClicked'");
    target.tvSkip3 = Utils.castView(view, R.id.tvSkip3, "field 'tvSkip3'", TextView.class);
    viewTvSkip3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.glGuideMaster3, "field 'glGuideMaster3' and method 'onViewClicked'");
    target.glGuideMaster3 = Utils.castView(view, R.id.glGuideMaster3, "field 'glGuideMaster3'", FrameLayout.class);
    viewGlGuideMaster3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.glGuideMaster4, "field 'glGuideMaster4' and method 'onViewClicked'");
    target.glGuideMaster4 = Utils.castView(view, R.id.glGuideMaster4, "field 'glGuideMaster4'", FrameLayout.class);
    viewGlGuideMaster4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.glGuideNormal, "field 'glGuideNormal' and method 'onViewClicked'");
    target.glGuideNormal = Utils.castView(view, R.id.glGuideNormal, "field 'glGuideNormal'", FrameLayout.class);
    viewGlGuideNormal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.glGuideNormal2, "field 'glGuideNormal2' and method 'onViewClicked'");
    target.glGuideNormal2 = Utils.castView(view, R.id.glGuideNormal2, "field 'glGuideNormal2'", FrameLayout.class);
    viewGlGuideNormal2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvSkip2 gets only a listener: no activity field is assigned, and the error text names only
    // the method.
    view = Utils.findRequiredView(source, R.id.tvSkip2, "method 'onViewClicked'");
    viewTvSkip2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared first; a second call then hits the null check
    // below.
    ReadingPartyDetailActivity target = this.target;
    // Calling unbind a second time is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block every bound field reads null, so activity code that touches these views
    // after unbind gets a NullPointerException instead of a detached view.
    target.lmBanners = null;
    target.imgIcon = null;
    target.llContainer = null;
    target.tName = null;
    target.tPeopleNum = null;
    target.tState = null;
    target.toolbar = null;
    target.appbarLayout = null;
    target.scroll = null;
    target.viewpager = null;
    target.container = null;
    target.imgBack = null;
    target.tTitleName = null;
    target.imgInvite = null;
    target.imgMore = null;
    target.rlMore = null;
    target.rlTitle = null;
    target.imgAdd = null;
    target.llState = null;
    target.rlBack = null;
    target.rlInvite = null;
    target.fab = null;
    target.tStateHeader = null;
    target.llStateHeader = null;
    target.ll_club_member = null;
    target.rv_head_img = null;
    target.t_desc = null;
    target.indicator = null;
    target.tvSkip1 = null;
    target.glGuideMaster1 = null;
    target.ivGuideHeader = null;
    target.tvChat = null;
    target.content = null;
    target.glGuideMaster2 = null;
    target.tvSkip3 = null;
    target.glGuideMaster3 = null;
    target.glGuideMaster4 = null;
    target.glGuideNormal = null;
    target.glGuideNormal2 = null;

    // Each anonymous listener captured the activity through the final target parameter. Clearing
    // the listeners means the views no longer keep the activity reachable.
    viewTvSkip1.setOnClickListener(null);
    viewTvSkip1 = null;
    viewGlGuideMaster1.setOnClickListener(null);
    viewGlGuideMaster1 = null;
    viewTvChat.setOnClickListener(null);
    viewTvChat = null;
    viewGlGuideMaster2.setOnClickListener(null);
    viewGlGuideMaster2 = null;
    viewTvSkip3.setOnClickListener(null);
    viewTvSkip3 = null;
    viewGlGuideMaster3.setOnClickListener(null);
    viewGlGuideMaster3 = null;
    viewGlGuideMaster4.setOnClickListener(null);
    viewGlGuideMaster4 = null;
    viewGlGuideNormal.setOnClickListener(null);
    viewGlGuideNormal = null;
    viewGlGuideNormal2.setOnClickListener(null);
    viewGlGuideNormal2 = null;
    // This stored view is the only reference to tvSkip2 in the binding, since no activity field
    // was ever set for it.
    viewTvSkip2.setOnClickListener(null);
    viewTvSkip2 = null;
  }
}
