// Stand-in for ViewAnimator (com.github.florent37.viewanimator), written from the app's callers.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/** Describes an animation of some views: what moves, how long, how, and what to do after. */
public class AnimationBuilder {
    private final View[] views;
    private final List<Animator> animators = new ArrayList<>();
    private long duration = 300;
    private Interpolator interpolator;
    private AnimationListener.Stop stopListener;

    AnimationBuilder(View... views) {
        this.views = views;
    }

    /** Moves the views horizontally through the given translations, in pixels. */
    public AnimationBuilder translationX(float... x) {
        for (View v : views) animators.add(ObjectAnimator.ofFloat(v, View.TRANSLATION_X, x));
        return this;
    }

    public AnimationBuilder interpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public AnimationBuilder duration(long duration) {
        this.duration = duration;
        return this;
    }

    public AnimationBuilder onStop(AnimationListener.Stop listener) {
        this.stopListener = listener;
        return this;
    }

    public ViewAnimator start() {
        return ViewAnimator.start(this);
    }

    List<Animator> animators() {
        return animators;
    }

    long duration() {
        return duration;
    }

    Interpolator interpolator() {
        return interpolator;
    }

    AnimationListener.Stop stopListener() {
        return stopListener;
    }
}
