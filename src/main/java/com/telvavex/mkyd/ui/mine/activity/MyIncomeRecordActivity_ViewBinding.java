/*
 * Binds MyIncomeRecordActivity's indicator and viewPager fields to required views under the given
 * root and clears them on unbind. The one-argument constructor uses the window's decor view as the
 * root. A missing or mistyped view throws with the field name in the message.
 */
package com.telvavex.mkyd.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mokafree.mkxs.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyIncomeRecordActivity_ViewBinding implements Unbinder{
    private MyIncomeRecordActivity target;

    @UiThread
    public MyIncomeRecordActivity_ViewBinding(MyIncomeRecordActivity target){
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public MyIncomeRecordActivity_ViewBinding(MyIncomeRecordActivity target,View source){
        this.target = target;

        target.indicator = Utils.findRequiredViewAsType(source,R.id.magic_indicator,"field 'indicator'",MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source,R.id.viewpager,"field 'viewPager'",ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind(){
        MyIncomeRecordActivity target = this.target;
        // A second unbind throws, because target was already cleared.
        if(target == null)throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.indicator = null;
        target.viewPager = null;
    }
}
