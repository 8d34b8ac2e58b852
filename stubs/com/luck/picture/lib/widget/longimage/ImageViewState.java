// Stand-in for PictureSelector (com.luck.picture.lib), written from the app's callers.
package com.luck.picture.lib.widget.longimage;

import android.graphics.PointF;

/**
 * Where a SubsamplingScaleImageView starts: its scale (0 for the minimum scale) and the picture
 * point at the view's top left; the orientation is not used.
 */
public class ImageViewState {
    private final float scale;
    private final PointF center;

    public ImageViewState(float scale, PointF center, int orientation) {
        this.scale = scale;
        this.center = center;
    }

    float getScale() {
        return scale;
    }

    PointF getCenter() {
        return center;
    }
}
