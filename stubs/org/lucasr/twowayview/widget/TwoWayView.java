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
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    public TwoWayView(Context context) {
        this(context, null);
    }

    public TwoWayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int columns = attrs == null ? 3 : attrs.getAttributeIntValue(APP_NS, "twowayview_numColumns", 3);
        setLayoutManager(new SpannableGridLayoutManager(columns));
    }
}
