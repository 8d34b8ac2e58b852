// Stand-in for AsymmetricGridView (com.felipecsl.asymmetricgridview, as the app imports it), written from the app's callers.
package com.felipecsl.asymmetricgridview;

import android.content.Context;

public final class Utils {
    private Utils() {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
