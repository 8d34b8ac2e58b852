package com.dravitro.imsdk.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

import com.dravitro.baselibrary.container.BaseDefaultItemDecoration;

/**
 * Spacing of the "+" panel's grid: left pixels on each side of an item and top pixels between
 * rows, half of that above the first row and below the last.
 */
public class MorePanelItemDeccoration extends BaseDefaultItemDecoration {

    public MorePanelItemDeccoration(Context context, int spanCount, int left, int top) {
        super(context, spanCount, left, top);
    }

    @Override
    public void getItemOffsets(Rect outRect, RecyclerView parent, int itemPosition) {
        if (itemPosition < 0) {
            return;
        }
        // With no adapter, count and rows are 0, so no row counts as the last and no bottom space
        // is added.
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Rows rounded up: 10 items in 4 columns give 3 rows.
        int rows = (count + spanCount - 1) / spanCount;
        int row = itemPosition / spanCount;
        outRect.left = left;
        // left, right, top and spanCount are fields of BaseDefaultItemDecoration.
        outRect.right = right;
        outRect.top = row == 0 ? top / 2 : top;
        outRect.bottom = row == rows - 1 ? top / 2 : 0;
    }
}
