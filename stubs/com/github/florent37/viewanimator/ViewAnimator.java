// Stand-in for ViewAnimator (com.github.florent37.viewanimator), written from the app's callers.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

/** Runs the animations an AnimationBuilder describes. */
public class ViewAnimator {
    private final AnimationBuilder builder;

    private ViewAnimator(AnimationBuilder builder) {
        this.builder = builder;
    }

    /** Starts describing an animation of the given views. */
    public static AnimationBuilder animate(View... views) {
        return new AnimationBuilder(views);
    }

    static ViewAnimator start(AnimationBuilder builder) {
        ViewAnimator animator = new ViewAnimator(builder);
        animator.run();
        return animator;
    }

    private void run() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(builder.animators());
        set.setDuration(builder.duration());
        if (builder.interpolator() != null) set.setInterpolator(builder.interpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (builder.stopListener() != null) builder.stopListener().onStop();
            }
        });
        set.start();
    }
}
