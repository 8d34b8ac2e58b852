// Stand-in for AsymmetricGridView (com.felipecsl.asymmetricgridview, as the app imports it), written from the app's callers.
package com.felipecsl.asymmetricgridview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/** A vertical list whose rows are blocks of grid cells (see AsymmetricRecyclerViewAdapter). */
public class AsymmetricRecyclerView extends RecyclerView {
    private int columnCount = 2;
    private int horizontalSpacing;
    private boolean debugging;

    public AsymmetricRecyclerView(Context context) {
        this(context, null);
    }

    public AsymmetricRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setRequestedColumnCount(int count) {
        columnCount = Math.max(1, count);
    }

    public void setRequestedHorizontalSpacing(int spacing) {
        horizontalSpacing = spacing;
    }

    /** With debugging on, the adapter logs how it packed the items. */
    public void setDebugging(boolean debugging) {
        this.debugging = debugging;
    }

    int getColumnCount() {
        return columnCount;
    }

    int getHorizontalSpacing() {
        return horizontalSpacing;
    }

    boolean isDebugging() {
        return debugging;
    }
}
