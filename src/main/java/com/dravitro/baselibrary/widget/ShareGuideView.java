/*
 * Shows a fixed white label and bounces it down 10dp and back three times, 600ms each, then calls
 * the registered callback unless the run was cancelled. showAnim cancels any earlier run first.
 * clearAnim stops a run and puts the view back in place without calling back.
 */
package com.dravitro.baselibrary.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A hint that bounces over the share buttons a few times ("分享给好友 ↓") and then tells its
 * callback it is done.
 */
public class ShareGuideView extends TextView {

    public interface ShareGuideAnimationCallBack {
        void shareGuideAnimationFinish();
    }

    private static final int BOUNCES = 3;

    private ObjectAnimator animator;
    private ShareGuideAnimationCallBack callBack;

    public ShareGuideView(Context context) {
        this(context, null);
    }

    public ShareGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setText("分享给好友 \u2193");
    }

    public void setShareGuideAnimationCallBack(ShareGuideAnimationCallBack callBack) {
        this.callBack = callBack;
    }

    public void showAnim() {
        clearAnim();
        setVisibility(VISIBLE);
        float distance = 10 * getResources().getDisplayMetrics().density;
        animator = ObjectAnimator.ofFloat(this, "translationY", 0f, distance, 0f);
        animator.setDuration(600);
        // The repeat count excludes the first run, so 3 bounces means 2 repeats and 1800ms in all.
        animator.setRepeatCount(BOUNCES - 1);
        animator.addListener(new AnimatorListenerAdapter() {
            // Animator calls onAnimationEnd after onAnimationCancel too, so this flag keeps a
            // cancelled run from reporting completion.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && callBack != null) {
                    callBack.shareGuideAnimationFinish();
                }
            }
        });
        animator.start();
    }

    public void clearAnim() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Resets the offset, since a cancel leaves the view wherever the bounce had reached.
        setTranslationY(0f);
    }
}
