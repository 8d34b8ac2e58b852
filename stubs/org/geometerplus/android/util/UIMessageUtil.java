/*
 * Stand-in for the FBReader engine's org.geometerplus.android.util.UIMessageUtil (outside
 * renderer): shows a short message to the reader.
 */
package org.geometerplus.android.util;

import android.app.Activity;
import android.widget.Toast;

public abstract class UIMessageUtil {
    public static void showMessageText(final Activity activity, final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
