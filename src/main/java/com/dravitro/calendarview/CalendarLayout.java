package com.dravitro.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Holds a {@link CalendarView} above other content and switches it between the whole month
 * (expanded) and the selected day's week (shrunk). It starts expanded when the calendar has a
 * month view.
 */
public class CalendarLayout extends LinearLayout {

    private CalendarView calendarView;
    private boolean expand;

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        calendarView = find(this);
        // A calendar with only a week view can never expand, so the layout starts shrunk.
        expand = calendarView != null && calendarView.hasMonthView();
    }

    /**
     * Depth-first search that includes this view itself. The first CalendarView found wins.
     */
    private static CalendarView find(View view) {
        if (view instanceof CalendarView) {
            return (CalendarView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                CalendarView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Makes the calendar visible in its current state. */
    public void showCalendarView() {
        if (calendarView != null) {
            calendarView.setVisibility(VISIBLE);
            calendarView.showMonth(expand);
        }
    }

    public boolean isExpand() {
        return expand;
    }

    /** Shows only the selected day's week. */
    public void shrinkCalendar() {
        // Shrinking is always allowed. A week-only calendar already shows its week.
        expand = false;
        if (calendarView != null) {
            calendarView.showMonth(false);
        }
    }

    /** Shows the whole month. */
    public void expandCalendar() {
        // Without a month view, expand stays false, so isExpand keeps matching what is shown.
        if (calendarView != null && calendarView.hasMonthView()) {
            expand = true;
            calendarView.showMonth(true);
        }
    }
}
