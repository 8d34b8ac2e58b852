// Stand-in for NewbieGuide (com.app.hubert.guide), written from the app's callers.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

/** A view left uncovered by the guide's shade, in one of the app's shapes. */
public class HighLight {

    /** CIRCLE_PLUG: a circle round the view; ROUND_RECTANGLE: its bounds with rounded corners; USER_LIKE: a pill round it. */
    public enum Shape {
        CIRCLE_PLUG,
        ROUND_RECTANGLE,
        USER_LIKE
    }

    final View view;
    final Shape shape;
    final int round;
    final int padding;

    HighLight(View view, Shape shape, int round, int padding) {
        this.view = view;
        this.shape = shape;
        this.round = round;
        this.padding = padding;
    }

    /** The view's bounds in the coordinates of the given overlay, grown by the padding. */
    public RectF rectIn(View overlay) {
        int[] v = new int[2];
        int[] o = new int[2];
        view.getLocationInWindow(v);
        overlay.getLocationInWindow(o);
        float left = v[0] - o[0] - padding;
        float top = v[1] - o[1] - padding;
        return new RectF(left, top, left + view.getWidth() + 2 * padding, top + view.getHeight() + 2 * padding);
    }

    public Shape getShape() {
        return shape;
    }

    public int getRound() {
        return round;
    }
}
