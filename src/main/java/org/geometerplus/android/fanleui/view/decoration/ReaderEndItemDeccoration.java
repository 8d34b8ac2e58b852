package org.geometerplus.android.fanleui.view.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Space between the items of a recommendation list at the end of a book: after every item but
 * the last, to the right for a horizontal list and below for a vertical one.
 */
public class ReaderEndItemDeccoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int space;

    /**
     * Any orientation other than LinearLayoutManager.HORIZONTAL gets vertical spacing. Space is in
     * pixels.
     */
    public ReaderEndItemDeccoration(Context context, int orientation, int space) {
        this.orientation = orientation;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // NO_POSITION covers a view being removed. With no adapter the count is 0, so no item gets
        // space.
        if (position == RecyclerView.NO_POSITION || position >= count - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, space, 0);
        } else {
            outRect.set(0, 0, 0, space);
        }
    }
}
