/*
 * Builds the day list by formatting today and then moving a Calendar forward one day at a time. It
 * builds the hour and minute lists as zero-padded numbers and lays three Wheel views side by side.
 * Each Wheel stores a pixel scroll offset. The selected index is that offset divided by the row
 * height, rounded and clamped, and it drives both the highlighted row in onDraw and the value each
 * getter returns. Dragging changes the offset, and releasing snaps it to the nearest whole row.
 * The styling setters copy one value into all three wheels.
 */
package com.dravitro.baselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Picks the draw time of a lottery: three wheels for the day (today and the next
 * {@link #DAYS} days, "yyyy-MM-dd"), the hour ("00"-"23") and the minute ("00"-"59"). Drag a
 * wheel to turn it; the row in the middle is the choice.
 */
public class WheelLotteryTimePicker extends LinearLayout {

    static final int DAYS = 30;

    private final Wheel dayWheel;
    private final Wheel hourWheel;
    private final Wheel minuteWheel;

    public WheelLotteryTimePicker(Context context) {
        this(context, null);
    }

    public WheelLotteryTimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelLotteryTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        List<String> days = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Because the test is i <= DAYS, the list holds today plus DAYS more days, 31 entries for
        // DAYS = 30. Adding to DAY_OF_MONTH carries over into the next month and year.
        for (int i = 0; i <= DAYS; i++) {
            days.add(format.format(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // A fresh Calendar is needed because the first one was advanced past today. The hour and
        // minute wheels start at the current time, and the day wheel starts at index 0, which is
        // today.
        Calendar now = Calendar.getInstance();
        dayWheel = new Wheel(context, days, 0);
        hourWheel = new Wheel(context, numbers(24), now.get(Calendar.HOUR_OF_DAY));
        minuteWheel = new Wheel(context, numbers(60), now.get(Calendar.MINUTE));
        // A zero width with weights 2:1:1 gives the day wheel half the row and the hour and minute
        // wheels a quarter each.
        addView(dayWheel, new LayoutParams(0, LayoutParams.MATCH_PARENT, 2));
        addView(hourWheel, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(minuteWheel, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    private static List<String> numbers(int count) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // "%02d" gives "00" to "23" for a count of 24 and "00" to "59" for 60, so each item's
            // index equals its value.
            list.add(String.format(Locale.getDefault(), "%02d", i));
        }
        return list;
    }

    public void setVisibleItemCount(int count) {
        dayWheel.setVisibleCount(count);
        hourWheel.setVisibleCount(count);
        minuteWheel.setVisibleCount(count);
    }

    public void setSelectedItemTextColor(int color) {
        // These fields are private to the nested Wheel class, but the outer class may still set
        // them directly.
        dayWheel.selectedColor = color;
        hourWheel.selectedColor = color;
        minuteWheel.selectedColor = color;
        invalidateWheels();
    }

    public void setItemTextColor(int color) {
        dayWheel.itemColor = color;
        hourWheel.itemColor = color;
        minuteWheel.itemColor = color;
        invalidateWheels();
    }

    private void invalidateWheels() {
        dayWheel.invalidate();
        hourWheel.invalidate();
        minuteWheel.invalidate();
    }

    /** The chosen day, "yyyy-MM-dd". */
    public String getCurrentTime() {
        // Returns only the day string from the day wheel; the hour and minute come from the two
        // getters below.
        return dayWheel.current();
    }

    public String getCurrentHour() {
        return hourWheel.current();
    }

    public String getCurrentMinute() {
        return minuteWheel.current();
    }

    /** One column of choices. */
    static class Wheel extends View {
        private final List<String> items;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * The number of rows the wheel asks for in height. Through setVisibleCount it is always
         * kept odd, so a single row sits in the middle.
         */
        private int visibleCount = 5;
        private int selectedColor = Color.BLACK;
        private int itemColor = Color.GRAY;
        /** Scroll offset in pixels; the item at offset / rowHeight is in the middle. */
        private float offset;
        /**
         * The y of the previous touch event, so each move adds only the distance since the last
         * one.
         */
        private float lastY;

        Wheel(Context context, List<String> items, int selected) {
            super(context);
            this.items = items;
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(16 * getResources().getDisplayMetrics().density);
            // Setting the offset to selected rows puts the starting item on the centre line. For
            // example, hour 14 at a 40 px row gives offset 560.
            offset = selected * rowHeight();
        }

        void setVisibleCount(int count) {
            // OR-ing with 1 makes the count odd: 4 becomes 5, 6 becomes 7, and 5 stays 5. The max
            // turns negative counts such as -2 (which becomes -1) into 1.
            visibleCount = Math.max(1, count | 1);
            requestLayout();
            invalidate();
        }

        private float rowHeight() {
            return 40 * getResources().getDisplayMetrics().density;
        }

        private int currentIndex() {
            // Rounds to the nearest row and clamps into the list. With a 40 px row, offset 70
            // gives 1.75, which rounds to item 2.
            return Math.max(0, Math.min(items.size() - 1, Math.round(offset / rowHeight())));
        }

        String current() {
            return items.get(currentIndex());
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The height asks for visibleCount rows: 5 rows at density 2 make 400 px, which
            // resolveSize then fits to the parent's limit.
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                    resolveSize((int) (rowHeight() * visibleCount), heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float row = rowHeight();
            float centerY = getHeight() / 2f;
            int current = currentIndex();
            Paint.FontMetrics metrics = paint.getFontMetrics();
            for (int i = 0; i < items.size(); i++) {
                // Item i sits i rows below the centre, shifted up by the offset, so when offset
                // equals i × row, item i lands exactly on centerY.
                float y = centerY + i * row - offset;
                // Skips items lying more than one row above or below the view.
                if (y < -row || y > getHeight() + row) {
                    continue;
                }
                paint.setColor(i == current ? selectedColor : itemColor);
                // Ascent is negative, so subtracting half of ascent plus descent centres the
                // glyphs vertically on y.
                canvas.drawText(items.get(i), getWidth() / 2f, y - (metrics.ascent + metrics.descent) / 2, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = event.getY();
                    // Stops a parent from taking over the vertical drag while this wheel is being
                    // turned.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Moving the finger up lowers y, which raises the offset and moves to later
                    // items. The offset is clamped between the first and last item rows.
                    offset = Math.max(0, Math.min((items.size() - 1) * rowHeight(), offset + lastY - event.getY()));
                    lastY = event.getY();
                    invalidate();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Snaps to the row that currentIndex rounds to, so the chosen item comes to
                    // rest exactly in the middle.
                    offset = currentIndex() * rowHeight();
                    invalidate();
                    return true;
                default:
                    return super.onTouchEvent(event);
            }
        }
    }
}
