// Stand-in for PictureSelector's widget.longimage.SubsamplingScaleImageView (com.luck.picture.lib),
// written from the app's callers: a view for tall pictures that scales, pans and zooms a bitmap.
package com.luck.picture.lib.widget.longimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Shows the whole bitmap at its minimum scale (inside the view, or covering it for
 * SCALE_TYPE_CENTER_CROP), lets the user pan and pinch-zoom, and zooms to the double-tap scale
 * (the picture at the given dpi) on a double tap. A single tap is a click.
 */
public class SubsamplingScaleImageView extends View {

    private static final int SCALE_TYPE_CENTER_INSIDE = 1;
    public static final int SCALE_TYPE_CENTER_CROP = 2;

    private static final float MAX_SCALE_FACTOR = 4f;

    private Bitmap bitmap;
    private ImageViewState pendingState;
    private int minimumScaleType = SCALE_TYPE_CENTER_INSIDE;
    private boolean zoomEnabled = true;
    private boolean panEnabled = true;
    private boolean quickScaleEnabled = true;
    private int doubleTapZoomDuration = 500;
    private int doubleTapZoomDpi = 160;

    /** Scale and the view position of the bitmap's top-left corner. */
    private float scale;
    private final PointF translate = new PointF();
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final GestureDetector gestures;
    private final ScaleGestureDetector scaleGestures;

    public SubsamplingScaleImageView(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!zoomEnabled || !quickScaleEnabled || bitmap == null) return false;
                float target = scale > minScale() * 1.01f ? minScale() : doubleTapScale();
                zoomAround(target / scale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!panEnabled || bitmap == null) return false;
                translate.offset(-dx, -dy);
                fitBounds();
                invalidate();
                return true;
            }
        });
        scaleGestures = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!zoomEnabled || bitmap == null) return false;
                zoomAround(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setImage(ImageSource source, ImageViewState state) {
        bitmap = source.getBitmap();
        pendingState = state;
        scale = 0;
        if (getWidth() > 0) applyInitialState();
        invalidate();
    }

    public void setMinimumScaleType(int scaleType) {
        minimumScaleType = scaleType;
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    public void setPanEnabled(boolean panEnabled) {
        this.panEnabled = panEnabled;
    }

    public void setQuickScaleEnabled(boolean quickScaleEnabled) {
        this.quickScaleEnabled = quickScaleEnabled;
    }

    /** Kept for the caller; the double-tap zoom here is immediate. */
    public void setDoubleTapZoomDuration(int durationMs) {
        doubleTapZoomDuration = durationMs;
    }

    /** Double tap zooms until the picture shows at this many dots per inch of screen. */
    public void setDoubleTapZoomDpi(int dpi) {
        doubleTapZoomDpi = Math.max(1, dpi);
    }

    private float minScale() {
        float sx = getWidth() / (float) bitmap.getWidth();
        float sy = getHeight() / (float) bitmap.getHeight();
        return minimumScaleType == SCALE_TYPE_CENTER_CROP ? Math.max(sx, sy) : Math.min(sx, sy);
    }

    private float doubleTapScale() {
        float screenDpi = getResources().getDisplayMetrics().xdpi;
        return Math.max(minScale() * 1.5f, screenDpi / doubleTapZoomDpi);
    }

    private void applyInitialState() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) return;
        scale = minScale();
        translate.set((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        if (pendingState != null) {
            if (pendingState.getScale() > 0) scale = pendingState.getScale();
            PointF start = pendingState.getCenter();
            if (start != null) translate.set(-start.x * scale, -start.y * scale);
            pendingState = null;
        }
        fitBounds();
    }

    private void zoomAround(float factor, float focusX, float focusY) {
        float target = Math.max(minScale(), Math.min(minScale() * MAX_SCALE_FACTOR, scale * factor));
        float f = target / scale;
        translate.set(focusX - (focusX - translate.x) * f, focusY - (focusY - translate.y) * f);
        scale = target;
        fitBounds();
        invalidate();
    }

    /** Centres the picture along an axis where it is smaller than the view, else keeps edges covered. */
    private void fitBounds() {
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        translate.x = w <= getWidth() ? (getWidth() - w) / 2 : Math.min(0, Math.max(getWidth() - w, translate.x));
        translate.y = h <= getHeight() ? (getHeight() - h) / 2 : Math.min(0, Math.max(getHeight() - h, translate.y));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (scale == 0 || pendingState != null) {
            applyInitialState();
        } else if (bitmap != null) {
            scale = Math.max(scale, minScale());
            fitBounds();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || bitmap.isRecycled() || scale == 0) return;
        matrix.setScale(scale, scale);
        matrix.postTranslate(translate.x, translate.y);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleGestures.onTouchEvent(event);
        gestures.onTouchEvent(event);
        if (getParent() != null && bitmap != null) {
            getParent().requestDisallowInterceptTouchEvent(event.getPointerCount() > 1 || scale > minScale() * 1.01f);
        }
        return true;
    }
}
