package com.dravitro.baselibrary.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A linear layout manager for a RecyclerView inside a scrolling parent: measured with an
 * unbounded height it lays out and measures every item, so the list shows in full and the
 * parent does the scrolling.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Lets RecyclerView measure itself from its laid-out children, so wrap_content takes the
     * height of all items.
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
