/*
 * Spaces items in the activity center list: offsets come from the base decoration, and the first
 * item also gets the top offset passed in at construction.
 */
package com.telvavex.mkyd.ui.bookstore.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

import com.dravitro.baselibrary.container.BaseDefaultItemDecoration;

/**
 * 活动中心分割线
 */
public class ActiveCenterItemDecoration extends BaseDefaultItemDecoration {
    public ActiveCenterItemDecoration(Context context, int spanCount, int left, int top) {
        super(context, spanCount, left, top);
    }

    @Override
    public void getItemOffsets(Rect outRect, RecyclerView parent, int itemPosition) {
        super.getItemOffsets(outRect, parent, itemPosition);

        if (itemPosition == 0) {
            outRect.top = top;
        }

    }
}
