/*
 * ListView that reports the combined height of all its rows when measured, instead of a bounded
 * viewport that scrolls.
 */
package org.geometerplus.android.fanleui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 测量时不限制高度、使全部条目完整展开的ListView
 */

public class PerfectListView extends ListView {
    public PerfectListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PerfectListView(Context context) {
        super(context);
    }

    public PerfectListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, because its top two
        // bits hold the mode. AT_MOST with that size lets ListView add up the height of every row.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
