/*
 * Wires MyIncomeActivity's fields to views found under the given root and routes clicks on five
 * views to onViewClicked. The constructor looks up each required view and casts it to the field's
 * type. For each clickable view it keeps the View in a private field so that unbind can detach its
 * listener. unbind is the matching teardown: it clears the activity's fields and all five
 * listeners, and it can run only once per instance.
 */
package com.telvavex.mkyd.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravitro.baselibrary.widget.BoldTypeFaceNumberTextView;
import com.mokafree.mkxs.R;

/**
 * Holds the target only between construction and unbind; a null target marks the binding as
 * cleared.
 */
public class MyIncomeActivity_ViewBinding implements Unbinder{
    private MyIncomeActivity target;

    /**
     * These five fields keep the clickable views so unbind can remove their listeners after the
     * activity's own fields are nulled; iv_help, btn_exchange_pocket and tv_exchange_coffee have
     * no activity field, so this is their only reference.
     */
    private View viewBack;

    private View viewHelp;

    private View viewCreateCircle;

    private View viewExchangeCoffee;

    private View viewExchangePocket;

    @UiThread
    public MyIncomeActivity_ViewBinding(MyIncomeActivity target){
        // Uses the window's decor view as the root, so the activity's layout must already be set
        // when this runs.
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public MyIncomeActivity_ViewBinding(final MyIncomeActivity target,View source){
        this.target = target;

        View view;
        // findRequiredViewAsType throws with a message naming the field if the id is missing or
        // the view has another type, so the layout and the field types must agree.
        target.tvTotalMoney = Utils.findRequiredViewAsType(source,R.id.tvTotalMoney,"field 'tvTotalMoney'",BoldTypeFaceNumberTextView.class);
        target.tv4 = Utils.findRequiredViewAsType(source,R.id.tv4,"field 'tv4'",TextView.class);
        target.tv5 = Utils.findRequiredViewAsType(source,R.id.tv5,"field 'tv5'",TextView.class);
        target.tv6 = Utils.findRequiredViewAsType(source,R.id.tv6,"field 'tv6'",TextView.class);
        target.tv7 = Utils.findRequiredViewAsType(source,R.id.tv7,"field 'tv7'",TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source,R.id.toolbar,"field 'toolbar'",Toolbar.class);
        target.appBar = Utils.findRequiredViewAsType(source,R.id.appBar,"field 'appBar'",AppBarLayout.class);
        // The description names both the field and the method because this view serves both; the
        // string is used only in the error message.
        view = Utils.findRequiredView(source,R.id.ivBack,"field 'mBackImageIv' and method 'onViewClicked'");
        target.mBackImageIv = Utils.castView(view,R.id.ivBack,"field 'mBackImageIv'",ImageView.class);
        viewBack = view;
        // DebouncingOnClickListener ignores rapid repeat clicks before forwarding to
        // onViewClicked, so a double tap does not, for example, open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v){
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source,R.id.tvTitle,"field 'tvTitle'",TextView.class);
        view = Utils.findRequiredView(source,R.id.tvCreateCircle,"field 'tvCreateCircle' and method 'onViewClicked'");
        target.tvCreateCircle = Utils.castView(view,R.id.tvCreateCircle,"field 'tvCreateCircle'",TextView.class);
        viewCreateCircle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v){
                target.onViewClicked(v);
            }
        });
        target.rl_top = Utils.findRequiredViewAsType(source,R.id.rl_top,"field 'rl_top'",RelativeLayout.class);
        // iv_help is looked up only for its click, and no activity field is assigned.
        view = Utils.findRequiredView(source,R.id.iv_help,"method 'onViewClicked'");
        viewHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v){
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source,R.id.btn_exchange_pocket,"method 'onViewClicked'");
        viewExchangePocket = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v){
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source,R.id.tv_exchange_coffee,"method 'onViewClicked'");
        viewExchangeCoffee = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v){
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind(){
        MyIncomeActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if(target == null)throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTotalMoney = null;
        target.tv4 = null;
        target.tv5 = null;
        target.tv6 = null;
        target.tv7 = null;
        target.toolbar = null;
        target.appBar = null;
        target.mBackImageIv = null;
        target.tvTitle = null;
        target.tvCreateCircle = null;
        target.rl_top = null;

        // Listeners are removed through the saved views rather than the activity fields, since
        // those fields were just set to null.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewCreateCircle.setOnClickListener(null);
        viewCreateCircle = null;
        viewHelp.setOnClickListener(null);
        viewHelp = null;
        viewExchangePocket.setOnClickListener(null);
        viewExchangePocket = null;
        viewExchangeCoffee.setOnClickListener(null);
        viewExchangeCoffee = null;
    }
}
