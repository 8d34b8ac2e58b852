/*
 * Sets the gaps around the cells of a grid RecyclerView. It starts from the base class offsets and
 * then overrides left, right, top and bottom by each cell's position within spanCount columns.
 */
package com.telvavex.mkyd.ui.circle.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

import com.dravitro.baselibrary.container.BaseDefaultItemDecoration;

public class ClassfiyItemDecoration extends BaseDefaultItemDecoration {
    public ClassfiyItemDecoration(Context context, int spanCount, int left, int top) {
        super(context, spanCount, left, top);
    }

    @Override
    public void getItemOffsets(Rect outRect, RecyclerView parent, int position) {
        super.getItemOffsets(outRect, parent, position);
        // Only position 0 gets a top gap here; every other cell keeps whatever the base call set.
        if (position == 0) {
            outRect.left = left;
            outRect.right = right;
            outRect.top = top;
        } else if (position % spanCount == 0) {
            outRect.left = spaceWidth;
            outRect.right = right;
        }
        // This check runs after the first branch. With spanCount 2, positions 1 and 3 end with
        // left and spaceWidth. With spanCount 1, every position, 0 included, ends here.
        if ((position + 1) % spanCount == 0) {
            outRect.left = left;
            outRect.right = spaceWidth;
        }
        // Every cell gets the same bottom gap.
        outRect.bottom = bottom;
    }
}
