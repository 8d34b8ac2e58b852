package com.dravitro.baselibrary.util;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The "how long ago" texts that comment, post and notification lists show for the server's
 * times, and the once-a-day rule that the club screens keep in the app's preferences.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeUtilsTest {

    /**
     * Formats a time that lies amount units of field before now in format4, the text form
     * getFriendlyTimeSpanByNow reads.
     */
    private static String ago(int field, int amount) {
        Calendar time = Calendar.getInstance();
        time.add(field, -amount);
        return TimeUtils.millis2String(time.getTimeInMillis(), TimeUtils.format4);
    }

    @Test
    public void listTimesReadAsHowLongAgo() {
        // 20 seconds ago reads as just now; 5 minutes ago reads as the minute count.
        assertEquals("刚刚", TimeUtils.getFriendlyTimeSpanByNow(ago(Calendar.SECOND, 20)));
        assertEquals("5分钟前", TimeUtils.getFriendlyTimeSpanByNow(ago(Calendar.MINUTE, 5)));

        // The clock time is fixed at 08:30, so the expected text does not depend on when the test
        // runs.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        yesterday.set(Calendar.HOUR_OF_DAY, 8);
        yesterday.set(Calendar.MINUTE, 30);
        assertEquals("昨天 08:30", TimeUtils.getFriendlyTimeSpanByNow(
                TimeUtils.millis2String(yesterday.getTimeInMillis(), TimeUtils.format4)));

        // March 2 of last year shows as a full date. The year is taken from the same time, so the
        // test holds in any year.
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        lastYear.set(Calendar.MONTH, Calendar.MARCH);
        lastYear.set(Calendar.DAY_OF_MONTH, 2);
        assertEquals(TimeUtils.millis2String(lastYear.getTimeInMillis(), "yyyy") + "-03-02",
                TimeUtils.getFriendlyTimeSpanByNow(TimeUtils.millis2String(lastYear.getTimeInMillis(), TimeUtils.format4)));

        // A time the server wrote in another form is shown as it came.
        assertEquals("2019/05/01", TimeUtils.getFriendlyTimeSpanByNow("2019/05/01"));
    }

    @Test
    public void clubBadgeShowsOncePerDay() {
        Application app = RuntimeEnvironment.getApplication();
        // The first call for a key on a day answers true and records the day; the second call that
        // day answers false.
        assertTrue(TimeUtils.isTodayFirstShow(app, "club42"));
        assertFalse(TimeUtils.isTodayFirstShow(app, "club42"));

        // Another screen stored yesterday's date for the club (as the club page does), so the
        // badge shows again today.
        SPUtils.getInstance(app).putString("club42", ago(Calendar.DAY_OF_MONTH, 1).substring(0, 10));
        // A stored date other than today's makes the badge show again.
        assertTrue(TimeUtils.isTodayFirstShow(app, "club42"));
    }
}
