package com.dravitro.calendarview;

import android.content.Context;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

/**
 * The days of one month in rows of weeks (Sunday first). A subclass draws each day: the hooks
 * get the cell's left and top.
 */
public abstract class MonthView extends BaseView {

    public MonthView(Context context) {
        super(context);
    }

    /**
     * Draws the background of the selected day.
     *
     * @return true to draw the day's scheme as well
     */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    /** Draws the mark of a day with a scheme. */
    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    /** Draws the day's text. */
    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    List<Calendar> days() {
        List<Calendar> days = new ArrayList<>();
        // With no calendar view or no selection, the list is empty and the view draws nothing.
        Calendar shown = calendarView == null ? null : calendarView.selected();
        if (shown == null) {
            return days;
        }
        java.util.Calendar first = Calendar.of(shown.getYear(), shown.getMonth(), 1).toJava();
        // One null per blank cell before day 1. A month starting on Wednesday (DAY_OF_WEEK 4) gets
        // 3 nulls.
        int leading = first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        for (int i = 0; i < leading; i++) {
            days.add(null);
        }
        // Uses the month's real length, 28 to 31 days, leap years included.
        int length = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= length; d++) {
            days.add(Calendar.of(shown.getYear(), shown.getMonth(), d));
        }
        return days;
    }

    @Override
    int rowCount() {
        // Rows round up: 3 blanks plus 31 days gives (34 + 6) / 7 = 5. The minimum is 1 row, even
        // when the list is empty.
        return Math.max(1, (days().size() + 6) / 7);
    }

    @Override
    boolean drawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        return onDrawSelected(canvas, calendar, x, y, hasScheme);
    }

    @Override
    void drawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        onDrawScheme(canvas, calendar, x, y);
    }

    @Override
    void drawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
    }
}
