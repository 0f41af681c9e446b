/*
 * Formats and parses dates with SimpleDateFormat, builds relative "time ago" labels from Android
 * string resources, and turns second counts into clock-style strings. Every string-based format
 * and parse path first sends its pattern through getDateFormat, which swaps five of the public
 * patterns for a Chinese pattern when the locale is exactly Chinese, simplified Chinese or
 * traditional Chinese, and for a Latin-style variant otherwise. The formatter and parser always
 * use the device default locale, so the requested locale only chooses the pattern. Formatting and
 * parsing failures are printed and returned as an empty string or null, not thrown. No state is
 * kept between calls, and each call builds its own formatter.
 */
package com.lib.util;

import android.content.Context;

import com.lib.R;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public final class DateUtil {

    /**
     * Patterns for SimpleDateFormat; the SHORT_DATE, SHORT_DATE_MONTH, DISPLAY, LONG_DATE_AND_TIME
     * and SHORT_DATE_AND_TIME patterns are replaced by getDateFormat before use, so passing
     * DATE_FORMAT_SHORT_DATE produces dd/MM/yyyy output, not dd-MM-yyyy.
     */
    public static final String DATE_FORMAT_NRIC                         = "yyMMdd";
    public static final String DATE_FORMAT_SHORT_DATE                   = "dd-MM-yyyy";
    public static final String DATE_FORMAT_SHORT_DATE_MONTH             = "dd MMM yyyy";
    public static final String DATE_FORMAT_DISPLAY                      = "dd-MM-yyyy HH:mm:ss";
    public static final String DATE_FORMAT_LONG_DATE_AND_TIME           = "dd MMM yyyy, hh:mma";

    public static final String DATE_FORMAT_SHORT_TIME                   = "h:mma";
    public static final String DATE_FORMAT_SHORT_TIME_24HRS             = "HH:mm";
    public static final String DATE_FORMAT_SHORT_TIME_24HRS_WITH_SECOND = "HH:mm:ss";
    public static final String DATE_FORMAT_SHORT_DATE_AND_TIME          = "MMM d, h:mma";
    public static final String DATE_FORMAT_SHORT_DAY_AND_DATE           = "EEEE, dd/MM/yyyy";
    public static final String DATE_FORMAT_SHORT_DAY_AND_TIME           = "EEEE, h:mma";
    public static final String DATE_FORMAT_LONG_DAY_AND_TIME            = "EEE, dd/MM/yyyy, h:mma";
    public static final String DATE_FORMAT_SHORT_DATE_REVERSE           = "dd/MM/yyyy";
    public static final String DATE_FORMAT_SHORT_DAY                    = "d, EEEE";
    public static final String DATE_FORMAT_MONTH_YEAR                   = "MMMM, yyyy";
    public static final String DATE_FORMAT_SERVER                       = "yyyy-MM-dd";

    /**
     * Patterns chosen by the locale helpers for Chinese locales; the literal characters are quoted
     * so SimpleDateFormat emits them as text, not as pattern letters.
     */
    private static final String DATE_FORMAT_DISPLAY_ZH                      = "yyyy'年'MM'月'dd'日', HH:mm:ss";
    private static final String DATE_FORMAT_SHORT_DATE_ZH                   = "yyyy'年'MM'月'dd'日'";
    public static final String DATE_FORMAT_SHORT_DATE_MONTH_ZH             = "yyyy'年'MM'月'dd'日'";
    private static final String DATE_FORMAT_SHORT_DATE_AND_TIME_ZH          = "MM'月'dd'日', h:mma";
    private static final String DATE_FORMAT_LONG_DATE_AND_TIME_ZH           = "yyyy'年'MM'月'dd'日', hh:mma";


    /**
     * WEEK_MILLIS is 7 days and YEAR_MILLIS is a fixed 365 days; they bound the ranges in
     * getTimeAgo.
     */
    private final static long SECOND_MILLIS = 1000;
    private final static long MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private final static long HOUR_MILLIS   = 3600 * SECOND_MILLIS;
    private final static long DAY_MILLIS    = 86400 * SECOND_MILLIS;
    private final static long WEEK_MILLIS   = 604800 * SECOND_MILLIS;
    private final static long YEAR_MILLIS   = 31536000000L;

    public static Date getLocalDateNow(){
        return Calendar.getInstance(Locale.ENGLISH).getTime();
    }

    /**
     * Calendar months are zero-based, so month 0 is January; the hour, minute and second fields
     * keep the current time of day because only the date fields are set.
     */
    public static Date getDateFormat (int year, int month, int day) {

        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        return calendar.getTime();
    }

    /**
     * Keeps today's date and sets the given time; the millisecond field is not reset, so it
     * carries over from the current instant.
     */
    public static Date getTimeFormat (int hour, int minute, int second) {

        Calendar calendar = Calendar.getInstance();
        int year  = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day   = calendar.get(Calendar.DATE);
        calendar.set(year, month, day, hour, minute, second);
        return calendar.getTime();
    }

    /**
     * The literal equals DATE_FORMAT_DISPLAY, so the switch in getDateFormat still maps it by
     * locale, and the time part shows the current time of day because only the date fields are
     * set.
     */
    public static String getDateStringForDisplay(int year, int month, int day) {

        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        return getStringFromDate(calendar.getTime(), "dd-MM-yyyy HH:mm:ss");
    }

    /**
     * The server pattern is not one of the mapped patterns, so it is used unchanged for every
     * locale.
     */
    public static String getDateStringForServer(int year, int month, int day) {

        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        return getStringFromDate(calendar.getTime(), "yyyy-MM-dd");
    }

    /**
     * Locale.equals needs an exact match on language and country, so Chinese locales other than
     * zh, zh_CN and zh_TW (for example zh_HK) get the non-Chinese pattern; the other locale
     * helpers below use the same test.
     */
    private static String getLocaleDateFormatDisplay(Locale requestedLocale) {

        Locale locale = requestedLocale;
        if (locale == null)
            locale = Locale.getDefault();

        if (locale.equals(Locale.CHINESE) || locale.equals(Locale.SIMPLIFIED_CHINESE) || locale.equals(Locale.TRADITIONAL_CHINESE))
            return DATE_FORMAT_DISPLAY_ZH;

        return DATE_FORMAT_DISPLAY;
    }

    private static String getLocaleShortDate(Locale requestedLocale) {

        Locale locale = requestedLocale;
        if (locale == null)
            locale = Locale.getDefault();

        if (locale.equals(Locale.CHINESE) || locale.equals(Locale.SIMPLIFIED_CHINESE) || locale.equals(Locale.TRADITIONAL_CHINESE))
            return DATE_FORMAT_SHORT_DATE_ZH;

        return DATE_FORMAT_SHORT_DATE_REVERSE;
    }

    private static String getLocaleShortDateAndTime(Locale requestedLocale) {

        Locale locale = requestedLocale;
        if (locale == null)
            locale = Locale.getDefault();

        if (locale.equals(Locale.CHINESE) || locale.equals(Locale.SIMPLIFIED_CHINESE) || locale.equals(Locale.TRADITIONAL_CHINESE))
            return DATE_FORMAT_SHORT_DATE_AND_TIME_ZH;

        return DATE_FORMAT_SHORT_DATE_AND_TIME;
    }

    private static String getLocaleLongDateAndTime(Locale requestedLocale) {

        Locale locale = requestedLocale;
        if (locale == null)
            locale = Locale.getDefault();

        if (locale.equals(Locale.CHINESE) || locale.equals(Locale.SIMPLIFIED_CHINESE) || locale.equals(Locale.TRADITIONAL_CHINESE))
            return DATE_FORMAT_LONG_DATE_AND_TIME_ZH;

        return DATE_FORMAT_LONG_DATE_AND_TIME;
    }

    private static String getLocaleShortDateMonth(Locale requestedLocale) {

        Locale locale = requestedLocale;
        if (locale == null)
            locale = Locale.getDefault();

        if (locale.equals(Locale.CHINESE) || locale.equals(Locale.SIMPLIFIED_CHINESE) || locale.equals(Locale.TRADITIONAL_CHINESE))
            return DATE_FORMAT_SHORT_DATE_MONTH_ZH;

        return DATE_FORMAT_SHORT_DATE_MONTH;
    }



    // Maps the known display formats to their locale-specific variant; other formats pass through unchanged.
    private static String getDateFormat(String format, Locale requestedLocale) {
        // A null pattern becomes the empty pattern, which the callers then hand to
        // SimpleDateFormat.
        if (format == null)
            return "";

        // The switch compares string contents, so a caller's literal with the same text as a
        // constant is mapped too; mapped results are not themselves case labels, so applying the
        // mapping twice gives the same pattern.
        switch (format) {
            case DATE_FORMAT_SHORT_DATE:           format = getLocaleShortDate(requestedLocale);           break;
            case DATE_FORMAT_SHORT_DATE_MONTH:     format = getLocaleShortDateMonth(requestedLocale);      break;
            case DATE_FORMAT_DISPLAY:              format = getLocaleDateFormatDisplay(requestedLocale);   break;
            case DATE_FORMAT_LONG_DATE_AND_TIME:   format = getLocaleLongDateAndTime(requestedLocale);     break;
            case DATE_FORMAT_SHORT_DATE_AND_TIME:  format = getLocaleShortDateAndTime(requestedLocale);    break;
        }
        return format;
    }

    public static String getDateStringFromMilliseconds(long milliseconds, String format){

        return getDateStringFromMilliseconds(milliseconds, format, null);
    }

    public static String getDateStringFromMilliseconds(long milliseconds, String format, Locale requestedLocale){
        format = getDateFormat(format, requestedLocale);
        // Zero or negative timestamps give an empty string instead of the epoch date.
        return milliseconds > 0 ? getStringFromDate(new Date(milliseconds), format, requestedLocale) : "";
    }

    public static String getStringFromDate (Date date, String format) {

        return getStringFromDate(date, format, null, TimeZone.getDefault());
    }

    public static String getStringFromDate (Date date, String format, Locale requestedLocale) {

        return getStringFromDate(date, format, requestedLocale, TimeZone.getDefault());
    }

    public static String getStringFromDate (Date date, String format, TimeZone timeZone) {

        return getStringFromDate(date, format, null, timeZone);
    }

    /**
     * The requested locale only selects the pattern; the month and day names come from the device
     * default locale.
     */
    public static String getStringFromDate (Date date, String format, Locale requestedLocale, TimeZone timeZone) {

        format = getDateFormat(format, requestedLocale);
        String parsedDate = "";

        try {

            DateFormatSymbols symbol = new DateFormatSymbols(Locale.getDefault());

            // Lower-case am/pm markers replace the locale's own strings, so "h:mma" renders as
            // "3:05pm".
            symbol.setAmPmStrings(new String[]{"am", "pm"});
            SimpleDateFormat df = new SimpleDateFormat(format, Locale.getDefault());
            df.setDateFormatSymbols(symbol);
            df.setLenient(false);
            df.setTimeZone(timeZone);

            // A null date or an invalid pattern throws inside this block, which leaves the empty
            // string as the result.
            parsedDate = df.format(date);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return parsedDate;
    }

    public static Date getDateFromString (String date, String format) {
        
        return getDateFromString(date, format, null, TimeZone.getDefault());
    }

    public static Date getDateFromString (String date, String format, Locale requestedLocale) {

        return getDateFromString(date, format, requestedLocale, TimeZone.getDefault());
    }

    public static Date getDateFromString (String date, String format, TimeZone timeZone) {

        return getDateFromString(date, format, null, timeZone);
    }

    /**
     * Non-lenient parsing rejects out-of-range fields such as month 13; any exception, including a
     * null input, is printed and null is returned.
     */
    public static Date getDateFromString (String date, String format, Locale requestedLocale, TimeZone timeZone) {

        format =  getDateFormat(format, requestedLocale);

        try {
            SimpleDateFormat df = new SimpleDateFormat(format, Locale.getDefault());
            df.setLenient(false);
            df.setTimeZone(timeZone);

            return df.parse(date);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The NRIC pattern is parsed with a two-digit year and then formatted as
     * DATE_FORMAT_SHORT_DATE, which for the English locale maps to dd/MM/yyyy, so the four-digit
     * year starts at index 6.
     */
    public static String getDateStringFromNricToShortDate(String nric) {
        
        String shortDate = getStringToStringDateConversion(nric, DATE_FORMAT_NRIC, DATE_FORMAT_SHORT_DATE, Locale.ENGLISH);

        // A parse failure yields an empty string here, which is returned unchanged.
        if (shortDate != null && !shortDate.isEmpty()) {

            String actualYear = shortDate.substring(6);
            int year = ParseUtil.parseInt(actualYear);
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);

            // Two-digit years are resolved to the latest century before the current year
            while (year >= currentYear)
                year -= 100;

            shortDate = shortDate.substring(0, 6) + year;
        }
        return shortDate;
    }

    public static String getStringToStringDateConversion(String sourceDateString, String sourceDateFormat, String targetDateFormat) {

        return getStringToStringDateConversion(sourceDateString, sourceDateFormat, targetDateFormat, null);
    }

    /**
     * Both patterns are mapped once here and again inside the parse and format calls; because the
     * mapping gives the same result when repeated, the outcome is the same.
     */
    public static String getStringToStringDateConversion(String sourceDateString, String sourceDateFormat, String targetDateFormat, Locale requestedLocale) {

        String selectedSourceDateFormat = getDateFormat(sourceDateFormat, requestedLocale);
        String selectedTargetDateFormat = getDateFormat(targetDateFormat, requestedLocale);
        // A failed parse returns null, and formatting null then produces the empty string.
        Date intermediaryDate = getDateFromString(sourceDateString, selectedSourceDateFormat, requestedLocale);
        return DateUtil.getStringFromDate(intermediaryDate, selectedTargetDateFormat, requestedLocale);
    }

    public static String getTimeAgo(Context context, String date) {
        // The default pattern has no time part, so the parsed instant is local midnight and a date
        // from today reads as hours ago.
        return getTimeAgo(context, date,"yyyy-MM-dd");
    }

    public static String getTimeAgo(Context context, String date, String dateFormat) {
        Date selectedDate = DateUtil.getDateFromString(date, dateFormat);
        long time = -1;

        // A missing context or an unparseable string returns the input text unchanged.
        if (context != null && selectedDate!=null) {
            time = selectedDate.getTime() ;
           return getTimeAgo(context, time);
        }
        else {
            return date;
        }
    }

    private static String getTimeAgo(Context context, long time) {

        // Values below this threshold are treated as seconds rather than milliseconds
        if (time < 1000000000000L) {
            time *= 1000;
        }

        long now = new Date().getTime();
        long diff = now - time;

        // A future time gives a negative difference and so falls into the just-now case.
        if (diff < MINUTE_MILLIS) {
            return context.getString(R.string.__t_global_time_just_now);
        }
        else if (diff < 2 * MINUTE_MILLIS) {
            return context.getString(R.string.__t_global_time_min_ago);
        }
        else if (diff < 60 * MINUTE_MILLIS) {
            // Whole minutes come from integer division, so a difference of 150000 ms falls past
            // the one-minute case and reports 150000 / 60000 = 2 minutes.
            return context.getString(R.string.__t_global_time_mins_ago, diff / MINUTE_MILLIS);
        }
        else if (diff < 2 * HOUR_MILLIS) {
            return context.getString(R.string.__t_global_time_hr_ago);
        }
        else if (diff < 24 * HOUR_MILLIS) {
            return context.getString(R.string.__t_global_time_hrs_ago, diff / HOUR_MILLIS);
        }
        else if (diff < 48 * HOUR_MILLIS) {
            return context.getString(R.string.__t_global_time_yesterday);
        }
        else if (diff < WEEK_MILLIS) {
            return getStringFromDate(new Date(time), DATE_FORMAT_SHORT_DAY_AND_TIME);
        }
        else if (diff < YEAR_MILLIS) {
            return getStringFromDate(new Date(time), DATE_FORMAT_SHORT_DATE_AND_TIME);
        }
        else {
            return getStringFromDate(new Date(time), DATE_FORMAT_LONG_DATE_AND_TIME);
        }
    }

    /**
     * Each unit is the total minus the next larger unit, so 3725 seconds gives hours 1, minutes 62
     * - 60 = 2, seconds 3725 - 3720 = 5, and the result "01:02:05".
     */
    public static String formatSeconds(long seconds) {

        int day = (int)TimeUnit.SECONDS.toDays(seconds);
        long hours   = TimeUnit.SECONDS.toHours(seconds) - (day * 24);
        long minute  = TimeUnit.SECONDS.toMinutes(seconds) - (TimeUnit.SECONDS.toHours(seconds) * 60);
        long second  = TimeUnit.SECONDS.toSeconds(seconds) - (TimeUnit.SECONDS.toMinutes(seconds) * 60);
        String time = "";

        // From one full day on, only the day count is shown, so 90000 seconds gives "01 d " with
        // its trailing space.
        if (day > 0) {

            if (day < 10)
                time += "0";

            time+= day + " d ";
        }
        else {

            if (hours < 10)
                time += "0";

            time += hours + ":";

            if (minute < 10)
                time += "0";

            time += minute + ":";

            if (second < 10)
                time += "0";

            time += second;
        }
        return time;
    }

    /**
     * Whole hours are dropped, so 3725 seconds gives "02:05" and 600 seconds gives "10:00".
     */
    public static String formatSecondsToMinSec(long seconds) {

        long minute  = TimeUnit.SECONDS.toMinutes(seconds) - (TimeUnit.SECONDS.toHours(seconds) * 60);
        long second  = TimeUnit.SECONDS.toSeconds(seconds) - (TimeUnit.SECONDS.toMinutes(seconds) * 60);
        String time = "";

        if (minute < 10)
            time += "0";

        time += minute + ":";

        if (second < 10)
            time += "0";

        time += second;
        return time;
    }

    // Rounds minutes within an hour up to the next quarter; values above 45 wrap to 0
    public static int getMinutesIn15Offset(int mins){

        // Values outside 0 to 60 are returned unchanged, 0 stays 0, 60 becomes 0, and 16 becomes
        // 30.
        if(mins >= 0 && mins<=60) {

            if (mins > 0 && mins <= 15)
                mins = 15;

            else if (mins > 15 && mins <= 30)
                mins = 30;

            else if (mins > 30 && mins <= 45)
                mins = 45;

            else if (mins > 45)
                mins = 0;
        }
        return mins;
    }
}
