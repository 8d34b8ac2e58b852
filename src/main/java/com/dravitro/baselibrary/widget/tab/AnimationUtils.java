package com.dravitro.baselibrary.widget.tab;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

/**
 * Small animations of the lists: the "换一换" icon's turn and a tip sliding in from the top and
 * back out.
 */
public class AnimationUtils {

    private static final long DURATION = 300;

    /** Turns the view once around its centre. */
    public static void changeAnimation(View view) {
        if (view == null) {
            return;
        }
        // Pivots of 0.5 relative to the view put the turn around its centre.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Fixed at 500 ms, unlike the 300 ms slides.
        rotate.setDuration(500);
        rotate.setInterpolator(new LinearInterpolator());
        view.startAnimation(rotate);
    }

    /** Slides a view in from above its place. */
    public static Animation showFromTop(Animation.AnimationListener listener) {
        // Offsets are fractions of the view's own height: -1 is one full height above its place
        // and 0 is its place.
        return slide(-1f, 0f, listener);
    }

    /** Slides a view up out of its place. */
    public static Animation hideToTop(Animation.AnimationListener listener) {
        return slide(0f, -1f, listener);
    }

    private static Animation slide(float fromY, float toY, Animation.AnimationListener listener) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        // The view stays at the end position after the animation, so a hidden tip remains one
        // height up until its animation is cleared.
        animation.setFillAfter(true);
        animation.setAnimationListener(listener);
        return animation;
    }
}
