/*
 * Shows either a whole month or the selected day's week. It builds both views by reflection from
 * class names given in the layout and switches between them by visibility. The views call back
 * into it with taps and long presses. Each tap is checked against an optional date range and an
 * intercept listener before select() stores the day. Select then tells the year, month, week and
 * selection listeners, in that order, and redraws. Scheme objects are looked up by the day's
 * toString(). They replace the plain day in whatever is passed to listeners, but never in the
 * stored selection.
 */
package com.dravitro.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A calendar that shows the month of the selected day ({@link MonthView}) or only its week
 * ({@link WeekView}); the layout names the drawing classes in the attributes
 * {@code app:month_view} and {@code app:week_view} (full class names; a view with only a week
 * view always shows the week). Days can carry schemes (extra data the views draw), a range limits
 * the days that can be chosen, and listeners hear selections, long presses and month, year and
 * week changes.
 */
public class CalendarView extends FrameLayout {

    /**
     * The namespace of app: attributes, which is how month_view and week_view are read from the
     * layout.
     */
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnWeekChangeListener {
        void onWeekChange(List<Calendar> weekCalendars);
    }

    public interface OnYearViewChangeListener {
        void onYearViewChange(boolean isClose);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarLongClickListener {
        void onCalendarLongClickOutOfRange(Calendar calendar);

        void onCalendarLongClick(Calendar calendar);
    }

    /** Lets a screen refuse the selection of some days. */
    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    private final MonthView monthView;
    private final WeekView weekView;
    /**
     * The row height in pixels for 84dp, rounded to nearest. At density 2.0 it is 168.5, stored as
     * 168.
     */
    private final int itemHeight;
    private Calendar selected;
    private Calendar minDay;
    private Calendar maxDay;
    /**
     * Scheme days keyed by Calendar.toString(); the key must match the day's own toString() for a
     * lookup to hit.
     */
    private Map<String, Calendar> schemes = new HashMap<>();
    /**
     * True only while a month view exists and is visible; otherwise the week view is the one on
     * screen.
     */
    private boolean showingMonth;

    private OnYearChangeListener yearChangeListener;
    private OnMonthChangeListener monthChangeListener;
    private OnWeekChangeListener weekChangeListener;
    private OnYearViewChangeListener yearViewChangeListener;
    private OnCalendarSelectListener selectListener;
    private OnCalendarLongClickListener longClickListener;
    private boolean preventLongPressedSelected;
    private OnCalendarInterceptListener interceptListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemHeight = (int) (84 * getResources().getDisplayMetrics().density + 0.5f);
        // The selection starts at today's date from the device clock.
        selected = Calendar.of(java.util.Calendar.getInstance());
        // With no attributes neither view exists, and the calendar shows nothing.
        monthView = attrs == null ? null : (MonthView) create(context, attrs.getAttributeValue(APP_NS, "month_view"));
        weekView = attrs == null ? null : (WeekView) create(context, attrs.getAttributeValue(APP_NS, "week_view"));
        for (BaseView view : new BaseView[]{monthView, weekView}) {
            if (view != null) {
                // The back reference is set before the view is added, so the view can reach this
                // calendar as soon as it is attached.
                view.calendarView = this;
                addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
        // The month is shown by default when there is one; with only a week view this shows the
        // week.
        showMonth(monthView != null);
    }

    private static BaseView create(Context context, String className) {
        if (className == null || className.isEmpty()) {
            return null;
        }
        try {
            // The class needs a public constructor taking a single Context. A missing class or
            // constructor, or a class that is not a BaseView, becomes an IllegalArgumentException
            // naming the class.
            Constructor<?> constructor = Class.forName(className).getConstructor(Context.class);
            return (BaseView) constructor.newInstance(context);
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalArgumentException("calendar view class " + className, e);
        }
    }

    // ------------------------------------------------------------------ used by the views and layout

    int itemHeight() {
        return itemHeight;
    }

    Calendar selected() {
        return selected;
    }

    boolean hasMonthView() {
        return monthView != null;
    }

    /** Shows the whole month (true) or only the selected day's week. */
    void showMonth(boolean month) {
        // A request for the month is ignored when there is no month view.
        showingMonth = month && monthView != null;
        if (monthView != null) {
            monthView.setVisibility(showingMonth ? VISIBLE : GONE);
        }
        if (weekView != null) {
            weekView.setVisibility(showingMonth ? GONE : VISIBLE);
        }
        // Switching to the week reports its days at once, with scheme data, to the week listener.
        if (!showingMonth && weekChangeListener != null && weekView != null) {
            weekChangeListener.onWeekChange(withSchemes(weekView.days()));
        }
    }

    /** The day with its scheme, when one was set for it. */
    Calendar withScheme(Calendar day) {
        Calendar scheme = schemes.get(day.toString());
        return scheme != null ? scheme : day;
    }

    private List<Calendar> withSchemes(List<Calendar> days) {
        List<Calendar> result = new ArrayList<>();
        for (Calendar day : days) {
            // Null entries in the week's days are skipped, so listeners get only real days.
            if (day != null) {
                result.add(withScheme(day));
            }
        }
        return result;
    }

    boolean isInRange(Calendar day) {
        // Days are compared by toNumber(). A missing bound leaves that side open, and both bounds
        // are inclusive.
        int number = day.toNumber();
        return (minDay == null || number >= minDay.toNumber()) && (maxDay == null || number <= maxDay.toNumber());
    }

    void onDayClick(Calendar day) {
        Calendar shown = withScheme(day);
        // The range test uses the plain day, while listeners get the scheme version.
        if (!isInRange(day)) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(shown);
            }
            return;
        }
        // An intercepting listener fully replaces the selection: the day is reported as refused
        // and nothing changes.
        if (interceptListener != null && interceptListener.onCalendarIntercept(shown)) {
            interceptListener.onCalendarInterceptClick(shown, true);
            return;
        }
        select(day, true);
    }

    void onDayLongClick(Calendar day) {
        Calendar shown = withScheme(day);
        if (!isInRange(day)) {
            if (longClickListener != null) {
                longClickListener.onCalendarLongClickOutOfRange(shown);
            }
            return;
        }
        // The long-press listener hears every in-range long press, even one that is then
        // intercepted or not selected.
        if (longClickListener != null) {
            longClickListener.onCalendarLongClick(shown);
        }
        if (!preventLongPressedSelected) {
            if (interceptListener != null && interceptListener.onCalendarIntercept(shown)) {
                interceptListener.onCalendarInterceptClick(shown, true);
                return;
            }
            select(day, true);
        }
    }

    private void select(Calendar day, boolean isClick) {
        Calendar old = selected;
        // A fresh date-only copy is stored, so the selection never holds a scheme object; schemes
        // are reapplied when reporting.
        selected = Calendar.of(day.getYear(), day.getMonth(), day.getDay());
        if (old.getYear() != selected.getYear() && yearChangeListener != null) {
            yearChangeListener.onYearChange(selected.getYear());
        }
        if ((old.getYear() != selected.getYear() || old.getMonth() != selected.getMonth()) && monthChangeListener != null) {
            monthChangeListener.onMonthChange(selected.getYear(), selected.getMonth());
        }
        // A week change is reported only in week mode, and only when the week view's first day
        // differs from the Sunday of the old selection's week.
        if (!showingMonth && weekView != null && weekChangeListener != null
                && !weekView.days().get(0).isSameDay(weekStart(old))) {
            weekChangeListener.onWeekChange(withSchemes(weekView.days()));
        }
        if (monthView != null) {
            // The month view is measured again, not only redrawn, after the selection moves.
            monthView.requestLayout();
            monthView.invalidate();
        }
        if (weekView != null) {
            weekView.invalidate();
        }
        // The selection listener is told last, after all change listeners and redraws.
        if (selectListener != null) {
            selectListener.onCalendarSelect(withScheme(selected), isClick);
        }
    }

    private static Calendar weekStart(Calendar day) {
        java.util.Calendar date = day.toJava();
        // Steps back to Sunday. A Wednesday (DAY_OF_WEEK 4) moves by 1 − 4 = −3 days, and a Sunday
        // does not move.
        date.add(java.util.Calendar.DAY_OF_MONTH, java.util.Calendar.SUNDAY - date.get(java.util.Calendar.DAY_OF_WEEK));
        return Calendar.of(date);
    }

    // ------------------------------------------------------------------ API of the screens

    public int getCurYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        // java.util.Calendar months count from 0, so one is added to give 1..12.
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    /** Selects today and shows its month or week. */
    public void scrollToCurrent() {
        // Selecting today counts as not a click, so isClick is false for the listener.
        select(Calendar.of(java.util.Calendar.getInstance()), false);
    }

    /** Only days from the first to the second date (inclusive) can be chosen. */
    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        // No order check is made; when the first date lies after the second, no day is in range.
        this.minDay = Calendar.of(minYear, minMonth, minDay);
        this.maxDay = Calendar.of(maxYear, maxMonth, maxDay);
        invalidateViews();
    }

    /** The days with schemes, each under its {@link Calendar#toString()}. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        // The map is copied, so later changes to the caller's map are not seen, and null clears
        // all schemes.
        schemes = schemeDates == null ? new HashMap<String, Calendar>() : new HashMap<>(schemeDates);
        invalidateViews();
    }

    private void invalidateViews() {
        if (monthView != null) {
            monthView.invalidate();
        }
        if (weekView != null) {
            weekView.invalidate();
        }
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        this.yearChangeListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.monthChangeListener = listener;
    }

    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
        this.weekChangeListener = listener;
    }

    /** This calendar has no year view, so the listener is kept but never called. */
    public void setOnYearViewChangeListener(OnYearViewChangeListener listener) {
        this.yearViewChangeListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.selectListener = listener;
    }

    /** @param preventLongPressedSelected true: a long press does not select the day */
    public void setOnCalendarLongClickListener(OnCalendarLongClickListener listener, boolean preventLongPressedSelected) {
        this.longClickListener = listener;
        // The flag is stored with the listener, so setting a listener always sets the flag too.
        this.preventLongPressedSelected = preventLongPressedSelected;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        this.interceptListener = listener;
    }
}
