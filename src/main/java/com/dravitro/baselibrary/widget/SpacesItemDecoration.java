package com.dravitro.baselibrary.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * An even gap around each item of a list or grid: half the space on every side, so items are a
 * full space apart.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer halves: an odd space loses a pixel, so 9 gives 4 per side and items 8 apart.
        // Outer edges get half a space too.
        int half = space / 2;
        outRect.set(half, half, half, half);
    }
}
