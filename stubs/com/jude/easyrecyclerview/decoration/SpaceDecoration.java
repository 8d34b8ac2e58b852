// Stand-in for EasyRecyclerView's decoration.SpaceDecoration (com.jude:easyrecyclerview): even gaps
// between the data items of a linear, grid or staggered list.
package com.jude.easyrecyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class SpaceDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    /** Gap before the first and after the last column (or row, for horizontal lists). */
    private boolean paddingEdgeSide = true;
    /** Gap before the first line of items. */
    private boolean paddingStart = true;

    public SpaceDecoration(int space) {
        this.space = space;
    }

    public void setPaddingEdgeSide(boolean paddingEdgeSide) {
        this.paddingEdgeSide = paddingEdgeSide;
    }

    public void setPaddingStart(boolean paddingStart) {
        this.paddingStart = paddingStart;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        RecyclerView.Adapter adapter = parent.getAdapter();
        int headers = 0;
        int dataCount = adapter == null ? 0 : adapter.getItemCount();
        if (adapter instanceof RecyclerArrayAdapter) {
            RecyclerArrayAdapter a = (RecyclerArrayAdapter) adapter;
            headers = a.getHeaderCount();
            dataCount = a.getCount();
        }
        int index = position - headers;
        if (index < 0 || index >= dataCount) return; // headers and footers get no gap

        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        int spanCount = 1;
        int spanIndex = 0;
        boolean vertical = true;
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager g = (GridLayoutManager) lm;
            spanCount = g.getSpanCount();
            spanIndex = g.getSpanSizeLookup().getSpanIndex(position, spanCount);
            vertical = g.getOrientation() == RecyclerView.VERTICAL;
        } else if (lm instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager s = (StaggeredGridLayoutManager) lm;
            spanCount = s.getSpanCount();
            spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            vertical = s.getOrientation() == StaggeredGridLayoutManager.VERTICAL;
        } else if (lm instanceof LinearLayoutManager) {
            vertical = ((LinearLayoutManager) lm).getOrientation() == RecyclerView.VERTICAL;
        }

        // Across the lines: share the gaps so every cell keeps the same size.
        int before;
        int after;
        if (paddingEdgeSide) {
            before = space - spanIndex * space / spanCount;
            after = (spanIndex + 1) * space / spanCount;
        } else {
            before = spanIndex * space / spanCount;
            after = space - (spanIndex + 1) * space / spanCount;
        }
        // Along the lines: a gap after each line, plus one before the first line when asked.
        int lead = (index < spanCount && paddingStart) ? space : 0;
        if (vertical) {
            outRect.set(before, lead, after, space);
        } else {
            outRect.set(lead, before, space, after);
        }
    }
}
