/*
 * Converts between Date objects, epoch milliseconds and text in a set of fixed patterns, with no
 * state shared between calls. Every formatter except those in parseEventDate comes from
 * getSimpleDateFormat, so parsing and formatting use the English locale and the device's default
 * time zone. Failures are printed and turned into a fallback that differs by method: null, -1, an
 * empty string or the current time, so callers must check for the one their method uses. Several
 * parsers try a second pattern when the first throws, and the as-of methods chain a parse of
 * server text into a formatter.
 */
package com.pelvavia.utility;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateUtility {


    /**
     * Tries the 12-hour pattern with an AM/PM marker first and falls back to the 24-hour dash
     * pattern only when that throws ParseException; null comes back when both fail.
     */
    public static Date getDateFromServerString(String date) {

        SimpleDateFormat serverDateFormat = getSimpleDateFormat("MM/dd/yyyy hh:mm:ss aaa");
        Date parsedDate = null;

        try {
            parsedDate = serverDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();

            serverDateFormat = getSimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            try {
                parsedDate = serverDateFormat.parse(date);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
        }

        return parsedDate;
    }

    /**
     * Reads a two-digit day, an English month abbreviation, a comma and a year; null on any
     * failure.
     */
    public static Date getDateFromString(String date) {
        SimpleDateFormat simpleDateFormat = getSimpleDateFormat("dd MMM, yyyy");
        Date parsedDate = null;

        try {
            parsedDate = simpleDateFormat.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return parsedDate;
    }

    /**
     * Date-only dash pattern, so the result is local midnight of that day; null on failure.
     */
    public static Date getDateFromSimpleDateFormatString(String date) {
        SimpleDateFormat serverDateFormat = getSimpleDateFormat("yyyy-MM-dd");
        Date parsedDate = null;

        try {
            parsedDate = serverDateFormat.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return parsedDate;
    }

    /**
     * Unlike the other formatters here, any exception, such as one from an invalid pattern, yields
     * null rather than an empty string.
     */
    public static String getFormattedDate(Date date, String format) {
        String formattedDate;

        try {
            SimpleDateFormat dateFromat = getSimpleDateFormat(format);
            formattedDate = dateFromat.format(date);
        } catch (Exception e) {
            return null;
        }

        return formattedDate;
    }

    /**
     * Writes the same 12-hour pattern that getDateFromServerString tries first, so its output
     * parses back to the second; an empty string is returned on failure.
     */
    public static String getDateToServerString(Date date) {
        SimpleDateFormat serverDateFormat = getSimpleDateFormat("MM/dd/yyyy hh:mm:ss aaa");
        String dateInStringFormat = "";
        try {
            dateInStringFormat = serverDateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dateInStringFormat;
    }

    /**
     * The day is not zero-padded (d), which getSuffixedDate relies on when it inserts the suffix
     * after the day digits.
     */
    public static String getDateFormat(Date date) {
        SimpleDateFormat serverDateFormat = getSimpleDateFormat("d MMM, yyyy");
        String dateInStringFormat = "";
        try {
            dateInStringFormat = serverDateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dateInStringFormat;
    }

    /**
     * Date-only dash text; getStartDateOfDurationFromGivenDate uses it to drop the time of day
     * before parsing back.
     */
    public static String getFormFieldDateString(Date date) {
        SimpleDateFormat serverDateFormat = getSimpleDateFormat("yyyy-MM-dd");
        String dateInStringFormat = "";
        try {
            dateInStringFormat = serverDateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dateInStringFormat;
    }

    /**
     * Strips the time of day by formatting to a date-only string and parsing it back, giving local
     * midnight of the same calendar day; if the first pattern throws, the round trip is repeated
     * with the dash pattern, and a failure there propagates to the caller.
     */
    public static Date getDateFromDateTime(Date dateByPosition) throws ParseException {

        try {
            DateFormat dateformat = getSimpleDateFormat("dd/MM/yyyy");
            return dateformat.parse(dateformat.format(dateByPosition));
        } catch (Exception e) {
            DateFormat dateformat = getSimpleDateFormat("yyyy-MM-dd");
            return dateformat.parse(dateformat.format(dateByPosition));
        }
    }


    public static Date getDateFromClientString(String date) {

        // An empty string short-circuits to null; a null argument throws NullPointerException at
        // isEmpty.
        if (date.isEmpty()) {
            return null;
        }

        SimpleDateFormat serverDateFormat = getSimpleDateFormat("yyyy-MM-dd");
        Date parsedDate = null;

        try {
            parsedDate = serverDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return parsedDate;
    }

    /**
     * Returns date2 minus date1 in whole days, truncated toward zero by TimeUnit.convert: a gap of
     * 36 hours gives 1 and a gap of -36 hours gives -1.
     */
    public static int getDateDifferenceInDays(Date date1, Date date2) {
        long differenceInMillis = date2.getTime() - date1.getTime();

        return (int) TimeUnit.DAYS.convert(differenceInMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * Parses the T-separated server timestamp and hands the Date to getAsOfDate(Date) for month,
     * day and year text; unparseable input gives an empty string.
     */
    public static String getAsOfDate(String dateTobeFormat) {
        SimpleDateFormat simpleDateFormat;

        simpleDateFormat = getSimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        try {
            return getAsOfDate(simpleDateFormat.parse(dateTobeFormat));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Same parse as getAsOfDate(String), but the milliseconds go to getAsOfDateTime(long), so the
     * output also carries a 12-hour time and AM/PM marker.
     */
    public static String getAsOfDateTimeNew(String dateTobeFormat) {
        SimpleDateFormat simpleDateFormat = getSimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        try {
            return getAsOfDateTime(simpleDateFormat.parse(dateTobeFormat).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "";
    }


    /**
     * -1 remains the result when neither pattern matches; the date-only pattern is tried first,
     * giving local midnight, then the 12-hour server pattern, which keeps the time.
     */
    public static long getFormatedUnixDate(String date) {
        long time = -1;
        SimpleDateFormat formatter = getSimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat endDateFormater = getSimpleDateFormat("MM/dd/yyyy hh:mm:ss aaa");

        try {
            Date parsedDate = formatter.parse(date);
            time = parsedDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            try {

                Date parsedDate = endDateFormater.parse(date);
                time = parsedDate.getTime();
            } catch (Exception e1) {
                e.printStackTrace();
            }
        }

        return time;
    }


    /**
     * Epoch milliseconds for the T-separated server timestamp, or -1 when it cannot be parsed.
     */
    public static long getFormatedUnixDateFromServerDate(String date) {
        long time = -1;
        SimpleDateFormat formatter = getSimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        try {
            Date parsedDate = formatter.parse(date);
            time = parsedDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return time;
    }

    /**
     * Moves back duration calendar days in the default zone, then round-trips through date-only
     * text so the result is local midnight of that day: duration 7 from any time on a day gives
     * midnight seven days earlier. A negative duration moves forward.
     */
    public static long getStartDateOfDurationFromGivenDate(int duration, Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, -duration);

        String dateStr = getFormFieldDateString(cal.getTime());
        return getFormatedUnixDate(dateStr);
    }

    /**
     * Unlike the Date overload, the time of day is kept and only the calendar day moves.
     */
    public static long getStartDateOfDurationFromGivenDate(int duration, long requiredDate) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(requiredDate);
        cal.add(Calendar.DATE, -duration);

        return cal.getTimeInMillis();
    }

    /**
     * On unparseable input the helper returns -1, so the text shown is the time of one millisecond
     * before the epoch in the default zone.
     */
    public static String getTimeFromDate(String formatDate) {
        Date date = new Date();
        date.setTime(DateUtility.getFormatedUnixDateFromServerDate(formatDate));
        SimpleDateFormat simpleDateFormat = getSimpleDateFormat("HH:mm");
        return simpleDateFormat.format(date);
    }

    /**
     * Same -1 fallback as getTimeFromDate; the output has a two-digit day, a month abbreviation
     * and a two-digit year.
     */
    public static String getGraphDateformat(String formatDate) {
        Date date = new Date();
        date.setTime(DateUtility.getFormatedUnixDateFromServerDate(formatDate));
        SimpleDateFormat simpleDateFormat = getSimpleDateFormat("dd MMM yy");
        return simpleDateFormat.format(date);
    }


    /**
     * The Date starts as the current time, so a parse failure returns now instead of a sentinel.
     */
    public static Long getDateFromServerDateString(String dateTobeFormat) {
        SimpleDateFormat simpleDateFormat = getSimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date dateFromString = new Date();

        try {
            dateFromString = simpleDateFormat.parse(dateTobeFormat);

            return dateFromString.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
            return dateFromString.getTime();
        }
    }

    /**
     * Formats a new Date built from the same millisecond value; null gives an empty string.
     */
    public static String getAsOfDate(Date date) {
        if (date == null) {
            return "";
        }
        try {
            Date companyAsOfDate = new Date();
            companyAsOfDate.setTime(date.getTime());

            return getSimpleDateFormat("MMM dd, yyyy").format(companyAsOfDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Parsing goes through getDateFromServerString; when that returns null, Calendar.setTime
     * throws and the catch turns it into an empty string.
     */
    public static String getAsOfDateTime(String serverFromatDate) {
        try {
            Calendar calendarCompanyAsOfDateTime = Calendar.getInstance();
            calendarCompanyAsOfDateTime.setTime(getDateFromServerString(serverFromatDate));

            return getSimpleDateFormat("MMM dd yyyy, hh:mm a").format(calendarCompanyAsOfDateTime.getTimeInMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * format receives a Long rather than a Date; DateFormat accepts any Number as epoch
     * milliseconds.
     */
    public static String getAsOfDateTime(long dateInMills) {
        Calendar calendarCompanyAsOfDateTime = Calendar.getInstance();
        calendarCompanyAsOfDateTime.setTimeInMillis(dateInMills);

        return getSimpleDateFormat("MMM dd yyyy, hh:mm a").format(calendarCompanyAsOfDateTime.getTimeInMillis());
    }


    /**
     * The month abbreviation must be English because the locale is fixed; null on failure.
     */
    public static Date getDateFromCompanyListAsOfDate(String date) {
        SimpleDateFormat simpleDateFormat = getSimpleDateFormat("MMM dd yyyy");

        Date dateFromCompanyAsOfDate = null;

        try {
            dateFromCompanyAsOfDate = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateFromCompanyAsOfDate;
    }


    /**
     * Builds the d MMM, yyyy text and inserts the ordinal suffix right after the day digits, at an
     * index equal to the length of the unpadded day: day 22 inserts at index 2 to give 22nd, and
     * day 3 at index 1 to give 3rd.
     */
    public static String getSuffixedDate(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);

        String suffix = getDateSuffix(dayOfMonth);

        String preFixedDate = getDateFormat(date);

        StringBuffer buffer = new StringBuffer(preFixedDate)
                .insert(String.valueOf(dayOfMonth).length(), suffix);

        return buffer.toString();
    }

    /**
     * Date-only dash text for an epoch value; which day it names depends on the default time zone.
     */
    public static String getSimpleDateFormatFromUnixDate(long timeInMilliSecond) {
        try {
            Date currentDate = new Date(timeInMilliSecond);
            return getFormFieldDateString(currentDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * A Long is formatted as epoch milliseconds; any exception, such as from a null argument,
     * gives an empty string.
     */
    public static String getSimpleDateTimeFormatFromUnixDate(Long timeInMilliSecond) {
        SimpleDateFormat simpleDateFormat = getSimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            return simpleDateFormat.format(timeInMilliSecond);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }



    /**
     * Builds its formatters directly, so they use the default locale; both patterns are numeric.
     * The minute pattern is tried only when the date-only one throws, and null comes back if both
     * do.
     */
    public static Date parseEventDate(String date) {
        Date formattedDate = null;

        try {
            SimpleDateFormat iso8601Format = new SimpleDateFormat("yyyy-MM-dd");
            formattedDate = iso8601Format.parse(date);
        } catch (Exception e) {
            e.printStackTrace();

            try {
                SimpleDateFormat iso8601Format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                formattedDate = iso8601Format.parse(date);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        return formattedDate;
    }


    /**
     * A new formatter per call means no instance is shared between threads, which SimpleDateFormat
     * does not support; the English locale fixes month names and AM/PM text on every device.
     */
    private static SimpleDateFormat getSimpleDateFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH);
    }


    /**
     * Maps a day of month to its ordinal suffix; 11, 12 and 13 fall through to th, as does any
     * value outside 1 to 31, while 21 gives st and 22 gives nd.
     */
    public static String getDateSuffix(final int date) {
        switch (date) {
            case 1:
            case 21:
            case 31:
                return "st";

            case 2:
            case 22:
                return "nd";

            case 3:
            case 23:
                return "rd";

            default:
                return "th";
        }
    }

    /**
     * Parses 24-hour clock text where kk runs 1 to 24; with no date fields the result falls on the
     * epoch day in the default zone. Null, empty or unparseable input gives null.
     */
    public static Date getTimeFromString(String dateString) {
        Date date = null;
        if(dateString == null || dateString.isEmpty()){
            return null;
        }

        SimpleDateFormat simpleDateFormat = getSimpleDateFormat("kk:mm");

        try {
            date = simpleDateFormat.parse(dateString);
        }catch (ParseException e){
            e.printStackTrace();
        }

        return date;
    }
}
