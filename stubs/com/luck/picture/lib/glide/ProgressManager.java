// Stand-in for PictureSelector (com.luck.picture.lib), written from the app's callers.
package com.luck.picture.lib.glide;

import java.util.HashMap;
import java.util.Map;

/** Download progress listeners, by the URL being loaded. */
public class ProgressManager {
    private static final Map<String, OnProgressListener> LISTENERS = new HashMap<>();

    public static synchronized void addListener(String url, OnProgressListener listener) {
        if (url != null && listener != null) LISTENERS.put(url, listener);
    }

    public static synchronized void removeListener(String url) {
        LISTENERS.remove(url);
    }

    public static synchronized OnProgressListener getProgressListener(String url) {
        return url == null ? null : LISTENERS.get(url);
    }
}
