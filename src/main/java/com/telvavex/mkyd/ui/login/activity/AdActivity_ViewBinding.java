/*
 * Connects AdActivity's views and click handlers. The constructor looks up each required view
 * under a root view, the window's decor view by default, and stores it in the activity's field. It
 * routes clicks on the image and the skip label to onAdClick through debouncing listeners. unbind
 * reverses this and may be called only once.
 */
package com.telvavex.mkyd.ui.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mokafree.mkxs.R;

public class AdActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind sees null and throws.
     */
    private AdActivity target;

    private View viewIvAd;
    private View viewTvAdTime;

    @UiThread
    public AdActivity_ViewBinding(AdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AdActivity_ViewBinding(final AdActivity target, View source) {
        this.target = target;

        View view;
        // The lookup fails if the id is missing from the layout, and the description string names
        // the field and method in that failure.
        view = Utils.findRequiredView(source, R.id.iv_ad, "field 'mIvAd' and method 'onAdClick'");
        target.mIvAd = Utils.castView(view, R.id.iv_ad, "field 'mIvAd'", ImageView.class);
        viewIvAd = view;
        // The debouncing listener drops rapid repeat taps, so a double tap cannot run onAdClick
        // twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAdClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_ad_time, "field 'mTvAdTime' and method 'onAdClick'");
        target.mTvAdTime = Utils.castView(view, R.id.tv_ad_time, "field 'mTvAdTime'", TextView.class);
        viewTvAdTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAdClick(clickedView);
            }
        });
        // This id comes from another module's R class, unlike the other views.
        target.ll_bottom = Utils.findRequiredViewAsType(source, com.dravitro.imsdk.R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
        target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
        target.fl_ad = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'fl_ad'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIvAd = null;
        target.mTvAdTime = null;
        target.ll_bottom = null;
        target.rl_root = null;
        target.fl_ad = null;

        // Detaching the listeners stops the views from keeping the activity reachable through the
        // click callbacks.
        viewIvAd.setOnClickListener(null);
        viewIvAd = null;
        viewTvAdTime.setOnClickListener(null);
        viewTvAdTime = null;
    }
}
