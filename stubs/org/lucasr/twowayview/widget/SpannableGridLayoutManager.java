// Stand-in for TwoWayView's SpannableGridLayoutManager (org.lucasr.twowayview.widget), written from
// the app's callers: a vertical grid of square cells where an item may span columns and rows.
package org.lucasr.twowayview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Items are placed in order, each in the first free cells (top to bottom, left to right) that
 * hold its colSpan x rowSpan; the adapter sets the spans on the item's LayoutParams when binding.
 * Cells are square: the width divided by the column count.
 */
public class SpannableGridLayoutManager extends RecyclerView.LayoutManager {

    /** Layout parameters of an item: how many columns and rows it takes. */
    public static class LayoutParams extends RecyclerView.LayoutParams {
        public int rowSpan = 1;
        public int colSpan = 1;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof LayoutParams) {
                rowSpan = ((LayoutParams) source).rowSpan;
                colSpan = ((LayoutParams) source).colSpan;
            }
        }
    }

    private final int columns;
    /** Placement of each item so far: column, row, colSpan, rowSpan. */
    private final List<int[]> placements = new ArrayList<>();
    /** Cells taken, row by row. */
    private final List<boolean[]> occupied = new ArrayList<>();
    private int scrollY;

    /**
     * Takes only a column count, unlike TwoWayView, whose constructors take a Context with XML
     * attributes or an orientation with column and row counts.
     */
    public SpannableGridLayoutManager(int columns) {
        this.columns = Math.max(1, columns);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new LayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return new LayoutParams(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    /**
     * Only vertical scrolling is offered here; TwoWayView's manager follows its orientation and
     * scrolls horizontally when set so.
     */
    @Override
    public boolean canScrollVertically() {
        return true;
    }

    private int cellSize() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / columns;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        placements.clear();
        occupied.clear();
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            scrollY = 0;
            return;
        }
        scrollY = Math.max(0, Math.min(scrollY, maxScroll(recycler, state)));
        fill(recycler, state);
    }

    /** Places items until one starts below the given content height, or all are placed. */
    private void placeUntil(RecyclerView.Recycler recycler, RecyclerView.State state, int bottom) {
        int cell = cellSize();
        while (placements.size() < state.getItemCount()) {
            if (cell > 0 && !placements.isEmpty()) {
                int[] last = placements.get(placements.size() - 1);
                if (last[1] * cell > bottom) return;
            }
            int position = placements.size();
            View view = recycler.getViewForPosition(position);
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            int cs = Math.max(1, Math.min(columns, lp.colSpan));
            int rs = Math.max(1, lp.rowSpan);
            recycler.recycleView(view);
            placements.add(place(cs, rs));
        }
    }

    private int[] place(int cs, int rs) {
        for (int row = 0; ; row++) {
            for (int col = 0; col + cs <= columns; col++) {
                if (free(row, col, cs, rs)) {
                    for (int r = row; r < row + rs; r++) {
                        for (int c = col; c < col + cs; c++) rowAt(r)[c] = true;
                    }
                    return new int[]{col, row, cs, rs};
                }
            }
        }
    }

    private boolean free(int row, int col, int cs, int rs) {
        for (int r = row; r < row + rs; r++) {
            if (r >= occupied.size()) return true;
            for (int c = col; c < col + cs; c++) {
                if (occupied.get(r)[c]) return false;
            }
        }
        return true;
    }

    private boolean[] rowAt(int row) {
        while (occupied.size() <= row) occupied.add(new boolean[columns]);
        return occupied.get(row);
    }

    private int visibleHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /** How far the content can scroll: all items placed, their bottom less the visible height. */
    private int maxScroll(RecyclerView.Recycler recycler, RecyclerView.State state) {
        placeUntil(recycler, state, Integer.MAX_VALUE);
        return Math.max(0, occupied.size() * cellSize() - visibleHeight());
    }

    private void fill(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int cell = cellSize();
        int top = scrollY;
        int bottom = scrollY + visibleHeight();
        placeUntil(recycler, state, bottom);
        Rect insets = new Rect();
        for (int i = 0; i < placements.size(); i++) {
            int[] p = placements.get(i);
            int itemTop = p[1] * cell;
            int itemBottom = itemTop + p[3] * cell;
            if (itemBottom <= top || itemTop >= bottom) continue;
            View view = recycler.getViewForPosition(i);
            addView(view);
            calculateItemDecorationsForChild(view, insets);
            int width = p[2] * cell - insets.left - insets.right;
            int height = p[3] * cell - insets.top - insets.bottom;
            view.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, width), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(Math.max(0, height), View.MeasureSpec.EXACTLY));
            int left = getPaddingLeft() + p[0] * cell;
            int y = getPaddingTop() + itemTop - scrollY;
            layoutDecorated(view, left, y, left + p[2] * cell, y + p[3] * cell);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || dy == 0) return 0;
        int target = Math.max(0, Math.min(scrollY + dy, maxScroll(recycler, state)));
        int consumed = target - scrollY;
        scrollY = target;
        fill(recycler, state);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        // A position not yet placed is ignored in this stub, while TwoWayView's manager scrolls to
        // any position the adapter holds.
        if (position >= 0 && position < placements.size()) {
            scrollY = placements.get(position)[1] * cellSize();
            requestLayout();
        }
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return scrollY;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return visibleHeight();
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return Math.max(visibleHeight(), occupied.size() * cellSize());
    }
}
