// Stand-in for AsymmetricGridView (com.felipecsl.asymmetricgridview, as the app imports it), written from the app's callers.
package com.felipecsl.asymmetricgridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A list whose rows are blocks of grid cells (see AsymmetricGridViewAdapter). Item clicks report
 * the position in the app's own adapter.
 */
public class AsymmetricGridView extends ListView {
    private int columnCount = 2;
    private int horizontalSpacing;
    private OnItemClickListener itemClickListener;

    public AsymmetricGridView(Context context) {
        super(context);
    }

    public AsymmetricGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRequestedColumnCount(int count) {
        columnCount = Math.max(1, count);
    }

    public void setRequestedHorizontalSpacing(int spacing) {
        horizontalSpacing = spacing;
    }

    int getColumnCount() {
        return columnCount;
    }

    int getHorizontalSpacing() {
        return horizontalSpacing;
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }
}
