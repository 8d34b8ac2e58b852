/*
 * Turns vertical scroll steps into onHide and onShow calls, each fired once when the list moves
 * more than 20 pixels in one direction after the last change. It also calls onFirstVisible on
 * every step that leaves the list at its top. The raw scroll state and dx/dy go to their callbacks
 * before this logic runs.
 */
package com.telvavex.mkyd.behavior;

import android.support.v7.widget.RecyclerView;

/**
 * Like HidingScrollListener, and also reports when the list is back at its top (onFirstVisible)
 * and passes on every scroll state change and scroll step.
 */
public abstract class HidingScrollReadListener extends RecyclerView.OnScrollListener {
    private static final int HIDE_THRESHOLD = 20;
    private int scrolledDistance = 0;
    private boolean controlsVisible = true;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        onScrollStateChangedCallBack(newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        onScrolledCallBack(dx, dy);
        // At the top, onFirstVisible fires on each such step and the state is set back to visible
        // without calling onShow.
        if (!recyclerView.canScrollVertically(-1)) {
            onFirstVisible();
            controlsVisible = true;
            scrolledDistance = 0;
            return;
        }
        if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
            onHide();
            controlsVisible = false;
            scrolledDistance = 0;
        } else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
            onShow();
            controlsVisible = true;
            scrolledDistance = 0;
        }
        // Only movement toward the other state is summed, and the sum is checked on the next step:
        // dy 15 then 10 gives 25, so the step after that calls onHide.
        if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
            scrolledDistance += dy;
        }
    }

    public abstract void onHide();

    public abstract void onShow();

    public abstract void onFirstVisible();

    public abstract void onScrollStateChangedCallBack(int state);

    public abstract void onScrolledCallBack(int dx, int dy);
}
