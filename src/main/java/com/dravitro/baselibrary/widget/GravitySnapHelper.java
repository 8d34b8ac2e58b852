/*
 * A LinearSnapHelper whose snap view and snap distance come from an inner Delegate, which also
 * listens to the RecyclerView's scroll state. When scrolling comes to rest, the Delegate finds the
 * child whose start or end edge is nearest the list's padded edge. It reports that child's adapter
 * position as a snap and, if it differs from the last one, as a page selection.
 * GravityPagerSnapHelper reuses the same Delegate, and attachToRecyclerView must be used so the
 * Delegate tracks the view.
 */
package com.dravitro.baselibrary.widget;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

/**
 * Snaps the item nearest to one edge of the list (Gravity.TOP/BOTTOM/START/END) to that edge and
 * reports the snapped position.
 */
public class GravitySnapHelper extends LinearSnapHelper {

    public interface SnapListener {
        /** A scroll came to rest with the item at {@code position} snapped. */
        void onSnap(int position);

        /** The snapped item changed to {@code position}. */
        void onPageSelect(int position);
    }

    private final Delegate delegate;

    public GravitySnapHelper(int gravity, boolean enableSnapLastItem, SnapListener listener) {
        delegate = new Delegate(gravity, enableSnapLastItem, listener);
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

    /** The snapping rules, shared with {@link GravityPagerSnapHelper}. */
    static class Delegate extends RecyclerView.OnScrollListener {
        private final int gravity;
        private final boolean snapLastItem;
        private final SnapListener listener;
        private RecyclerView recyclerView;
        /**
         * The last position passed to onPageSelect, so repeated rests on one item fire onSnap each
         * time but onPageSelect only once.
         */
        private int lastSnapped = RecyclerView.NO_POSITION;

        Delegate(int gravity, boolean snapLastItem, SnapListener listener) {
            this.gravity = gravity;
            this.snapLastItem = snapLastItem;
            this.listener = listener;
        }

        /**
         * Moves the scroll listener from the previous RecyclerView to the new one; null only
         * detaches.
         */
        void attach(RecyclerView view) {
            if (recyclerView != null) {
                recyclerView.removeOnScrollListener(this);
            }
            recyclerView = view;
            if (view != null) {
                view.addOnScrollListener(this);
            }
        }

        /**
         * Only TOP, START and LEFT mean the start edge; any other value, BOTTOM, END and RIGHT
         * included, is treated as the end edge.
         */
        private boolean isStartEdge() {
            return gravity == Gravity.TOP || gravity == Gravity.START || gravity == Gravity.LEFT;
        }

        private OrientationHelper helper(RecyclerView.LayoutManager layoutManager) {
            // The axis follows the layout manager: vertical if it can scroll vertically, otherwise
            // horizontal.
            return layoutManager.canScrollVertically()
                    ? OrientationHelper.createVerticalHelper(layoutManager)
                    : OrientationHelper.createHorizontalHelper(layoutManager);
        }

        int[] distanceToSnap(RecyclerView.LayoutManager layoutManager, View target) {
            OrientationHelper helper = helper(layoutManager);
            // The signed distance from the item's decorated edge to the padded edge: a start at
            // 130 with 16 px padding gives 114, a forward scroll; the other axis stays 0.
            int distance = isStartEdge()
                    ? helper.getDecoratedStart(target) - helper.getStartAfterPadding()
                    : helper.getDecoratedEnd(target) - helper.getEndAfterPadding();
            int[] out = new int[2];
            if (layoutManager.canScrollVertically()) {
                out[1] = distance;
            } else {
                out[0] = distance;
            }
            return out;
        }

        View findSnapView(RecyclerView.LayoutManager layoutManager) {
            // Only LinearLayoutManager and its subclasses, such as GridLayoutManager, are handled;
            // with any other manager, or with no children, nothing snaps.
            if (!(layoutManager instanceof LinearLayoutManager) || layoutManager.getChildCount() == 0) {
                return null;
            }
            LinearLayoutManager linear = (LinearLayoutManager) layoutManager;
            boolean atEnd = linear.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1;
            // This applies to start gravity only; with end gravity the nearest end edge is still
            // snapped when the list is at its end.
            if (atEnd && !snapLastItem && isStartEdge()) {
                // The list cannot scroll further; leave the last items where they are.
                return null;
            }
            OrientationHelper helper = helper(layoutManager);
            int edge = isStartEdge() ? helper.getStartAfterPadding() : helper.getEndAfterPadding();
            View closest = null;
            int best = Integer.MAX_VALUE;
            // Scans only the laid-out children; when two distances are equal the earlier child
            // wins, because the comparison is strict.
            for (int i = 0; i < layoutManager.getChildCount(); i++) {
                View child = layoutManager.getChildAt(i);
                int position = isStartEdge() ? helper.getDecoratedStart(child) : helper.getDecoratedEnd(child);
                int distance = Math.abs(position - edge);
                if (distance < best) {
                    best = distance;
                    closest = child;
                }
            }
            return closest;
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
            // Acts only once scrolling has stopped, and only if there is a listener and a layout
            // manager to ask.
            if (newState != RecyclerView.SCROLL_STATE_IDLE || listener == null || view.getLayoutManager() == null) {
                return;
            }
            View snapView = findSnapView(view.getLayoutManager());
            if (snapView == null) {
                return;
            }
            int position = view.getChildAdapterPosition(snapView);
            // Skips a view whose adapter position is unknown, e.g. one that is being removed.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            listener.onSnap(position);
            if (position != lastSnapped) {
                lastSnapped = position;
                listener.onPageSelect(position);
            }
        }
    }
}
