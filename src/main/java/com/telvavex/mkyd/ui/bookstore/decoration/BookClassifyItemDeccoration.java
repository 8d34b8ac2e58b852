/*
 * Spaces items in a two-column category grid, mirroring the side offsets by item parity after the
 * base decoration runs.
 */
package com.telvavex.mkyd.ui.bookstore.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

import com.dravitro.baselibrary.container.BaseDefaultItemDecoration;

/**
 * Description 图书分类
 */
public class BookClassifyItemDeccoration extends BaseDefaultItemDecoration {

    public BookClassifyItemDeccoration(Context context, int spanCount, int left, int right, int top, int bottom) {
        super(context, spanCount);
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, RecyclerView parent, int itemPosition) {
        super.getItemOffsets(outRect, parent, itemPosition);

        // Even positions get left and right as given, and odd positions get them swapped. For
        // example, left 13dp and right 1px gives even items 13dp on the left and odd items 13dp on
        // the right. All four sides replace what the base set.
        if (itemPosition % 2 == 0) {
            outRect.left = left;
            outRect.top = top;
            outRect.right = right;
            outRect.bottom = bottom;
        } else {
            outRect.top = top;
            outRect.left = right;
            outRect.right = left;
            outRect.bottom = bottom;
        }

    }
}
