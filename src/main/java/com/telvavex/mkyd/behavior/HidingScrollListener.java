package com.telvavex.mkyd.behavior;

import android.support.v7.widget.RecyclerView;

/**
 * Calls onHide once the list has been scrolled down past a threshold and onShow once it has been
 * scrolled back up past it (or reaches the top).
 */
public abstract class HidingScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Scroll distance that must pass in one direction before the controls toggle.
     */
    private static final int HIDE_THRESHOLD = 20;
    private int scrolledDistance = 0;
    private boolean controlsVisible = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // At the top the controls are always shown again and the gathered distance dropped.
        if (!recyclerView.canScrollVertically(-1)) {
            if (!controlsVisible) {
                onShow();
                controlsVisible = true;
            }
            scrolledDistance = 0;
            return;
        }
        // The distance gathered by earlier steps is tested before this step is added. With dy 8
        // three times the total is 24, so onHide fires on the fourth step.
        if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
            onHide();
            controlsVisible = false;
            scrolledDistance = 0;
        } else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
            onShow();
            controlsVisible = true;
            scrolledDistance = 0;
        }
        // Only movement that would change the state is counted; scrolling further the same way
        // adds nothing.
        if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
            scrolledDistance += dy;
        }
    }

    public abstract void onHide();

    public abstract void onShow();
}
