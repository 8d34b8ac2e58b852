/*
 * Static helpers that turn instants, epoch millisecond or second counts and date strings into
 * display text, parse date strings back into Date or millisecond values, and test elapsed time
 * against limits. Most methods build a new SimpleDateFormat or Calendar on each call and read the
 * clock themselves, so results depend on the default time zone and the moment of the call. The
 * shared defaultFormat field, with pattern yyyy-MM-dd HH:mm:ss, is used by format(Date),
 * formatDate, getTFormatString, compareMessageTime, compareAsyTime and formatHour. On a failed
 * parse some methods print the stack trace and return a fallback, while others declare
 * ParseException and pass it to the caller.
 */
package com.dravitro.baselibrary.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import singapore.alpha.wzb.tlibrary.utils.StringUtils;

/**
 * 时间运算的类
 */
public class DateUtil {

	private static final String TAG = "DateUtil";
	

	/**
	 * Private, so the class cannot be instantiated from outside and is used only through its
	 * static methods.
	 */
	private DateUtil() {

	}

	/**
	 * 获取系统当前date
	 * 
	 * @param pattern
	 * @return
	 */
	public static String getSystemDate(String pattern) {

		// The pattern goes straight to SimpleDateFormat, so an invalid pattern throws
		// IllegalArgumentException here; nothing catches it.
		SimpleDateFormat sdf = new SimpleDateFormat(pattern,Locale.getDefault());
		Date date = new Date(System.currentTimeMillis());
		return sdf.format(date);
	}

	/**
	 * 获取当前年份
	 * 
	 * @return
	 */
	public static int getYear() {

		// Year in the default time zone; getYears counts down from this value.
		Calendar c = Calendar.getInstance(Locale.getDefault());
		return c.get(Calendar.YEAR);
	}

	/**
	 * 获取日
	 * 
	 * @param millSecond
	 * @return
	 */
	public static int getDay(long millSecond) {

		// Pattern "d" gives the day of month without padding, 1 to 31, so Integer.valueOf can
		// parse it directly; if parsing fails the trace is printed and 0 is returned.
		String format = "d";
		SimpleDateFormat sdf = new SimpleDateFormat(format,Locale.getDefault());
		Date date = new Date(millSecond);
		String result = sdf.format(date);
		int time = 0;
		try {
			time = Integer.valueOf(result);
		} catch (Exception e) {
			 e.printStackTrace();
		}

		return time;
	}

	/**
	 * 比较两个时间秒数是否在同一天
	 * 
	 * @param oldSecond
	 * @param newSecond
	 * @return
	 */
	public static boolean isSameDay(long oldSecond, long newSecond) {

		// Both arguments are taken as seconds and compared by local calendar date.
		Calendar oldCal = Calendar.getInstance();
		oldCal.setTimeInMillis(oldSecond * 1000L);
		Calendar newCal = Calendar.getInstance();
		newCal.setTimeInMillis(newSecond * 1000L);
		// YEAR and DAY_OF_YEAR must both match because DAY_OF_YEAR repeats every year; 1 January
		// of two different years both have day 1.
		return oldCal.get(Calendar.YEAR) == newCal.get(Calendar.YEAR)
				&& oldCal.get(Calendar.DAY_OF_YEAR) == newCal.get(Calendar.DAY_OF_YEAR);
		
	}

	/**
	 * 
	 * @param year_span
	 *            几年内
	 * @param limit_start_year
	 *            几年以来
	 * @return
	 */
	public static List<Integer> getYears(int year_span, int limit_start_year) {

		List<Integer> datas = new ArrayList<Integer>();

		int year = getYear();

		// Years are added from the current one downwards, so the list is in descending order. With
		// year_span 5 and limit_start_year two years before now, only now, now-1 and now-2 pass
		// the check. A year_span of zero or less gives an empty list.
		for (int i = 0; i < year_span; i++) {
			int limit = year - i;
			if (limit >= limit_start_year) {
				datas.add(year - i);
			}
		}

		return datas;
	}

	/**
	 * 获取昨天的日期
	 * 
	 * @param pattern
	 * @return
	 */
	public static String getYesterdayDate(String pattern) {

		SimpleDateFormat sdf = new SimpleDateFormat(pattern,Locale.getDefault());
		Calendar cal = Calendar.getInstance(Locale.getDefault());
		// On the 1st this sets day 0, and the lenient Calendar rolls it to the last day of the
		// previous month, or of the previous year in January. The time of day stays at the current
		// time.
		int day = cal.get(Calendar.DAY_OF_MONTH) - 1;
		cal.set(Calendar.DAY_OF_MONTH, day);

		return sdf.format(cal.getTime());
	}

	/**
	 * 日期格式改变
	 * 
	 * @param date
	 * @param OldPattern
	 * @param NewPattern
	 * @return
	 */
	public static String changeFormat(String date, String OldPattern,
			String NewPattern) {

		SimpleDateFormat sdf = new SimpleDateFormat(OldPattern,Locale.getDefault());
		SimpleDateFormat newsdf = new SimpleDateFormat(NewPattern,Locale.getDefault());
		try {
			// If parsing fails, the catch leaves date unassigned, so the caller gets the original
			// text back unchanged rather than null.
			Date dateTime = sdf.parse(date);
			date = newsdf.format(dateTime);
		} catch (ParseException e) {

			e.printStackTrace();
		}
		return date;

	}

	
	/**
	 * 格式化
	 * 
	 * @param format
	 * @param str
	 * @return
	 */
	public static String format(String format, String str) 
	{

		SimpleDateFormat sdf = new SimpleDateFormat(format,Locale.getDefault());
		String pdate = "";
		try 
		{
			// str must be epoch milliseconds written in decimal. Long.valueOf throws
			// NumberFormatException for any other text, null included; the exception is caught and
			// the result is an empty string.
			pdate = sdf.format(new Date(Long.valueOf(str)));
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return pdate;

	}
	
	public static final String DATE_FORMAT_YY_MM_DD="yy-MM-dd";
	public static final String DATE_FORMAT_MM_SS="yyyy-MM-dd HH:mm:ss";
	public static final String DATE_FORMAT_MM_DD="MM月dd日";
	/**
	 * One instance, reused by every method that reads defaultFormat.
	 */
	private static SimpleDateFormat defaultFormat = new SimpleDateFormat(DATE_FORMAT_MM_SS,Locale.getDefault());
	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one, because Calendar numbers Sunday 1 through
	 * Saturday 7.
	 */
	public static String[] WEEK= {"星期日","星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
	public static final int WEEKDAYS = 7;


	/**
	 * 格式化日期
	 * @return
	 */
	public static String format(Date time) {
		String date = null;
		try {
			// Any exception, such as a null time, is swallowed and null is returned.
			date = defaultFormat.format(time);

		} catch (Exception e) {
		}
		return date;
	}

	/**
	 * 格式化日期
	 * @return
	 */
	public static Date formatDate(String datetime) {
		Date date = null;
		// The if has no braces and governs the whole try, so an input that StringUtils.isEmpty
		// rejects, or text that does not parse, gives null.
		if(!StringUtils.isEmpty(datetime))
		try 
		{
			date = defaultFormat.parse(datetime);
		} 
		catch (ParseException e) 
		{
			e.printStackTrace();
		}
		return date;
	}


	/**
	 * 计算title
	 * @param tTime
	 * @return
	 */
	public static String getTimeDiffDesc(Date tTime) 
	{
		if (tTime == null) 
		{
			return null;
		}
		Calendar oCal = Calendar.getInstance();
		Date SystemTime = new Date();
		oCal.setTime(SystemTime);

		Calendar tCal = Calendar.getInstance();
		tCal.setTime(tTime);

		String[] weekDays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
		// Sunday is 1 in Calendar, so subtracting one maps Sunday to index 0 of weekDays.
		int w = tCal.get(Calendar.DAY_OF_WEEK) - 1;
		if (w < 0) {
			w = 0;
		}

		// todayDate is now with hour, minute and second set to zero. Its milliseconds are left as
		// they were, so the boundary sits a few hundred milliseconds past midnight.
		Calendar todayDate = Calendar.getInstance();
		Calendar todayHour = Calendar.getInstance();
		todayDate.set(Calendar.YEAR, todayHour.get(Calendar.YEAR));
		todayDate.set(Calendar.MONTH, todayHour.get(Calendar.MONTH));
		todayDate.set(Calendar.DAY_OF_MONTH, todayHour.get(Calendar.DATE));
		todayDate.set(Calendar.HOUR_OF_DAY, 0);
		todayDate.set(Calendar.MINUTE, 0);
		todayDate.set(Calendar.SECOND, 0);
		// yesterdayDate and weekDate are the starts of the day one day and seven days before now;
		// together with todayDate they bound four bands: today, yesterday, the past week, and
		// older.
		Calendar yesterdayDate = Calendar.getInstance();
		yesterdayDate.setTime(SystemTime);
		yesterdayDate.add(Calendar.DATE, -1);
		yesterdayDate.set(Calendar.HOUR_OF_DAY, 0);
		yesterdayDate.set(Calendar.MINUTE, 0);
		yesterdayDate.set(Calendar.SECOND, 0);
		Calendar weekDate = Calendar.getInstance();
		weekDate.setTime(SystemTime);
		weekDate.add(Calendar.DATE, -7);
		weekDate.set(Calendar.HOUR_OF_DAY, 0);
		weekDate.set(Calendar.MINUTE, 0);
		weekDate.set(Calendar.SECOND, 0);

		int month = tCal.get(Calendar.MONTH);
		int day = tCal.get(Calendar.DAY_OF_MONTH);
		int hour = tCal.get(Calendar.HOUR_OF_DAY);
		int minute = tCal.get(Calendar.MINUTE);
		String time = "";

		String h = "", m = "";
		// h pads the hour only in the 凌晨 and 上午 branches. m pads minutes in every branch, so 3:07
		// gives "凌晨 03:07".
		if (hour < 10)
			h = "0";
		if (minute < 10)
			m = "0";

		// Only the lower bound is checked, so a time later than now is also labelled as today.
		boolean isTodayTime = tCal.after(todayDate);
		if (isTodayTime) {

			// Hours 0-5 give 凌晨, 6-11 give 上午, and hour 12 gives 下午 12 unchanged. Hours 13-18 give
			// 下午 with 12 subtracted and 19-23 give 晚上 with 12 subtracted: 14:05 becomes "下午 2:05"
			// and 21:30 becomes "晚上 9:30".
			if (hour < 6) {
				time = "凌晨 " + h + hour + ":" + m + minute;
			} else if (hour < 12) {
				time = "上午 " + h + hour + ":" + m + minute;
			} else if (hour < 13) {
				time = "下午 " + hour + ":" + m + minute;
			} else if (hour < 19) {
				time = "下午 " + (hour - 12) + ":" + m + minute;
			} else {
				time = "晚上 " + (hour - 12) + ":" + m + minute;
			}

		} else {
			// before and after are strict, so a time exactly equal to yesterdayDate fails both
			// this test and the week test and ends up in the month/day branch.
			boolean isYesTimetime = tCal.before(todayDate)
					&& tCal.after(yesterdayDate);
			if (isYesTimetime) {

				if (hour < 6) {
					time = "昨天 " + "凌晨 " + h + hour + ":" + m + minute;
				} else if (hour < 12) {
					time = "昨天上午 " + h + hour + ":" + m + minute;
				} else if (hour < 13) {

					time = "昨天 " + "下午 " + hour + ":" + m + minute;
				} else if (hour < 19) {
					time = "昨天 " + "下午 " + (hour - 12) + ":" + m + minute;
				} else {
					time = "昨天 " + "晚上 " + (hour - 12) + ":" + m + minute;
				}

			} else {

				boolean isWeekTime = tCal.before(yesterdayDate)
						&& tCal.after(weekDate);

				if (isWeekTime) {
					if (hour < 6) {
						time = weekDays[w] + " 凌晨 " + h + hour + ":" + m
								+ minute;
					} else if (hour < 12) {
						time = weekDays[w] + " 上午 " + h + hour + ":" + m
								+ minute;
					} else if (hour < 13) {
						time = weekDays[w] + " 下午 " + hour + ":" + m + minute;
					} else if (hour < 19) {
						time = weekDays[w] + " 下午 " + (hour - 12) + ":" + m
								+ minute;
					} else {
						time = weekDays[w] + " 晚上 " + (hour - 12) + ":" + m
								+ minute;
					}
				} else {
					if (hour < 6) {
						// month + 1 is added as integers before the string join because evaluation
						// runs left to right, so MONTH 2 prints as "3月".
						time = month + 1 + "月" + day + "日" + " 凌晨 " + h + hour
								+ ":" + m + minute;
					} else if (hour < 12) {
						time = month + 1 + "月" + day + "日" + " 上午 " + h + hour
								+ ":" + m + minute;
					} else if (hour < 13) {
						time = month + 1 + "月" + day + "日" + " 下午 " + hour + ":"
								+ m + minute;
					} else if (hour < 19) {
						time = month + 1 + "月" + day + "日" + " 下午 " + (hour - 12)
								+ ":" + m + minute;
					} else {
						time = month + 1 + "月" + day + "日" + " 晚上 " + (hour - 12)
								+ ":" + m + minute;
					}

				}
			}

		}
		return time;
	}


	/**
	 * 计算显示时间：今天显示 时:分，否则显示 年-月-日
	 * @param time
	 * @return
	 */
	public static String getTimeDisplay(Date time) {
		String timestr = null;
		if (time == null) {
			return null;
		}
		Calendar oCal = Calendar.getInstance();
		Date SystemTime = new Date();
		oCal.setTime(SystemTime);

		Calendar tCal = Calendar.getInstance();
		tCal.setTime(time);

		Calendar now = Calendar.getInstance();
		Calendar CurDate = Calendar.getInstance();
		CurDate.set(Calendar.YEAR, now.get(Calendar.YEAR));
		CurDate.set(Calendar.MONTH, now.get(Calendar.MONTH));
		CurDate.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DATE));
		CurDate.set(Calendar.HOUR_OF_DAY, 0);
		CurDate.set(Calendar.MINUTE, 0);
		CurDate.set(Calendar.SECOND, 0);

		int year = tCal.get(Calendar.YEAR);
		int month = tCal.get(Calendar.MONTH);
		int day = tCal.get(Calendar.DAY_OF_MONTH);
		String hour = "";
		String minute = "";

		// Today gives zero-padded HH:mm; any earlier day gives a two-digit yy-MM-dd, with the year
		// computed by subtracting 2000 rather than by formatting.
		boolean isCurDate = tCal.after(CurDate);
		if (isCurDate) {
			hour = tCal.get(Calendar.HOUR_OF_DAY) > 9 ? "" : "0";
			hour += tCal.get(Calendar.HOUR_OF_DAY);
			minute = tCal.get(Calendar.MINUTE) > 9 ? "" : "0";
			minute += tCal.get(Calendar.MINUTE);

			timestr = hour + ":" + minute;
		} else {
			// Calendar months are zero-based, so one is added before padding.
			month += 1;
			year -= 2000;
			timestr = year + "-" + (month > 9 ? "" : "0") + month + "-"
					+ (day > 9 ? "" : "0") + day;
		}
		return timestr;
	}
	
	
	/**
	 * 毫秒格式化为 分:秒
	 * @param record
	 * @return
	 */
	public static String formatTime(long record) {

		// The input is milliseconds. Minutes are the total minutes and are neither capped nor
		// padded: 125000 gives "2:05" and 3725000 gives "62:05".
		int seconds = (int)(record / 1000) % 60;
		int minutes = (int)(record / 1000) / 60;

		String finalTimerString = "";
		String secondsString = "";

		// Prepending 0 to seconds if it is one digit
		if (seconds < 10) {
			secondsString = "0" + seconds;
		} else {
			secondsString = "" + seconds;
		}

		finalTimerString = finalTimerString + minutes + ":" + secondsString;

		// return timer string
		return finalTimerString;
	}

	public static String lengthTime(long record) {

		int minutes = (int)(record / 1000) / 60;
		String minuteStr = "" + minutes;
		if (minutes < 10) {
			minuteStr = "0" + minutes;
		}
		// The milliseconds decide rounding: 500 or more adds one second. 65600 ms gives minutes
		// "01", seconds 5 rounded up to 6, and the result "01:06".
		int millisecond = (int)record % 1000;

		int seconds = (int)(record / 1000) % 60;
		if (millisecond >= 500) {
			seconds = (seconds + 1);
		}

		String secondsString = "" + seconds;
		if (seconds < 10) {
			secondsString = "0" + seconds;
		}

		String finalTimerString = minuteStr + ":" + secondsString;

		return finalTimerString;
	}

	/**
	 * Function to convert seconds to Timer Format Minutes:Seconds
	 * 音频格式化时间
	 * */
	public static String secondsToTimer(int totalSeconds) {
		String finalTimerString = "";
		String secondsString = "";
		if (totalSeconds >= 0) {
			// 75 gives "01:15" and 3600 gives "60:00", since minutes are not wrapped into hours.
			int seconds = totalSeconds % 60;
			int minutes = totalSeconds / 60;
			// Prepending 0 to minutes if it is one digit
			if (minutes < 10) {
				finalTimerString = finalTimerString + "0";
			}

			// Prepending 0 to seconds if it is one digit
			if (seconds < 10) {
				secondsString = "0" + seconds;
			} else {
				secondsString = "" + seconds;
			}

			finalTimerString = finalTimerString + minutes;

			finalTimerString = finalTimerString + ":";
			// Appending seconds to string
			finalTimerString = finalTimerString + secondsString;

			// return timer string
		} else {
			// A negative input returns this fixed text, which has a one-digit minute field unlike
			// the padded output above.
			return "0:00";
		}
		return finalTimerString;
	}

	/**
	 * 格式化时间
	 * 
	 * @param miliis
	 * @return
	 */
	public static String millisecondsToTimer(long miliis) {
		// Hours appear only when greater than zero and are unpadded, while minutes and seconds are
		// always two digits: 3725000 gives "1:02:05" and 125000 gives "02:05".
		int hours = (int) (miliis / (1000 * 60 * 60));
		int minutes = (int) (miliis % (1000 * 60 * 60)) / (1000 * 60);
		int seconds = (int) ((miliis % (1000 * 60 * 60)) % (1000 * 60) / 1000);
		String time = "";

		if (hours > 0) {
			time = hours + ":";
		}

		if (minutes < 10) {
			time += "0" + minutes;
		} else {
			time += minutes;
		}

		if (seconds < 10) {
			time += ":0" + seconds;
		} else {
			time += ":" + seconds;
		}

		return time;
	}

	/**
	 * 转换时间格式
	 * 
	 * @param time
	 * @return yyyy-MM-dd
	 */
	public static String parseTimeUS(String time) {
		String result = "";
		// The pattern matches the text of Date.toString(). Locale.US lets English day and month
		// names parse whatever the device locale is; any failure leaves the empty string.
		SimpleDateFormat formatter = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.US);
		try {
			Date date = formatter.parse(time);
			SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");
			result = formatter2.format(date);
		} catch (Exception e) {
		}
		return result;
	}

	public static String getTFormatString(String date_str) {
		// The quoted OT must appear literally between the date and the time, with milliseconds
		// after a space. The output uses defaultFormat, which drops the milliseconds; a parse
		// failure returns "".
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'OT'HH:mm:ss SSS", Locale.getDefault());
		String stime = "";
		try {
			Date date = formatter.parse(date_str);
			stime = defaultFormat.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return stime;
	}

	/**
	 * 转换时间格式
	 * 
	 * @param time
	 * @return yyyy-MM-dd
	 */
	public static String parseTime(String time) {
		String result = "";
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		try {

			// Keeps only the date part; any exception leaves the empty string.
			Date date = formatter.parse(time);
			SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			result = formatter2.format(date);

		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 将长整型数字转换为日期格式的字符串
	 * @param i
	 * @return
	 */
	public static String transferLongToDate(Long i) {
		String result = "";
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm:ss");
        // new Date(i) unboxes the Long, so a null argument throws NullPointerException. The output
        // has no year.
        Date date = new Date(i);  
        result=formatter.format(date);
		return result;
	}


	/**
	 * 获取日期对应的星期
	 * 
	 * @param date
	 * @return
	 */
	public static String dateToWeek(Date date) {
		Calendar cal = Calendar.getInstance(); // 获得一个日历
		cal.setTime(date);

		// A value outside 1 to 7 gives null instead of an index out of bounds.
		int fakeweekday = cal.get(Calendar.DAY_OF_WEEK);
		String result = "";
		if (fakeweekday < 1 || fakeweekday > 7) {
			result = null;
		} else {
			result = WEEK[fakeweekday - 1];
		}
		return result;

	}

	/**
	 * Same body as dateToWeek: it returns the weekday name, not a time.
	 */
	public static String DateToTime(Date date) {
		Calendar cal = Calendar.getInstance(); // 获得一个日历
		cal.setTime(date);

		int fakeweekday = cal.get(Calendar.DAY_OF_WEEK);
		String result = "";
		if (fakeweekday < 1 || fakeweekday > 7) {
			result = null;
		} else {
			result = WEEK[fakeweekday - 1];
		}
		return result;

	}

	public static boolean compareTime(String dateTime1, String dateTime2)
			throws ParseException {
		// The input format is compact yyyyMMdd followed by a space and the time. after is strict,
		// so equal times return false, and parse errors reach the caller.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
		Date data1 = format.parse(dateTime1);
		Date data2 = format.parse(dateTime2);
		return data1.after(data2);
	}

	/**
	 * 判断第一个时间是否在第二个时间之后
	 * 
	 * @param dateTime1
	 * @param dateTime2
	 * @return
	 * @throws ParseException
	 */
	public static boolean isAfter(String dateTime1, String dateTime2)
			throws ParseException {
		// Minute precision; equal minutes return false.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date data1 = format.parse(dateTime1);
		Date data2 = format.parse(dateTime2);
		return data1.after(data2);
	}

	/**
	 * 比较当前时间比过期时间大于分钟
	 * 
	 * @param dataTime
	 * @param minute
	 * @return
	 */
	public static boolean isAfterMinue(long dataTime, int minute) {

		// True only when strictly more than minute minutes have passed since dataTime in
		// milliseconds. A dataTime in the future makes the difference negative, so the result is
		// false.
		return System.currentTimeMillis() - dataTime > minute * 60 * 1000;

	}

	/**
	 * 比较当前时间比过期时间大于秒数
	 * 
	 * @param dateTime
	 * @param second
	 * @return
	 */
	public static boolean isAfterSecond(long dateTime, int second) {

		// The same test as isAfterMinue, with seconds as the limit.
		return System.currentTimeMillis() - dateTime > second * 1000;

	}

	/**
	 * Whole elapsed seconds, truncated toward zero, returned as a decimal string.
	 */
	public static String isBeforeHowLong(long dateTime) {
		// 距离现在有多久（秒）
		return String.valueOf(((System.currentTimeMillis() - dateTime) / 1000));
	}

	/**
	 * The same value as isBeforeHowLong, returned as a long.
	 */
	public static long isBeforeHowLongMs(long dateTime) {
		// 距离现在有多久（秒）
		return ((System.currentTimeMillis() - dateTime) / 1000);
	}

	public static long isAfterHowLong(String dateTime1, String dateTime2)
			throws ParseException {
		// 取时间差
		// 返回差距的毫秒数
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date data1 = format.parse(dateTime1);
		Date data2 = format.parse(dateTime2);
		// Milliseconds, positive when the first time is later. Both values have minute precision,
		// so the result is a multiple of 60000.
		return data1.getTime() - data2.getTime();
	}

	public static boolean compareNowTime(String dateTime) {

		boolean isAfter;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date date = new Date(System.currentTimeMillis());
			Date data = format.parse(dateTime);
			// True only when the parsed time is strictly in the future; a parse failure gives
			// false.
			isAfter = data.after(date);
		} catch (ParseException e) {
			e.printStackTrace();
			isAfter = false;

		}
		return isAfter;

	}

	public static boolean compareMessageTime(String dateTime1, String dateTime2)
			throws ParseException {
		// Both strings are parsed with defaultFormat, and a ParseException from either one reaches
		// the caller.
		return defaultFormat.parse(dateTime1).after(defaultFormat.parse(dateTime2));
	}

	/**
	 * 俩时间比较
	 * 
	 * @param asyDateTime
	 * @param dateTime2
	 * @return
	 * @throws ParseException
	 */
	public static boolean compareAsyTime(String asyDateTime, String dateTime2)
			throws ParseException {
		// 这个方法的第一个时间格式特殊
		return new SimpleDateFormat("yyyyMMdd HH:mm:ss").parse(asyDateTime)
				.after(defaultFormat.parse(dateTime2));
	}

	/**
	 * 时间字符串转换为 时、分
	 * 
	 * @return String
	 */
	public static String formatHour(String date) {
		String time = null;
		try {
			// Hour and minute are not padded, so 09:05 gives "9时5分"; a parse failure returns null.
			time = defaultFormat.parse(date).getHours() + "时" + defaultFormat.parse(date).getMinutes() + "分";

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return time;
	}


	/**
	 * 格式化倒计时的时间
	 * @param record
	 * @return
	 */
	public static String formatCountDwonTime(long record) {

		String remainTime="";

		int hour =(int)(record/(1000*60*60));
		int minute = (int)((record%(1000*60*60))/(1000*60));
		int seconds =(int)(( record%(1000*60))/1000);


		// The negative check runs first. From 0 to 999 ms, hour, minute and seconds are all zero,
		// no branch matches and the result is empty. 3725000 gives "剩余1小时2分5秒" and 65000 gives
		// "剩余1分5秒".
		if(record<0){
			    remainTime = "剩余0秒";

			}else if (hour > 0) {
			    remainTime = "剩余" + String.valueOf(hour) + "小时"+String.valueOf(minute)+"分"+String.valueOf(seconds)+"秒";
		} else if (minute > 0) {
		    remainTime = "剩余" + String.valueOf(minute) + "分" + String.valueOf(seconds) + "秒";
		} else if (seconds > 0) {
		    remainTime = "剩余" + String.valueOf(seconds) + "秒";
	    }

		return  remainTime;
	}

	/**
	 * 格式化倒计时带：的时间
	 * @param record
	 * @return
	 */
	public static String formatCountDwonLimiTime(long record) {

		String remainTime="";
        // Every field is padded to at least two digits, and hours may grow past two digits.
        // 3725000 gives "01:02:05"; zero or negative gives "00:00:00".
        if(record>0) {
			int hour =(int)(record/(1000*60*60));
			int minute = (int)((record%(1000*60*60))/(1000*60));
			int seconds =(int)(( record%(1000*60))/1000);

			if(hour <10){
				remainTime = "0"+hour;
			}else{
			    remainTime = String.valueOf(hour);
			}
			if(minute <10){
				remainTime += ":0" +minute;
			}else{
				remainTime +=":" +String.valueOf(minute);
			}
			if(seconds <10){
				remainTime +=":0" +seconds;
			}else{
				remainTime +=":" +String.valueOf(seconds);
			}

		}else{

				remainTime =  "00:00:00";

		}

		return  remainTime;
	}

	public static String displayDay(long mReceivedMills) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		// 修正今天零点时刻
		long now = System.currentTimeMillis();
		// This takes local midnight of the current day.
		long todayMills = TimeUtils.startOfDay(now);
		// The difference is in seconds. A value of zero or less means the time is at or after the
		// local day start, so it is shown as HH:mm. A value up to 86400 gives "昨天" and up to 172800
		// gives "前天". Any older time falls through to yyyy-MM-dd.
		long diff = (todayMills - mReceivedMills) / 1000;
		if (diff <= 0) {
			return new SimpleDateFormat("HH:mm").format(Long.valueOf(mReceivedMills));
		} else if (diff > 0 && diff <= 24 * 60 * 60) {
			return "昨天";
		} else if (diff > 24 * 60 * 60 && diff <= 2 * 24 * 60 * 60) {
			return "前天";
		}
		// A time 50 hours before today's start gives a diff of 180000, which is over 172800, so it
		// is shown as yyyy-MM-dd.
		return sdf.format(Long.valueOf(mReceivedMills));
	}

	public static String displayDay(String mReceivedTime) {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// Parses the text and hands it to displayDay(long); on failure the input text is
			// returned unchanged.
			long time = sdf.parse(mReceivedTime).getTime();
			return displayDay(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return mReceivedTime;
	}

	public static String displayHourMin(long mills) {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		// 修正今天零点时刻
		long now = System.currentTimeMillis();
		// The day start is local midnight, the same as displayDay(long), so "今天", "明天" and
		// "后天" are counted from local midnight.
		long todayMills = TimeUtils.startOfDay(now);
		// A time 30 hours after the day start gives a diff of 108000, which falls in the 明天 band.
		long diff = (mills - todayMills) / 1000;

		// Times before the local day start give a negative diff, miss every band and fall to the
		// MM-dd HH:mm branch.
		if (0 <= diff && diff < 24 * 60 * 60) {
			return "今天" + sdf.format(Long.valueOf(mills));
		} else if (24 * 60 * 60 <= diff && diff < 2 * 24 * 60 * 60) {
			return "明天" + sdf.format(Long.valueOf(mills));
		} else if (2 * 24 * 60 * 60 <= diff && diff < 3 * 24 * 60 * 60) {
			return "后天" + sdf.format(Long.valueOf(mills));
		} else {
			// The fallback goes through format(String, String), which expects epoch milliseconds
			// as decimal text, so the long is joined with an empty string.
			return format("MM-dd HH:mm", mills + "");
		}
	}

	public static String stringformatDay(String text) {
		// Returns the part after the first '/'; text without '/' throws
		// ArrayIndexOutOfBoundsException.
		return text.split("/")[1];
	}

	public static String stringformatMonth(String text) {
		String txt1 = text.split("/")[0];
		String txt2 = "";
		// Each line keeps the previous value unless its code matches, so only exact two-digit
		// codes "01" to "12" map; "1" or "13" gives "".
		txt2 = txt1.equals("01") ? "一月" : txt2;
		txt2 = txt1.equals("02") ? "二月" : txt2;
		txt2 = txt1.equals("03") ? "三月" : txt2;
		txt2 = txt1.equals("04") ? "四月" : txt2;
		txt2 = txt1.equals("05") ? "五月" : txt2;
		txt2 = txt1.equals("06") ? "六月" : txt2;
		txt2 = txt1.equals("07") ? "七月" : txt2;
		txt2 = txt1.equals("08") ? "八月" : txt2;
		txt2 = txt1.equals("09") ? "九月" : txt2;
		txt2 = txt1.equals("10") ? "十月" : txt2;
		txt2 = txt1.equals("11") ? "十一月" : txt2;
		txt2 = txt1.equals("12") ? "十二月" : txt2;
		return txt2;
	}
	
	/**
	 * 
	   * 返回格式化时间
	   * @param time 以秒为单位
	   * @return
	 */
	public static String formatDateTime(long time){
		
		String result = "";
		
		// 90061 seconds gives 1 day, 3661 % 86400 / 3600 = 1 hour, 61 / 60 = 1 minute and 1
		// second, so "1天1小时1分钟1秒". Zero gives "0秒".
		long day = time / (24 * 60 * 60);
		long hour = (time % (24 * 60 * 60)) / 3600;
		long minute = (time % 3600) / 60;
		long second = time % 60;
		
		if (day > 0) {
			result = day + "天" + hour + "小时" + minute + "分钟" + second + "秒";
		} else if (hour > 0) {
			result = hour + "小时" + minute + "分钟" + second + "秒";
		} else if(minute>0){
			result = minute + "分钟" + second + "秒";
		}else{
			
			result = second + "秒";
		}
		
		return result;
	}

	/**
	 * 符合格式的
	 * @param formate yyyy-MM-dd hh:mm:ss
	 * @param date 给你的具体时间
	 * @return
	 * @throws ParseException
	 */
	public static String toString(String date, String formate)
			throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat(formate);
		// date must match yyyy-MM-dd HH:mm:ss, because toLong(String) parses with that pattern. A
		// failed parse yields 0 ms, which formats as the epoch instant in the default time zone.
		return format.format(toLong(date));
	}
	
	/*
	 * 下面的一些日期格式化的方法
	 */

	/**
	 * 
	 * @param date
	 *            需返回类型
	 * @return
	 */
	public static String toString(Date date) {
		// Uses a new formatter with the same pattern as defaultFormat.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}

	public static String toString(Date date, String formate) {
		return new SimpleDateFormat(formate).format(date);
	}

	public static long toLong(String date, String formate) {
		long datespan = 0L;
		try {
			// Returns 0 on a failed parse, so callers cannot tell a failure from the epoch
			// instant.
			datespan = new SimpleDateFormat(formate).parse(date).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return datespan;
	}

	public static long toLong(String date) {
		long datespan = 0L;
		try {
			// The fixed-pattern form of toLong(String, String), with the same 0 result on failure.
			datespan = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date)
					.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return datespan;
	}

	public static String format(long date, String formate) {

		// Formats an instant, not a duration.
		return new SimpleDateFormat(formate).format(new Date(date));

	}

	public static String format(long date) {

		// This is the wall-clock time of the instant in the default zone, so a duration passed in
		// is shifted by the zone offset.
		return new SimpleDateFormat("HH:mm:ss").format(new Date(date));

	}

	public static boolean isExpireDay(long date, int dayExpire) {

		// The absolute difference counts past and future alike. Whole seconds are then divided as
		// doubles, so 36 hours with dayExpire 1 gives 1.5 > 1, which is true.
		return (Math.abs(System.currentTimeMillis() - date) / 1000 / 60.0 / 60.0 / 24.0 > dayExpire);

	}

	public static boolean isExpireHour(long date, int hourExpire) {
		// Same shape as isExpireDay, with the difference in fractional hours.
		if (Math.abs(System.currentTimeMillis() - date) / 1000 / 60.0 / 60.0 > hourExpire) {
			return true;
		}
		return false;
	}

	public static boolean isExpireMinute(long date, int minuteExpire) {

		// Fractional minutes against a strict limit; exactly minuteExpire minutes returns false.
		return (Math.abs(System.currentTimeMillis() - date) / 1000 / 60.0 > minuteExpire);

	}

	public static boolean isExpireSecond(long date, int secondExpire) {

		// The difference is truncated to whole seconds first, so 10.9 s with secondExpire 10 gives
		// 10 > 10, which is false.
		return ((int) (Math.abs(System.currentTimeMillis() - date) / 1000) > secondExpire);

	}

}
