package com.dravitro.baselibrary.widget.date.utils;

import android.content.Context;

/**
 * Size conversion of the calendar widgets.
 */
public class Util {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds to nearest for positive sizes: 10dp at density 2.625 is 26.25, giving
        // 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
