package com.dravitro.baselibrary.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A GridLayoutManager whose vertical scrolling can be switched off (a grid inside a panel).
 */
public class MyGridLayoutManager extends GridLayoutManager {
    private boolean scrollEnabled = true;

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        // When false, vertical scrolling is off. When true, scrolling still depends on the grid's
        // own orientation.
        return scrollEnabled && super.canScrollVertically();
    }
}
