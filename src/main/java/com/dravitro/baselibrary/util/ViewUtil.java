package com.dravitro.baselibrary.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Measuring a view before it is attached, so its size can be read.
 */
public class ViewUtil {

    /**
     * Measures the view against the screen width with the given mode (for example AT_MOST) and
     * lets the height follow its content.
     */
    public static void measure(View view, int mode) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int width = ScreenUtils.getScreenWidth();
        // Only an exact pixel width in the layout params replaces the screen width. MATCH_PARENT
        // and WRAP_CONTENT are negative, so they fall back to the screen width.
        if (lp != null && lp.width > 0) {
            width = lp.width;
        }
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, mode);
        // UNSPECIFIED lets the height follow the content, so getMeasuredHeight() gives the height
        // the content needs.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
    }
}
