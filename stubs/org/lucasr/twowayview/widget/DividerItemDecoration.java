// Stand-in for TwoWayView (org.lucasr.twowayview.widget), written from the app's callers.
package org.lucasr.twowayview.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Leaves the divider's width to the right of each item and its height below, and draws it there. */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;

    public DividerItemDecoration(Drawable divider) {
        this.divider = divider;
    }

    private int width() {
        return Math.max(0, divider.getIntrinsicWidth());
    }

    private int height() {
        return Math.max(0, divider.getIntrinsicHeight());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, width(), height());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int right = child.getRight();
            int bottom = child.getBottom();
            if (width() > 0) {
                divider.setBounds(right, child.getTop(), right + width(), bottom + height());
                divider.draw(c);
            }
            if (height() > 0) {
                divider.setBounds(child.getLeft(), bottom, right + width(), bottom + height());
                divider.draw(c);
            }
        }
    }
}
