// Stand-in for WheelPicker's WheelDatePicker (com.aigestudio.wheelpicker.widgets), written from the
// app's callers: three wheels side by side for year, month and day.
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Calendar;

/**
 * Years from 1900 to the year end (default: this year plus 100), months 1 to 12, and the days of
 * the chosen month; drag a wheel up or down to change it. Starts at today.
 */
public class WheelDatePicker extends LinearLayout {

    private final Wheel yearWheel;
    private final Wheel monthWheel;
    private final Wheel dayWheel;
    private int yearStart = 1900;
    private int yearEnd;

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        Calendar now = Calendar.getInstance();
        yearEnd = now.get(Calendar.YEAR) + 100;
        yearWheel = new Wheel(context, "年");
        monthWheel = new Wheel(context, "月");
        dayWheel = new Wheel(context, "日");
        for (Wheel w : new Wheel[]{yearWheel, monthWheel, dayWheel}) {
            addView(w, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        yearWheel.setRange(yearStart, yearEnd, now.get(Calendar.YEAR));
        monthWheel.setRange(1, 12, now.get(Calendar.MONTH) + 1);
        updateDays(now.get(Calendar.DAY_OF_MONTH));
        Runnable onChange = new Runnable() {
            @Override
            public void run() {
                updateDays(dayWheel.getValue());
            }
        };
        yearWheel.onChange = onChange;
        monthWheel.onChange = onChange;
    }

    private void updateDays(int wantedDay) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(yearWheel.getValue(), monthWheel.getValue() - 1, 1);
        dayWheel.setRange(1, c.getActualMaximum(Calendar.DAY_OF_MONTH), wantedDay);
    }

    public void setVisibleItemCount(int count) {
        for (Wheel w : new Wheel[]{yearWheel, monthWheel, dayWheel}) w.setVisibleCount(count);
    }

    public void setYearEnd(int end) {
        yearEnd = Math.max(yearStart, end);
        yearWheel.setRange(yearStart, yearEnd, yearWheel.getValue());
        updateDays(dayWheel.getValue());
    }

    public void setSelectedYear(int year) {
        yearWheel.setRange(yearStart, yearEnd, year);
        updateDays(dayWheel.getValue());
    }

    public void setSelectedMonth(int month) {
        monthWheel.setRange(1, 12, month);
        updateDays(dayWheel.getValue());
    }

    public void setSelectedDay(int day) {
        updateDays(day);
    }

    public void setItemTextColor(int color) {
        for (Wheel w : new Wheel[]{yearWheel, monthWheel, dayWheel}) w.setColors(color, w.selectedColor);
    }

    public void setSelectedItemTextColor(int color) {
        for (Wheel w : new Wheel[]{yearWheel, monthWheel, dayWheel}) w.setColors(w.itemColor, color);
    }

    public int getCurrentYear() {
        return yearWheel.getValue();
    }

    public int getCurrentMonth() {
        return monthWheel.getValue();
    }

    public int getCurrentDay() {
        return dayWheel.getValue();
    }

    /** One wheel of whole numbers from min to max; the middle row is the chosen one. */
    private static class Wheel extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final String unit;
        private int min;
        private int max;
        private int value;
        private int visibleCount = 5;
        int itemColor = Color.GRAY;
        int selectedColor = Color.BLACK;
        private float dragOffset;
        private float lastY;
        Runnable onChange;

        Wheel(Context context, String unit) {
            super(context);
            this.unit = unit;
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
        }

        void setRange(int min, int max, int wanted) {
            this.min = min;
            this.max = max;
            value = Math.max(min, Math.min(max, wanted));
            invalidate();
        }

        int getValue() {
            return value;
        }

        void setVisibleCount(int count) {
            visibleCount = Math.max(1, count | 1);
            requestLayout();
        }

        void setColors(int item, int selected) {
            itemColor = item;
            selectedColor = selected;
            invalidate();
        }

        private float rowHeight() {
            return paint.getFontSpacing() * 1.8f;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int height = (int) (rowHeight() * visibleCount);
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                    resolveSize(height, heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float row = rowHeight();
            float centerY = getHeight() / 2f;
            int half = visibleCount / 2 + 1;
            for (int i = -half; i <= half; i++) {
                int v = value + i;
                if (v < min || v > max) continue;
                float y = centerY + i * row + dragOffset;
                paint.setColor(i == 0 && Math.abs(dragOffset) < row / 2 ? selectedColor : itemColor);
                canvas.drawText(v + unit, getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = event.getY();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    dragOffset += event.getY() - lastY;
                    lastY = event.getY();
                    float row = rowHeight();
                    // Whole rows dragged past move the value; dragging down shows smaller numbers.
                    while (dragOffset > row / 2 && value > min) {
                        value--;
                        dragOffset -= row;
                    }
                    while (dragOffset < -row / 2 && value < max) {
                        value++;
                        dragOffset += row;
                    }
                    invalidate();
                    return true;
                // On release the wheel snaps straight to the chosen row with no fling, unlike
                // WheelPicker, which keeps scrolling with the speed of the drag.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragOffset = 0;
                    invalidate();
                    if (onChange != null) onChange.run();
                    return true;
                default:
                    return true;
            }
        }
    }
}
