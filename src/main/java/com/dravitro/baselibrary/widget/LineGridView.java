/*
 * Draws 1-pixel grey separators over the grid after the cells are drawn: a vertical line on the
 * right of each cell that is not last in its row, and a horizontal line under each cell that has a
 * cell below it.
 */
package com.dravitro.baselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A menu grid with thin lines between its cells; as tall as all its rows.
 */
public class LineGridView extends MyGridView {

    private final Paint linePaint = new Paint();

    public LineGridView(Context context) {
        this(context, null);
    }

    public LineGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setColor(Color.parseColor("#EEEEEE"));
        linePaint.setStrokeWidth(1);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the lines lie on top of the cells.
        super.dispatchDraw(canvas);
        int columns = getNumColumns();
        // Without a column count there is no row structure to draw lines for.
        if (columns <= 0) {
            return;
        }
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View cell = getChildAt(i);
            if ((i + 1) % columns != 0) {
                canvas.drawLine(cell.getRight(), cell.getTop(), cell.getRight(), cell.getBottom(), linePaint);
            }
            // With 3 columns and 7 cells, cells 0 to 3 get a bottom line (3 + 3 < 7), while cells
            // 4 and 5 don't, since nothing lies below them.
            if (i + columns < count) {
                canvas.drawLine(cell.getLeft(), cell.getBottom(), cell.getRight(), cell.getBottom(), linePaint);
            }
        }
    }
}
