/*
 * ButterKnife Unbinder for ClubRankListActivity. The constructor finds each bound view under the
 * source view, which defaults to the window's decor view, and writes it into the activity's
 * fields. Five views, rlSet, rlSelect, rlBack, rlShop and rlHelp, also get a debouncing click
 * listener that forwards to the activity's onViewClicked, so one method handles every click and
 * tells them apart by the view passed in. Those five views are held here so that unbind can detach
 * their listeners after nulling the activity fields.
 */
package com.telvavex.mkyd.ui.circle;

import andes.android.net.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravitro.baselibrary.widget.BoldTypeFaceNumberTextView;
import com.dravitro.baselibrary.widget.CommonHeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ClubRankListActivity_ViewBinding implements Unbinder {
    private ClubRankListActivity target;

    /**
     * These five references exist only so that unbind can remove the click listeners later.
     */
    private View viewRlSet;

    private View viewRlSelect;

    /**
     * rlBack, rlShop and rlHelp have no activity field, so these references are the only handle
     * unbind has on those three views.
     */
    private View viewRlBack;

    private View viewRlShop;

    private View viewRlHelp;

    @UiThread
    public ClubRankListActivity_ViewBinding(ClubRankListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClubRankListActivity_ViewBinding(final ClubRankListActivity target, View source) {
        this.target = target;

        // Reused for each view that is both looked up and given a click listener.
        View view;
        // The id comes from the imported andes.android.net.R, while the other lookups name their R
        // class in full: com.mokafree.mkxs.R for most views and com.dravitro.imsdk.R for four of
        // the clickable ones. Each id must exist in the package it is read from.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.common_head = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.common_head, "field 'common_head'", CommonHeaderView.class);
        target.ivLevel = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.ivLevel, "field 'ivLevel'", ImageView.class);
        target.ivLevel2 = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.ivLevel2, "field 'ivLevel2'", ImageView.class);
        target.llGender = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.llGender, "field 'llGender'", LinearLayout.class);
        target.ivGender = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.ivGender, "field 'ivGender'", ImageView.class);
        target.ivGenderOut = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.ivGenderOut, "field 'ivGenderOut'", ImageView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.tv_nick_Name, "field 'tvNickName'", TextView.class);
        target.tvReadTime = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.tvReadTime, "field 'tvReadTime'", TextView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.tvAge, "field 'tvAge'", TextView.class);
        target.tvRightText = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.tvRightText, "field 'tvRightText'", TextView.class);
        target.tvRank = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.tvRank, "field 'tvRank'", BoldTypeFaceNumberTextView.class);
        target.rlRoot = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.rlRoot, "field 'rlRoot'", RelativeLayout.class);
        target.llLevel = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.llLevel, "field 'llLevel'", LinearLayout.class);
        target.rvTitle = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.rvTitle, "field 'rvTitle'", RelativeLayout.class);
        // findRequiredView followed by castView is used where one view is both stored in a field
        // and given a listener; the message names both bindings, so a missing view reports which
        // one failed.
        view = Utils.findRequiredView(source, com.dravitro.imsdk.R.id.rlSet, "field 'rlSet' and method 'onViewClicked'");
        target.rlSet = Utils.castView(view, com.dravitro.imsdk.R.id.rlSet, "field 'rlSet'", RelativeLayout.class);
        viewRlSet = view;
        // DebouncingOnClickListener ignores further clicks until its reset runs on the main thread
        // after the handled click, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.mokafree.mkxs.R.id.rlSelect, "field 'rlSelect' and method 'onViewClicked'");
        target.rlSelect = Utils.castView(view, com.mokafree.mkxs.R.id.rlSelect, "field 'rlSelect'", RelativeLayout.class);
        viewRlSelect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvSelectName = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.tvSelectName, "field 'tvSelectName'", TextView.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.ivArrow, "field 'ivArrow'", ImageView.class);
        // Bound for its click only; the activity gets no field for this view.
        view = Utils.findRequiredView(source, com.dravitro.imsdk.R.id.rlBack, "method 'onViewClicked'");
        viewRlBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.dravitro.imsdk.R.id.rlShop, "method 'onViewClicked'");
        viewRlShop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.dravitro.imsdk.R.id.rlHelp, "method 'onViewClicked'");
        viewRlHelp = view;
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
        ClubRankListActivity target = this.target;
        // A second unbind call throws, since the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.common_head = null;
        target.ivLevel = null;
        target.ivLevel2 = null;
        target.llGender = null;
        target.ivGender = null;
        target.ivGenderOut = null;
        target.tvNickName = null;
        target.tvReadTime = null;
        target.tvAge = null;
        target.tvRightText = null;
        target.tvRank = null;
        target.rlRoot = null;
        target.llLevel = null;
        target.rvTitle = null;
        target.rlSet = null;
        target.rlSelect = null;
        target.tvSelectName = null;
        target.ivArrow = null;

        // The listeners are cleared on the held views, so that a click after unbinding no longer
        // calls into the activity.
        viewRlSet.setOnClickListener(null);
        viewRlSet = null;
        viewRlSelect.setOnClickListener(null);
        viewRlSelect = null;
        viewRlBack.setOnClickListener(null);
        viewRlBack = null;
        viewRlShop.setOnClickListener(null);
        viewRlShop = null;
        viewRlHelp.setOnClickListener(null);
        viewRlHelp = null;
    }
}
