/*
 * Converts between epoch times and calendar fields, and turns times and durations into display
 * text. Parameters named seconds in weekdayOf, formatChineseDate, yearOf, monthOf and dayOfMonth
 * are whole epoch seconds and are multiplied by 1000 before a Date is built, while the long
 * parameters are milliseconds. Field reads and formatting use the default time zone and locale,
 * through a Calendar, Date or SimpleDateFormat made inside each call. The two relative-time
 * formatters compare against the current clock, share dayOfYear for their day checks, and take
 * their label text and some date patterns from app string resources through AppBootstrap.
 */
package com.zalvodex.frame.util;

import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.log.Logger;
import com.lorrovia.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具类
 */
public abstract class DateUtil {

    public static Calendar calendar;

    static {
        // Calendar.getInstance() captures the current time in the default zone and locale once, at
        // class initialisation; the instance does not advance on its own.
        calendar = Calendar.getInstance();
    }

    /**
     * Parses the date as local midnight of that day and returns epoch seconds; on a parse failure
     * the stack trace is printed and 0 is returned.
     */
    public static int ymdToSeconds(int year, int month, int day) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // No zero padding is added, so (2024, 3, 5) becomes "2024-3-5"; SimpleDateFormat is
        // lenient by default, so (2023, 13, 1) rolls over to 2024-01-01.
        String str = year + "-" + month + "-" + day ;
        long timeStart = 0;
        try {
            Date date = sdf.parse(str);
            timeStart = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Logged on every call, including the failure case where timeStart is still 0.
        Logger.info("cho","timeStart = "+timeStart +"   "+str);
        return (int) (timeStart/1000);
    }

    /**
     * Returns 1 to 366 in the default time zone, from a fresh Calendar on each call.
     */
    public static int dayOfYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 24-hour wall-clock time, for example "14:05:09".
     */
    public static String currentTimeString() {
        return format2(new Date(), "HH:mm:ss");
    }

    /**
     * Date.getDay() gives 0 for Sunday through 6 for Saturday; the 1000L factor widens to long
     * before the product can exceed int.
     */
    public static int weekdayOf(int seconds) {
        Date date = new Date(seconds * 1000L);
        return date.getDay();
    }

    public static String formatMinutes(float seconds) {
        String result;
        if (seconds != 0.0F) {
            StringBuilder builder = new StringBuilder();
            // Minutes rounded to one decimal: 90 gives 1.5, and 100 gives 1.7 (1.666 × 10 rounds
            // to 17). Any nonzero value under 3 seconds rounds to 0.0 and still takes this branch.
            result = builder.append((float) (Math.round(1.0F * seconds / 60.0F * 10.0F) * 0.1)).append("分钟").toString();
        } else {
            // Only an exact 0 reaches here.
            result = "0秒";
        }

        return result;
    }


    /**
     * Zero-padded year, month and day joined by the literal characters in the pattern, in the
     * default time zone.
     */
    public static String formatChineseDate(int seconds) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        Calendar dateCalendar = Calendar.getInstance();
        dateCalendar.setTimeInMillis((long) seconds * 1000L);
        return format.format(dateCalendar.getTime());
    }

    /**
     * Picks a label by elapsed time and calendar day: under a minute, under an hour, same day, one
     * day back, two days back, same year, then older.
     */
    public static String formatRelativeTime(long time) {
        StringBuilder builder = new StringBuilder();
        Date nowDate = new Date();
        Date date = new Date(time);
        long elapsed = nowDate.getTime() - time;
        String result;
        // Also taken for times later than now, whose elapsed value is negative.
        if (elapsed < 60000L) {
            result = builder.append(AppBootstrap.getResourceString(R.string.timeutil_text_just)).toString();
        } else {
            SimpleDateFormat format;
            if (elapsed < 3600000L) {
                // Whole minutes, truncated: 150000 ms elapsed gives 2.
                result = builder.append(elapsed / 1000L / 60L).append(AppBootstrap.getResourceString(R.string.timeutil_text_minutes_ago)).toString();
            } else if (dayOfYear(nowDate) == dayOfYear(date)) {
                format = new SimpleDateFormat(AppBootstrap.getResourceString(R.string.timeutil_text_today_hh_mm));
                result = format.format(date);
            } else if (dayOfYear(nowDate) - dayOfYear(date) == 1) {
                format = new SimpleDateFormat("HH:mm");
                result = builder.append(AppBootstrap.getResourceString(R.string.timeutil_text_yesterday)).append(format.format(date)).toString();
            } else if (dayOfYear(nowDate) - dayOfYear(date) == 2) {
                format = new SimpleDateFormat("HH:mm");
                result = builder.append(AppBootstrap.getResourceString(R.string.timeutil_text_before_yesterday)).append(format.format(date)).toString();
            } else if (nowDate.getYear() == date.getYear()) {
                format = new SimpleDateFormat(AppBootstrap.getResourceString(R.string.timeutil_text_month_day));
                result = format.format(date);
            } else {
                format = new SimpleDateFormat(AppBootstrap.getResourceString(R.string.timeutil_text_year_moon_day));
                result = format.format(date);
            }
        }

        return result;
    }

    /**
     * A null date gives an empty string; the pattern is compiled on each call.
     */
    public static String format2(Date date, String format) {
        return date != null ? (new SimpleDateFormat(format)).format(date) : "";
    }

    public static int yearOf(int seconds) {
        Date date = new Date((long) seconds * 1000L);
        // Date.getYear() counts from 1900.
        return date.getYear() + 1900;
    }

    public static String todayDateString() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date());
    }

    /**
     * True when now minus time is under 3,600,000 ms; a future time gives a negative difference
     * and also returns true.
     */
    public static boolean isWithinLastHour(long time) {
        Date nowDate = new Date();
        Date date = new Date(time);
        boolean result;
        if (nowDate.getTime() - time < 3600000L) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    public static int monthOf(int seconds) {
        Date date = new Date((long) seconds * 1000L);
        // Date.getMonth() is 0 to 11, shifted to 1 to 12.
        return date.getMonth() + 1;
    }

    public static int dayOfMonth(int seconds) {
        Date date = new Date((long) seconds * 1000L);
        return date.getDate();
    }

    /**
     * A rolling 86,400,000 ms (24 hour) window, not the calendar day; future times also return
     * true.
     */
    public static boolean isWithinLastDay(long time) {
        Date nowDate = new Date();
        Date date = new Date(time);
        boolean result;
        if (nowDate.getTime() - time < 86400000L) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }


    public static String formatDate(long millSeconds) {
        Date date = new Date(millSeconds);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Int arithmetic: above 35,791 minutes the product passes Integer.MAX_VALUE and wraps.
     */
    public static int minutesToMillis(int minutes) {
        return minutes * 60 * 1000;
    }

    /**
     * Same thresholds and day checks as formatRelativeTime, but the same-day, one-day and two-day
     * branches return the bare label with no time of day.
     */
    public static String formatShortTime(long time) {
        StringBuilder builder = new StringBuilder();
        Date nowDate = new Date();
        Date date = new Date(time);
        long elapsed = nowDate.getTime() - time;
        String result;
        if (elapsed < 60000L) {
            result = builder.append(AppBootstrap.getResourceString(R.string.timeutil_text_just)).toString();
        } else if (elapsed < 3600000L) {
            result = builder.append(elapsed / 1000L / 60L).append(AppBootstrap.getResourceString(R.string.timeutil_text_minutes_ago)).toString();
        } else {
            SimpleDateFormat format;
            if (dayOfYear(nowDate) == dayOfYear(date)) {
                result = AppBootstrap.getResourceString(R.string.timeutil_text_today);
            } else if (dayOfYear(nowDate) - dayOfYear(date) == 1) {
                result = builder.append(AppBootstrap.getResourceString(R.string.timeutil_text_yesterday)).toString();
            } else if (dayOfYear(nowDate) - dayOfYear(date) == 2) {
                result = builder.append(AppBootstrap.getResourceString(R.string.timeutil_text_before_yesterday)).toString();
            } else if (nowDate.getYear() == date.getYear()) {
                format = new SimpleDateFormat(AppBootstrap.getResourceString(R.string.timeutil_text_month_day));
                result = format.format(date);
            } else {
                format = new SimpleDateFormat(AppBootstrap.getResourceString(R.string.timeutil_text_year_moon_day));
                result = format.format(date);
            }
        }

        return result;
    }

    /**
     * Pads only 0 to 9: 7 gives "07", while -3 gives "-3" and 123 gives "123".
     */
    public static String padTwoDigits(int value) {
        String result;
        if (value >= 0 && value < 10) {
            StringBuilder builder = new StringBuilder();
            result = builder.append("0").append(Integer.toString(value)).toString();
        } else {
            result = "" + value;
        }

        return result;
    }

    public static String formatDuration(long millis) {
        // Partial seconds are dropped, so 1999 ms counts as 1 second.
        int totalSeconds = (int) (millis / 1000L);
        String result;
        if (totalSeconds <= 0) {
            result = "00:00:00";
        } else {
            int minutes = totalSeconds / 60;
            // Under an hour the hours field is fixed at "00": 125000 ms gives "00:02:05".
            if (minutes < 60) {
                int seconds = totalSeconds % 60;
                result = "00:" + padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
            } else {
                int hours = minutes / 60;
                // 100 hours or more is clamped to a fixed maximum.
                if (hours > 99) {
                    result = "99:59:59";
                } else {
                    minutes %= 60;
                    // For 3725000 ms: 3725 s, hours 1, minutes 62 % 60 = 2, seconds 3725 - 3600 -
                    // 120 = 5, giving "01:02:05".
                    int seconds = totalSeconds - hours * 3600 - minutes * 60;
                    String hoursText = padTwoDigits(hours);
                    StringBuilder builder = new StringBuilder(String.valueOf(hoursText));
                    result = builder.append(":").append(padTwoDigits(minutes)).append(":").append(padTwoDigits(seconds)).toString();
                }
            }
        }

        return result;
    }


}
