/*
 * Draws a single filled color shape: a rectangle whose bottom edge curves downward by arcHeight.
 * onMeasure stores the exact width and height in fields, and onDraw builds both the rectangle and
 * the curve from those fields.
 */
package com.dravitro.baselibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.dravitro.baselibrary.R;

public class ArcView extends View {

    private Paint paint;

    /**
     * Depth of the curve in pixels, from arc_height; at 0 the curve is a straight line and the
     * view is a plain rectangle.
     */
    private int arcHeight;
    private int arcBgColor;

    private Context context;

    private int measuredWidth;
    private int measuredHeight;

    public ArcView(Context context) {
            this(context,null);
    }

    public ArcView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ArcView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ArcView);
        arcHeight = a.getDimensionPixelSize(R.styleable.ArcView_arc_height, 0);
        arcBgColor = a.getColor(R.styleable.ArcView_arc_bgColor, Color.parseColor("#303F9F"));
        a.recycle();
        this.context = context;
        paint = new Paint();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(arcBgColor);
        paint.setAntiAlias(true);
        canvas.drawRect(new Rect(0, 0, measuredWidth, measuredHeight - arcHeight), paint);

        Path path = new Path();
        path.moveTo(0, measuredHeight - arcHeight);
        // Quadratic curve between the rectangle's lower corners, with its control point below the
        // view, e.g. height 200 and arcHeight 40 give ends at 160, control at 240 and a lowest
        // point of 200, the bottom edge; with FILL the path closes back to its start.
        path.quadTo(measuredWidth / 2, measuredHeight + arcHeight, measuredWidth, measuredHeight - arcHeight);
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidthSpec = MeasureSpec.getSize(widthMeasureSpec);
        int widthSpecModel = MeasureSpec.getMode(widthMeasureSpec);
        int measuredHeightSpec = MeasureSpec.getSize(heightMeasureSpec);
        int heightSpecModel = MeasureSpec.getMode(heightMeasureSpec);

        // Only EXACTLY specs update the fields; with other modes the last stored value is kept,
        // which is 0 before any exact measure.
        if (widthSpecModel == MeasureSpec.EXACTLY) {
            this.measuredWidth = measuredWidthSpec;
        }

        if (heightSpecModel == MeasureSpec.EXACTLY) {
            this.measuredHeight = measuredHeightSpec;
        }

        setMeasuredDimension(this.measuredWidth, this.measuredHeight);
    }

    public void setArcBgColor(int bgColor) {
        this.arcBgColor = bgColor;
        invalidate();
    }

    //设置颜色 arcBgColor String ，#ffffff 类型
    public void setArcBgColor(String arcBgColor) {
        // Strings without a leading # are ignored; spaces are removed before Color.parseColor,
        // which throws on an unknown format.
        if (arcBgColor.startsWith("#")) {
            this.arcBgColor = Color.parseColor(arcBgColor.replaceAll(" ",""));
            invalidate();
        }
    }
}
