package com.dravitro.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/**
 * What the month and week views share: the paints a subclass draws with, the cell size, and the
 * hand-over of taps to the {@link CalendarView}. A subclass draws each day through the hooks of
 * {@link MonthView} or {@link WeekView}.
 */
abstract class BaseView extends View {

    /** Text of days of the shown month. */
    protected Paint mCurMonthTextPaint = new Paint();
    /** Text of days outside the month or range. */
    protected Paint mOtherMonthTextPaint = new Paint();
    /** Text of days with a scheme. */
    protected Paint mSchemeTextPaint = new Paint();
    /** Text of the selected day. */
    protected Paint mSelectTextPaint = new Paint();
    /** Text of today. */
    protected Paint mCurDayTextPaint = new Paint();
    /** Background of the selected day. */
    protected Paint mSelectedPaint = new Paint();
    /** Background of days with a scheme. */
    protected Paint mSchemePaint = new Paint();

    protected int mItemWidth;
    protected int mItemHeight;
    /** Baseline of a cell's text, measured from the cell's top. */
    protected float mTextBaseLine;

    CalendarView calendarView;
    /**
     * -1 matches no width, so the first draw always runs onPreviewHook.
     */
    private int previewedWidth = -1;
    private final GestureDetector gestureDetector;

    BaseView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        for (Paint paint : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mSchemeTextPaint,
                mSelectTextPaint, mCurDayTextPaint}) {
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(15 * density);
        }
        mCurMonthTextPaint.setColor(Color.parseColor("#333333"));
        mOtherMonthTextPaint.setColor(Color.parseColor("#CCCCCC"));
        mSchemeTextPaint.setColor(Color.parseColor("#333333"));
        mSelectTextPaint.setColor(Color.WHITE);
        mCurDayTextPaint.setColor(Color.parseColor("#FF8A00"));
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(Color.parseColor("#80FF8A00"));
        mSchemePaint.setAntiAlias(true);
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setColor(Color.parseColor("#33FF8A00"));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector see the rest of the gesture; without
                // it taps and long presses never arrive.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Calendar day = dayAt(e.getX(), e.getY());
                if (day != null && calendarView != null) {
                    calendarView.onDayClick(day);
                }
                // Reports the tap as handled only when it landed on a day.
                return day != null;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                Calendar day = dayAt(e.getX(), e.getY());
                if (day != null && calendarView != null) {
                    calendarView.onDayLongClick(day);
                }
            }
        });
    }

    /** Called before the days are drawn, once the cell size is known: set paints, load pictures. */
    protected void onPreviewHook() {
    }

    /** The days shown, in reading order; null entries are empty cells. */
    abstract List<Calendar> days();

    /** The number of rows of cells. */
    abstract int rowCount();

    private Calendar dayAt(float x, float y) {
        if (mItemWidth <= 0 || mItemHeight <= 0) {
            return null;
        }
        // E.g. width 1080 gives cells 154 px wide; with cells 120 px high, a tap at (500, 250) is
        // column 3, row 2, index 17.
        int column = (int) (x / mItemWidth);
        int row = (int) (y / mItemHeight);
        int index = row * 7 + column;
        List<Calendar> days = days();
        // Columns past 6 come from the few pixels right of the last cell, since the width is
        // divided with truncation.
        if (column < 0 || column > 6 || index < 0 || index >= days.size()) {
            return null;
        }
        // May be null for an empty cell, and such a tap is ignored.
        return days.get(index);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector goes first; the view's own handling runs only when the detector returns
        // false.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height is rows times the calendar's cell height; without a calendar the view measures 0
        // px high.
        int itemHeight = calendarView == null ? 0 : calendarView.itemHeight();
        setMeasuredDimension(width, itemHeight * rowCount());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (calendarView == null) {
            return;
        }
        // Truncated, so up to 6 px on the right are left blank, e.g. 1080 / 7 = 154 leaves 2 px.
        mItemWidth = getWidth() / 7;
        mItemHeight = calendarView.itemHeight();
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        // Centres text vertically. The ascent is negative, so ascent -14 and descent 4 in a 120 px
        // cell give 60 + 5 = 65.
        mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2;
        if (previewedWidth != getWidth()) {
            previewedWidth = getWidth();
            // Runs after the cell size is set, and again only when the width changes.
            onPreviewHook();
        }
        List<Calendar> days = days();
        for (int i = 0; i < days.size(); i++) {
            Calendar day = days.get(i);
            if (day == null) {
                continue;
            }
            int x = (i % 7) * mItemWidth;
            int y = (i / 7) * mItemHeight;
            // Drawing uses the day with the calendar's scheme merged in, not the bare entry.
            Calendar shown = calendarView.withScheme(day);
            boolean hasScheme = shown.hasScheme();
            boolean isSelected = shown.isSameDay(calendarView.selected());
            if (hasScheme) {
                boolean drawScheme = true;
                if (isSelected) {
                    // The selected hook's return value decides whether the scheme is also drawn
                    // over the selection.
                    drawScheme = drawSelected(canvas, shown, x, y, true);
                }
                if (drawScheme) {
                    drawScheme(canvas, shown, x, y);
                }
            } else if (isSelected) {
                drawSelected(canvas, shown, x, y, false);
            }
            // Text goes last so it sits above both backgrounds; every non-null day gets it.
            drawText(canvas, shown, x, y, hasScheme, isSelected);
        }
    }

    abstract boolean drawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    abstract void drawScheme(Canvas canvas, Calendar calendar, int x, int y);

    abstract void drawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);
}
