/*
 * Draws seven weekday names above the dates of the week holding the selected day, with each week
 * starting on Sunday. The start and end bounds limit the days that can be chosen; a null bound
 * leaves that side open. Every selection passes through select, which stores the day, derives
 * weekStart, redraws and tells the listener. Taps need weekStart and swipes need selected, so
 * nothing can be touched until a first day is set, for instance through onClickCurrentWeek. A tap
 * maps its x position to one of seven columns, and a mostly horizontal fling moves the selection
 * one week forward or back, clamped to the interval.
 */
package com.dravitro.baselibrary.widget.date.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.dravitro.baselibrary.widget.date.entity.NDate;
import com.dravitro.baselibrary.widget.date.listener.OnWeekSelectListener;
import com.dravitro.baselibrary.widget.date.utils.Util;

import org.joda.time.LocalDate;

/**
 * One week (Sunday to Saturday) of days with their weekday names. Days inside the date interval
 * can be tapped; a swipe shows the week before or after (as far as the interval reaches) and
 * selects the same weekday there. The selected day is ringed, and each choice is reported.
 */
public class WeekCalendar extends View {

    /**
     * Index 0 is Sunday, which matches column 0 beginning at weekStart.
     */
    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private LocalDate start;
    private LocalDate end;
    private LocalDate weekStart;
    private LocalDate selected;
    private OnWeekSelectListener listener;

    public WeekCalendar(Context context) {
        this(context, null);
    }

    public WeekCalendar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeekCalendar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setTextAlign(Paint.Align.CENTER);
        selectPaint.setColor(Color.parseColor("#FF8A00"));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on the down event makes the view keep receiving the rest of the
                // gesture, which the detector needs to report taps and flings.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Without a selection there is no week to map the tap onto, and a zero width would
                // make the cell width zero.
                if (weekStart == null || getWidth() == 0) {
                    return false;
                }
                // With a width of 700 each cell is 100 px, so a tap at x = 250 falls in column 2,
                // weekStart plus two days (Tuesday). The clamp to 0..6 covers touches at the far
                // edge.
                int column = (int) (e.getX() / (getWidth() / 7f));
                LocalDate day = weekStart.plusDays(Math.max(0, Math.min(6, column)));
                // Days outside the interval ignore the tap, but the event is still consumed.
                if (inRange(day)) {
                    select(day, false);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Flings that are more vertical than horizontal are not handled here.
                if (selected == null || Math.abs(velocityX) < Math.abs(velocityY)) {
                    return false;
                }
                // A fling to the left (negative velocity) moves to the next week and one to the
                // right moves to the previous week, keeping the same weekday.
                LocalDate target = selected.plusWeeks(velocityX < 0 ? 1 : -1);
                // Clamping can land on start or end instead of the same weekday. If the selection
                // already sits at that bound, the target equals it and nothing is reported.
                target = clamp(target);
                if (!target.equals(selected)) {
                    select(target, true);
                }
                return true;
            }
        });
    }

    public void setOnWeekSelectListener(OnWeekSelectListener listener) {
        this.listener = listener;
    }

    /** The days that can be chosen, "yyyy-MM-dd" to "yyyy-MM-dd". */
    public void setDateInterval(String startDate, String endDate) {
        // Joda parses ISO "yyyy-MM-dd" text and throws on a malformed string.
        start = LocalDate.parse(startDate);
        end = LocalDate.parse(endDate);
        // If the bounds arrive in reverse order they are swapped, so start is never after end.
        if (end.isBefore(start)) {
            LocalDate swap = start;
            start = end;
            end = swap;
        }
        // Only redraws the view; an existing selection is left as it is.
        invalidate();
    }

    /** Shows the week of the day and selects the day (kept inside the interval). */
    public void onClickCurrentWeek(LocalDate date) {
        select(clamp(date), false);
    }

    private LocalDate clamp(LocalDate date) {
        // A null bound places no limit on that side.
        if (start != null && date.isBefore(start)) {
            return start;
        }
        if (end != null && date.isAfter(end)) {
            return end;
        }
        return date;
    }

    private boolean inRange(LocalDate day) {
        return (start == null || !day.isBefore(start)) && (end == null || !day.isAfter(end));
    }

    private void select(LocalDate day, boolean scrolling) {
        // Every selection also recomputes weekStart, so the shown week always holds the selected
        // day. For example, a Wednesday (3) steps back three days to Sunday, and a Sunday (7 % 7 =
        // 0) is its own week start.
        selected = day;
        // joda's day of week runs 1 (Monday) to 7 (Sunday); the week here starts on Sunday.
        weekStart = day.minusDays(day.getDayOfWeek() % 7);
        invalidate();
        if (listener != null) {
            // The second argument is true only when the day came from onFling.
            listener.onWeekSelect(new NDate(day), scrolling);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector gets the event first, and super handles it only when the detector returns
        // false.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default height is 64 dp, fitted to the parent's limit.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(Util.dp2px(getContext(), 64), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / 7f;
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < 7; i++) {
            float cx = cell * i + cell / 2;
            // The size and colour are set again in every cell because one paint draws both the
            // names and the dates.
            textPaint.setTextSize(12 * density);
            textPaint.setColor(Color.parseColor("#999999"));
            canvas.drawText(WEEK_NAMES[i], cx, getHeight() * 0.3f, textPaint);
            // Until a day has been selected, only the weekday names are drawn.
            if (weekStart == null) {
                continue;
            }
            LocalDate day = weekStart.plusDays(i);
            float cy = getHeight() * 0.68f;
            boolean isSelected = day.equals(selected);
            if (isSelected) {
                canvas.drawCircle(cx, cy, 14 * density, selectPaint);
            }
            textPaint.setTextSize(15 * density);
            // The selected day is white on the orange circle, days inside the interval are dark,
            // and days outside it are light grey.
            textPaint.setColor(isSelected ? Color.WHITE : (inRange(day) ? Color.parseColor("#333333") : Color.parseColor("#CCCCCC")));
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // Centres the number vertically on cy, the same point as the circle.
            canvas.drawText(String.valueOf(day.getDayOfMonth()), cx, cy - (metrics.ascent + metrics.descent) / 2, textPaint);
        }
    }
}
