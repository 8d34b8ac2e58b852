/*
 * Combines PagerSnapHelper's snapping with the shared GravitySnapHelper.Delegate, which picks the
 * view to snap and its distance to the chosen edge and reports snaps to the listener. The delegate
 * is attached to the same RecyclerView as the superclass, and null detaches its scroll listener.
 */
package com.dravitro.baselibrary.widget;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Like {@link GravitySnapHelper}, but a fling moves at most one item (page by page).
 */
public class GravityPagerSnapHelper extends PagerSnapHelper {

    private final GravitySnapHelper.Delegate delegate;

    public GravityPagerSnapHelper(int gravity, boolean enableSnapLastItem, GravitySnapHelper.SnapListener listener) {
        delegate = new GravitySnapHelper.Delegate(gravity, enableSnapLastItem, listener);
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) {
        delegate.attach(recyclerView);
        super.attachToRecyclerView(recyclerView);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        return delegate.distanceToSnap(layoutManager, targetView);
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        return delegate.findSnapView(layoutManager);
    }
}
