// Stand-in for TwoWayView (org.lucasr.twowayview.widget), written from the app's callers.
package org.lucasr.twowayview.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView laid out by a SpannableGridLayoutManager: three columns unless the layout XML
 * gives app:twowayview_numColumns.
 */
public class TwoWayView extends RecyclerView {
    public TwoWayView(Context context) {
        this(context, null);
    }

    public TwoWayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int columns = 3;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("twowayview_numColumns".equals(attrs.getAttributeName(i))) columns = attrs.getAttributeIntValue(i, 3);
        }
        // This stub always installs a SpannableGridLayoutManager, while TwoWayView itself uses the
        // layout manager named by its twowayview_layoutManager attribute.
        setLayoutManager(new SpannableGridLayoutManager(columns));
    }
}
