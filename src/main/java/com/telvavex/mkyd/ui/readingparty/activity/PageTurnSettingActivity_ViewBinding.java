/*
 * Connects the activity's fields and its click handler to the views of its layout, and releases
 * them again. The constructor finds each view by id in the source view, casts it to the field's
 * type and assigns it into the activity's fields. Seven of those views also get a
 * DebouncingOnClickListener that forwards to onViewClicked, and they are kept in the view fields
 * here so unbind can detach them. unbind clears the target reference first, so calling it a second
 * time throws IllegalStateException.
 */
package com.telvavex.mkyd.ui.readingparty.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mokafree.mkxs.R;

public class PageTurnSettingActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; set in the constructor and nulled in unbind, where a null value
     * marks bindings that were already cleared.
     */
    private PageTurnSettingActivity target;

    /**
     * The seven views that carry click listeners, held only so unbind can remove those listeners.
     */
    private View viewSlidingUpdown;
    private View viewSlidingClick;
    private View viewScreenClick;
    private View viewEffectSimplicity;
    private View viewEffectSimulation;
    private View viewEffectShift;
    private View viewEffectNone;

    @UiThread
    public PageTurnSettingActivity_ViewBinding(PageTurnSettingActivity target) {
        // Uses the window's decor view as the search root, so the layout must already be in the
        // window when this runs, as onCreateView ensures by inflating before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PageTurnSettingActivity_ViewBinding(final PageTurnSettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an error naming the field and the method when the id is
        // absent; the description string only feeds that message.
        view = Utils.findRequiredView(source, R.id.rl_sliding_updown, "field 'mSlidingUpdownLayout' and method 'onViewClicked'");
        target.mSlidingUpdownLayout = Utils.castView(view, R.id.rl_sliding_updown, "field 'mSlidingUpdownLayout'", RelativeLayout.class);
        viewSlidingUpdown = view;
        // The debouncing listener filters rapid repeat clicks and passes the remaining ones, with
        // the clicked view, to onViewClicked, which picks the action by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mSlidingUpdownIv = Utils.findRequiredViewAsType(source, R.id.iv_sliding_updown, "field 'mSlidingUpdownIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_sliding_click, "field 'mSlidingClickLayout' and method 'onViewClicked'");
        target.mSlidingClickLayout = Utils.castView(view, R.id.rl_sliding_click, "field 'mSlidingClickLayout'", RelativeLayout.class);
        viewSlidingClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mSlidingClickIv = Utils.findRequiredViewAsType(source, R.id.iv_sliding_click, "field 'mSlidingClickIv'", ImageView.class);
        // The divider is typed as a plain View, so it needs no cast.
        target.mScreenClickLineView = Utils.findRequiredView(source, R.id.v_screen_click_line, "field 'mScreenClickLineView'");
        target.mScreenClickLayout = Utils.findRequiredViewAsType(source, R.id.rl_screen_click, "field 'mScreenClickLayout'", RelativeLayout.class);
        // The screen-tap listener goes on the image, while the row rl_screen_click above is bound
        // only as a field and gets no listener.
        view = Utils.findRequiredView(source, R.id.iv_screen_click, "field 'mScreenClickIv' and method 'onViewClicked'");
        target.mScreenClickIv = Utils.castView(view, R.id.iv_screen_click, "field 'mScreenClickIv'", ImageView.class);
        viewScreenClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mEffectLayout = Utils.findRequiredViewAsType(source, R.id.ll_effect, "field 'mEffectLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_effect_simplicity, "field 'mEffectSimplicityLayout' and method 'onViewClicked'");
        target.mEffectSimplicityLayout = Utils.castView(view, R.id.rl_effect_simplicity, "field 'mEffectSimplicityLayout'", RelativeLayout.class);
        viewEffectSimplicity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mEffectSimplicityIv = Utils.findRequiredViewAsType(source, R.id.iv_effect_simplicity, "field 'mEffectSimplicityIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_effect_simulation, "field 'mEffectSimulationLayout' and method 'onViewClicked'");
        target.mEffectSimulationLayout = Utils.castView(view, R.id.rl_effect_simulation, "field 'mEffectSimulationLayout'", RelativeLayout.class);
        viewEffectSimulation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mEffectSimulationIv = Utils.findRequiredViewAsType(source, R.id.iv_effect_simulation, "field 'mEffectSimulationIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_effect_shift, "field 'mEffectShiftLayout' and method 'onViewClicked'");
        target.mEffectShiftLayout = Utils.castView(view, R.id.rl_effect_shift, "field 'mEffectShiftLayout'", RelativeLayout.class);
        viewEffectShift = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mEffectShiftIv = Utils.findRequiredViewAsType(source, R.id.iv_effect_shift, "field 'mEffectShiftIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_effect_none, "field 'mEffectNoneLayout' and method 'onViewClicked'");
        target.mEffectNoneLayout = Utils.castView(view, R.id.rl_effect_none, "field 'mEffectNoneLayout'", RelativeLayout.class);
        viewEffectNone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mEffectNoneIv = Utils.findRequiredViewAsType(source, R.id.iv_effect_none, "field 'mEffectNoneIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field nulled before any clearing, so the guard
        // above trips on any later call.
        PageTurnSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's view fields stops it from holding on to views after unbind; the
        // activity's apply methods would then fail if called.
        target.mSlidingUpdownLayout = null;
        target.mSlidingUpdownIv = null;
        target.mSlidingClickLayout = null;
        target.mSlidingClickIv = null;
        target.mScreenClickLineView = null;
        target.mScreenClickLayout = null;
        target.mScreenClickIv = null;
        target.mEffectLayout = null;
        target.mEffectSimplicityLayout = null;
        target.mEffectSimplicityIv = null;
        target.mEffectSimulationLayout = null;
        target.mEffectSimulationIv = null;
        target.mEffectShiftLayout = null;
        target.mEffectShiftIv = null;
        target.mEffectNoneLayout = null;
        target.mEffectNoneIv = null;

        // Each listener view was set unconditionally in the constructor, so it is non-null here;
        // listeners are removed before the reference is dropped so the views no longer call back
        // into the activity.
        viewSlidingUpdown.setOnClickListener(null);
        viewSlidingUpdown = null;
        viewSlidingClick.setOnClickListener(null);
        viewSlidingClick = null;
        viewScreenClick.setOnClickListener(null);
        viewScreenClick = null;
        viewEffectSimplicity.setOnClickListener(null);
        viewEffectSimplicity = null;
        viewEffectSimulation.setOnClickListener(null);
        viewEffectSimulation = null;
        viewEffectShift.setOnClickListener(null);
        viewEffectShift = null;
        viewEffectNone.setOnClickListener(null);
        viewEffectNone = null;
    }
}
