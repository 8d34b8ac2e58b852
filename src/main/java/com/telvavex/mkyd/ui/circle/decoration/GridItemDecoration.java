/*
 * Spaces a two-column grid. Even adapter positions sit on the left and odd ones on the right. Each
 * cell gets sideSpace on its outer edge, centerSpace on its inner edge and verticalSpace above.
 * All three are given in dp and converted to pixels on every call.
 */
package com.telvavex.mkyd.ui.circle.decoration;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.util.DensityUtil;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private float verticalSpace;
    private float sideSpace;
    private float centerSpace;

    public GridItemDecoration(float sideSpace, float centerSpace, float verticalSpace) {
        this.verticalSpace = verticalSpace;
        this.sideSpace = sideSpace;
        this.centerSpace=centerSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        //列数
        if (parent.getChildAdapterPosition(view) % 2 == 0) {
            // Position 0 gets left = sideSpace and right = centerSpace, and position 1 mirrors it,
            // so the gap between a pair is twice centerSpace. A view with no adapter position (-1)
            // gives -1 % 2 = -1 and takes the right-column branch.
            outRect.left = DensityUtil.dp2px(sideSpace);
            outRect.top = DensityUtil.dp2px(verticalSpace);
            outRect.right = DensityUtil.dp2px(centerSpace);
        } else {
            outRect.top = DensityUtil.dp2px(verticalSpace);
            outRect.right = DensityUtil.dp2px(sideSpace);
            outRect.left = DensityUtil.dp2px(centerSpace);
        }
    }
}
