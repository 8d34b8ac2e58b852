package com.dravitro.baselibrary.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid layout manager for a RecyclerView inside a scrolling parent: measured with an
 * unbounded height it lays out and measures every row, so the grid shows in full and the parent
 * does the scrolling.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Lets RecyclerView measure itself from its laid-out children, so wrap_content takes the
     * height of all rows.
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
