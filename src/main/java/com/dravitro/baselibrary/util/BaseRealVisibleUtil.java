package com.dravitro.baselibrary.util;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Exposure tracking for lists: registered views carry a String tag; each
 * {@link #calculateRealVisible(int)} reports the tags of the views that are at least half on
 * screen below the given top offset and were not reported before.
 */
public class BaseRealVisibleUtil {

    /** Registered views, each with its own listener or null for the default one. */
    private final Map<View, RealVisibleInterface.OnRealVisibleListener> views = new WeakHashMap<>();
    /**
     * A tag counts once until clearRealVisibleTag or release, even when several views carry it.
     */
    private final Set<String> reportedTags = new HashSet<>();
    private RealVisibleInterface.OnRealVisibleListener listener;

    public void setOnRealVisibleListener(RealVisibleInterface.OnRealVisibleListener listener) {
        this.listener = listener;
    }

    public void registerView(View view) {
        registerView(view, null);
    }

    /** The view's exposure goes to {@code viewListener} instead of the default listener. */
    public void registerView(View view, RealVisibleInterface.OnRealVisibleListener viewListener) {
        if (view != null) {
            views.put(view, viewListener);
        }
    }

    public void calculateRealVisible(int topOffset) {
        List<String> defaultTags = new ArrayList<>();
        // Loops over a copy because the weak map can drop collected views and a listener may
        // register views during the loop.
        for (Map.Entry<View, RealVisibleInterface.OnRealVisibleListener> entry : new ArrayList<>(views.entrySet())) {
            View view = entry.getKey();
            Object tag = view.getTag();
            // A view without a String tag is never reported.
            if (!(tag instanceof String) || reportedTags.contains(tag) || !isVisible(view, topOffset)) {
                continue;
            }
            reportedTags.add((String) tag);
            if (entry.getValue() != null) {
                // A per-view listener gets its tag on its own, with count 1.
                entry.getValue().onRealVisible(1, (String) tag);
            } else {
                defaultTags.add((String) tag);
            }
        }
        if (!defaultTags.isEmpty() && listener != null) {
            StringBuilder joined = new StringBuilder();
            for (String tag : defaultTags) {
                if (joined.length() > 0) {
                    joined.append('|');
                }
                joined.append(tag);
            }
            // The default listener gets one call per pass with the count and the tags joined by
            // '|'; for example 2 and "a|b".
            listener.onRealVisible(defaultTags.size(), joined.toString());
        }
    }

    /** Forgets what was reported, so the views count again the next time they are seen. */
    public void clearRealVisibleTag() {
        reportedTags.clear();
    }

    public void release() {
        views.clear();
        reportedTags.clear();
        listener = null;
    }

    /** True when at least half of the view is on screen below {@code topOffset}. */
    public static boolean isVisible(View view, int topOffset) {
        if (view == null || !view.isShown() || view.getHeight() <= 0) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Any part hidden above topOffset, such as under a header, does not count.
        int top = Math.max(location[1], topOffset);
        // Any part below the bottom of the screen does not count.
        int bottom = Math.min(location[1] + view.getHeight(), ScreenUtils.getScreenHeight());
        // Half is rounded up, so a 101 px view needs 51 px visible.
        return bottom - top >= (view.getHeight() + 1) / 2;
    }
}
