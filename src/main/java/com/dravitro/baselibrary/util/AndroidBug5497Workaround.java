package com.dravitro.baselibrary.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * In a full-screen (immersive) window the content is not resized when the soft keyboard opens,
 * so the input field stays under it. This shrinks the content's first child to the visible
 * height while the keyboard is up and restores it when it goes.
 * <pre>AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));</pre>
 */
public class AndroidBug5497Workaround {

    private final View child;
    private final ViewGroup.LayoutParams params;
    private int usableHeightPrevious;

    public static void assistActivity(View content) {
        // Without a first child there is nothing to resize, so no listener is attached.
        if (content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0) {
            new AndroidBug5497Workaround(((ViewGroup) content).getChildAt(0));
        }
    }

    private AndroidBug5497Workaround(View child) {
        this.child = child;
        // These params are changed in place on each resize; when they are null, every resize does
        // nothing.
        this.params = child.getLayoutParams();
        child.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resizeChild();
            }
        });
    }

    private void resizeChild() {
        Rect visible = new Rect();
        child.getWindowVisibleDisplayFrame(visible);
        // The bottom of the visible frame is the height that remains above the keyboard.
        int usableHeight = visible.bottom;
        // Layout passes that do not change the height are skipped, so requestLayout does not
        // trigger itself in a loop.
        if (usableHeight == usableHeightPrevious || params == null) {
            return;
        }
        int fullHeight = child.getRootView().getHeight();
        int covered = fullHeight - usableHeight;
        // A quarter of the root height separates a keyboard from system bars: on a 2000 px root,
        // more than 500 px covered means the keyboard is up.
        if (covered > fullHeight / 4) {
            // keyboard up
            params.height = usableHeight;
        } else {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        child.requestLayout();
        usableHeightPrevious = usableHeight;
    }
}
