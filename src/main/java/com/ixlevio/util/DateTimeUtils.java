/*
 * Turns durations and epoch-millisecond timestamps into display text and computes day boundaries.
 * Most formatters and boundary helpers read the zone ID stored under USER_TIMEZONE through
 * getUserTimeZone, while startOfDay and daysAgoMillis use the device's default zone. Unit labels,
 * suffixes and plurals come from string resources, reached through the application instance or a
 * passed Context or Resources. The timestamp formatters catch every exception and return a
 * fallback string instead of throwing.
 */
package com.ixlevio.util;

import android.content.Context;
import android.content.res.Resources;

import com.ixlevio.R;
import com.ixlevio.common.application.LocoApplication;
import com.ixlevio.core.date.DateFormatFactory;
import com.ixlevio.prefs.PrefsManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class DateTimeUtils {

    /**
     * Parses timeStr as a count of seconds, or of minutes when converttoSeconds is true, and
     * builds labelled parts, each followed by a space; a non-numeric string throws
     * NumberFormatException.
     */
    public static String formatDuration(String timeStr, Boolean converttoSeconds, Boolean withSeconds) {

        long totalSecs = Long.parseLong(timeStr);
        if(converttoSeconds) {
            totalSecs *= 60;
        }
        long hours =  (totalSecs/3600);
        long days = 0;
        long minutes = ((totalSecs % 3600) / 60);
        long seconds =  (totalSecs % 60);

        // Under one hour, minutes and seconds are split from the total: 125 gives 2 and 5, and 45
        // gives 0 and 45.
        if(hours==0) {
            minutes = totalSecs / 60;
            seconds = minutes!=0? (totalSecs%60) : totalSecs;
        } else {
            // Days are split off only above 24 hours: 90000 seconds gives 1 day and 1 hour, while
            // exactly 86400 stays as 24 hours.
            if(hours > 24){
                days = hours/24;
                minutes = (totalSecs % 3600);
                hours = hours - (days * 24);
            } else if(hours!=0){
                // Minutes are recomputed from the remainder: 3725 seconds leaves 125, so 2
                // minutes, with 5 seconds below.
                minutes = (totalSecs % 3600);
            }
            minutes = minutes / 60;
            if(minutes != 0){
                seconds =  (totalSecs % 60);
                if(seconds == 0) {
                    seconds = 0;
                }
            }
        }

        StringBuffer timeString = new StringBuffer("");

        Context context = LocoApplication.getInstance();

        if(days!=0) {
            timeString.append(days);
            timeString.append(context.getString(R.string.day_d)+ " ");
        }
        if(hours!=0) {
            timeString.append(hours);
            timeString.append(context.getString(R.string.hrs)+ " ");
        }
        if(minutes!=0) {
            timeString.append(minutes);
            timeString.append(context.getString(R.string.min)+ " ");
        }

        // Without withSeconds, seconds show only when no larger unit does, so 3725 prints hours
        // and minutes alone.
        if(withSeconds){
            if (seconds != 0) {
                timeString.append(seconds);
                timeString.append(context.getString(R.string.sec)+ " ");
            }
        } else if(seconds != 0 && days==0 && hours==0 && minutes==0){
            timeString.append(seconds);
            timeString.append(context.getString(R.string.sec)+ " ");
        }

        // A zero total yields no parts, so the result is the digit 0 with no label.
        if(timeString.toString().isEmpty()) {
          timeString.append(0);
        }
        return timeString.toString();
    }



    public static String formatTimestamp(Long serverTimestamp) {
        String dateText = "00:00";
        try {
            // A null argument fails on unboxing here, and the catch returns 00:00.
            Date date = new Date(serverTimestamp);

            DateFormat sdf = DateFormatFactory.INSTANCE.getTimestampFormat();

            sdf.setTimeZone(TimeZone.getTimeZone(getUserTimeZone()));
            dateText = sdf.format(date);
        } catch (Exception e) {
        }
        return dateText;
    }

    /**
     * Parses the string as epoch milliseconds; a non-numeric input leaves the 00:00 fallback.
     */
    public static String formatDateLong(String serverTimestamp) {
        String formattedDate = "00:00";
        try {
            long serverTime = Long.parseLong(serverTimestamp);
            Date date = new Date(serverTime);
            SimpleDateFormat sdf = DateFormatFactory.INSTANCE.getFormat("MMMM d, yyyy HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone(getUserTimeZone()));
            formattedDate = sdf.format(date);
        } catch (Exception e) {
        }
        return formattedDate;
    }

    public static String formatTimeString(String serverTimestamp) {
        String dateText;
        try {
            long serverTime = Long.parseLong(serverTimestamp);
            Date date = new Date(serverTime);
            DateFormat sdf = DateFormatFactory.INSTANCE.getTimeStringFormat();
            sdf.setTimeZone(TimeZone.getTimeZone(getUserTimeZone()));
            dateText = sdf.format(date);
        } catch (Exception e) {
            // Unlike the other formatters, a failure returns the input string unchanged.
            dateText = serverTimestamp;
        }

        return dateText;
    }

    public static String formatDateWithDay(Long unixSeconds) {
        String dateText = "00:00";
        try {
            // The argument goes straight into Date, so it is read as epoch milliseconds.
            Date date = new Date(unixSeconds);

            SimpleDateFormat sdf = DateFormatFactory.INSTANCE.getFormat("hh:mm aa, EEEE, d MMM yyyy");

            sdf.setTimeZone(TimeZone.getTimeZone(getUserTimeZone()));
            dateText = sdf.format(date);
        } catch (Exception e) {
        }
        return dateText;
    }


    // Returns the timestamp of midnight on the given timestamp's day, in the device time zone.
    public static long startOfDay(long timeStamp) {
        // Uses the device's default zone, not the stored user zone, so its midnight can differ
        // from the one startOfDayOffset finds.
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(timeStamp);
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        return instance.getTime().getTime();
    }

    public static long startOfDayOffset(long timestamp, int offset) {
        DateTime dt = new DateTime(timestamp, DateTimeZone.forTimeZone(TimeZone.getTimeZone(getUserTimeZone())));
        // Millisecond-of-second is not reset, so an input at 10:15:30.250 becomes 00:00:00.250
        // before the day shift.
        dt = dt.withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0);
        // Days are shifted after the time is set and in the user zone, so a shift across a
        // daylight-saving change keeps the same wall-clock time.
        if(offset < 0) {
            dt = dt.minusDays(Math.abs(offset));
        } else {
            dt = dt.plusDays(offset);
        }
        return dt.toDate().getTime();
    }

    public static long endOfDayOffset(long timestamp, int offset) {
        DateTime dt = new DateTime(timestamp, DateTimeZone.forTimeZone(TimeZone.getTimeZone(getUserTimeZone())));

        // Sets 23:59:59 and keeps the input's milliseconds, then shifts by whole days the same way
        // as startOfDayOffset.
        dt = dt.withHourOfDay(23).withMinuteOfHour(59).withSecondOfMinute(59);
        if(offset < 0) {
            dt = dt.minusDays(Math.abs(offset));
        } else {
            dt = dt.plusDays(offset);
        }
        return dt.toDate().getTime();
    }

    public static double millisToHours(long millis) {
        // 5,400,000 ms divides to 1.5 hours; the double literal keeps the fraction.
        return millis / (1000.0 * 60 * 60);
    }

    public static Long startOfTomorrow() {
        DateTime dt = DateTime.now(DateTimeZone.forTimeZone(TimeZone.getTimeZone(getUserTimeZone())));
        // withTimeAtStartOfDay also zeroes milliseconds, so this returns the first instant of the
        // next day in the user zone.
        dt = dt.withTimeAtStartOfDay().plusDays(1);
        return dt.toDate().getTime();
    }

    public static long daysAgoMillis(int numberOfDays, long currentTimestamp) {
        long currentDayMillis = startOfDay(currentTimestamp);

        // The 24L makes the product long: 30 days is 2,592,000,000 ms, beyond int range.
        long dayAgoInMillis = numberOfDays * 24L * 60 * 60 * 1000;
        // Whole 24-hour blocks are subtracted from local midnight, so across a daylight-saving
        // change the result need not fall on midnight.
        Date exampleDate= new Date(currentDayMillis-dayAgoInMillis);
        return exampleDate.getTime();
    }

    public static String formatDayOrdinal(Long timeStamp) {
        String dateText;
        Context context = LocoApplication.getInstance();
        DateTime dateTime = new DateTime(timeStamp, DateTimeZone.forTimeZone(TimeZone.getTimeZone(getUserTimeZone())));
        // The day of month is taken from the local date in the user zone.
        int day = dateTime.toLocalDate().toDate().getDate();
        String suffix;
        if (day >= 1 && day <= 31) {
            // Eleven to nineteen take th; otherwise the last digit picks the suffix, so 21 gives
            // st, 22 nd, 23 rd and 24 th.
            if (day >= 11 && day <= 19) {
                suffix = context.getString(R.string.suffix_th);
            } else {

                switch (day % 10) {
                    case 1:
                        suffix = context.getString(R.string.suffix_st);
                        break;
                    case 2:
                        suffix = context.getString(R.string.suffix_nd);
                        break;
                    case 3:
                        suffix = context.getString(R.string.suffix_rd);
                        break;
                    default:
                        suffix = context.getString(R.string.suffix_th);
                        break;
                }
            }
            dateText = day + suffix;
            // The pattern starts with a space so that month and year follow the ordinal, as in
            // 22nd followed by month and year.
            SimpleDateFormat sdf = DateFormatFactory.INSTANCE.getFormat(" MMM yyyy");

            sdf.setTimeZone(TimeZone.getTimeZone(getUserTimeZone()));
            dateText = dateText + sdf.format(new Date(timeStamp));
            return dateText;
        } else {
            return "";
        }
    }

    public static String formatHoursMinutes(Integer timeSeconds, Context context) {

        if (timeSeconds == null) {
            return "-";
        }
        // 3725 seconds gives 1 hour and 2 minutes; leftover seconds are dropped.
        int mins = (timeSeconds % 3600) / 60;
        int hours = timeSeconds / 3600;

        // Labels sit between spaces, unlike formatHoursMinutesRes, which joins each number
        // directly to its label.
        String format = hours + " " + context.getString(R.string.hours) + " " + mins + " " + context.getString(R.string.minutes);
        return format;
    }

    public static String formatHoursMinutesRes(Long timeSeconds, Resources resources) {

        if (timeSeconds == null) {
            return "-";
        }
        long mins = (timeSeconds % 3600) / 60;
        long hours = timeSeconds / 3600;

        String format = hours + resources.getString(R.string.hrs) + " " + mins + resources.getString(R.string.min);
        return format;
    }

    public static String getUserTimeZone() {
        // Every user-zone method here resolves this ID through TimeZone.getTimeZone on each call.
        return PrefsManager.getDefault().getString("USER_TIMEZONE", "");
    }

    /**
     * Renders a time span using at most two units, largest first, with a month counted as 28 days
     * and a year as 336 days; the sign is dropped.
     */
    public static String formatElapsed(long milliseconds, Context context) {
        if(milliseconds < 0) {
            milliseconds *= -1;
        }
        long second =       1000;
        long minute =       60 * second;
        long hour =         60 * minute;
        long day =          24 * hour;
        long week =         7 * day;
        long month =        4 * week;       // 1 month  == 4 weeks   == 28 days
        long year =         12 * month;
        StringBuilder time = new StringBuilder("");
        boolean shouldAppend = false;
        // Comparisons are strict, so exactly one hour is not above hour and falls through to print
        // 60 minutes.
        if(milliseconds > year) {
            time.append(milliseconds / year).append(String.format(context.getString(R.string.s_str_s), context.getString(R.string.year)));
            milliseconds = milliseconds % year;
            shouldAppend = true;
        }

        if (milliseconds > month) {
            time = time.append(milliseconds / month).append(String.format(context.getString(R.string.s_str_s), context.getString(R.string.months)));
            milliseconds = milliseconds % month;
            // Once a unit is written, the next unit that fits is written and the method returns:
            // 10 days gives 1 week and then 3 days.
            if(shouldAppend) {
                return time.toString();
            }
            shouldAppend = true;
        }

        if(milliseconds > week) {
            time = time.append(milliseconds/week).append(String.format(context.getString(R.string.s_str_s), context.getString(R.string.weeks)));
            milliseconds = milliseconds % week;
            if(shouldAppend) {
                return time.toString();
            }
            shouldAppend = true;
        }

        if (milliseconds > day) {
            time = time.append(milliseconds/day).append(String.format(context.getString(R.string.s_str_s), context.getString(R.string.days)));
            milliseconds = milliseconds % day;
            if(shouldAppend) {
                return time.toString();
            }
            shouldAppend = true;
        }

        // The hours branch does not set shouldAppend, so 90 minutes gives 1 hour and then 30
        // minutes from the next branch.
        if (milliseconds > hour) {
            time = time.append(milliseconds/hour).append(String.format(context.getString(R.string.s_str_s), context.getString(R.string.hours)));
            milliseconds = milliseconds % hour;
            if(shouldAppend) {
                return time.toString();
            }
        }

        // Minutes always end the method; seconds are reached only when the remainder is one minute
        // or less, and 1000 ms or less adds nothing.
        if (milliseconds > minute) {
            time = time.append(milliseconds/minute).append(String.format(context.getString(R.string.s_str_s), context.getString(R.string.minutes)));
            return time.toString();
        }

        if(milliseconds > second) {
            time.append(milliseconds/second);
            time.append(String.format(context.getString(R.string.s_str_s), context.getString(R.string.seconds)));
        }

        return  time.toString();
    }

    public static final long ONE_MINUTE_MILLIS = TimeUnit.MINUTES.toMillis(1);
    public static String formatTimeBetween(Long startTimeStamp, Long endTimeStamp, Resources resources) {
        Date mStartDate,mEndDate;
        long difference;
        mStartDate = new Date(startTimeStamp);
        mEndDate = new Date(endTimeStamp);
        difference = mEndDate.getTime() - mStartDate.getTime();

        // Takes the seconds left over after whole minutes.
        int seconds = (int) ((TimeUnit.MILLISECONDS.toSeconds(difference)) - (TimeUnit.MILLISECONDS.toMinutes(difference)*60));

        // round up to the next minute when past the half minute
        if(seconds > 30){
            // 91 seconds has 31 left over, so 30 seconds are added and the total of 121 counts as
            // 2 minutes, while 90 seconds stays at 1 minute.
            difference = difference + TimeUnit.SECONDS.toMillis(30);
        }

        // Days, remaining hours and remaining minutes are each cut from the adjusted difference.
        int days =  (int) (TimeUnit.MILLISECONDS.toDays(difference));
        int hours = (int) ((TimeUnit.MILLISECONDS.toHours(difference)) - (days*24));

        int min =   (int) ((TimeUnit.MILLISECONDS.toMinutes(difference))
                - ((TimeUnit.MILLISECONDS.toHours(difference))*60));

        String dayText = "", hourText = "", minuteText = "";
            // Each nonzero part goes through a quantity string so the resource picks singular or
            // plural.
            if (days > 0) {
                dayText = String.format(resources.getString(R.string.str_s), resources.getQuantityString(R.plurals.plural_day, days, days));
            }
            if (hours > 0) {
                hourText = String.format(resources.getString(R.string.str_s), resources.getQuantityString(R.plurals.plural_hour, hours, hours));
            }
            if (min > 0) {
                minuteText = resources.getQuantityString(R.plurals.plural_minute, min, min);
            }
        String append = "days " + days + " hours "+ hours + " minutes "+ min;
        // If every part is zero, as for spans under 31 seconds or a negative difference, one
        // minute is shown.
        if (!dayText.isEmpty() || !hourText.isEmpty() || !minuteText.isEmpty())
            return String.format(resources.getString(R.string.str_str_str), dayText, hourText, minuteText);
         else return resources.getQuantityString(R.plurals.plural_minute, 1, 1);
    }
}
