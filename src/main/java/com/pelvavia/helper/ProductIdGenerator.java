/*
 * Builds an id from "share_manager_" plus the date and time fields of a Calendar that is read
 * once, when the instance is created.
 */
package com.pelvavia.helper;

import java.util.Calendar;

public class ProductIdGenerator {
    Calendar calendar = Calendar.getInstance();
    public String getId(){
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, and no field is zero-padded, so minute 5 adds "5" rather
        // than "05".
        String month = String.valueOf(calendar.get(Calendar.MONTH));
        String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        String hour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
        String minute = String.valueOf(calendar.get(Calendar.MINUTE));
        String second = String.valueOf(calendar.get(Calendar.SECOND));

        String ms = String.valueOf(calendar.get(Calendar.MILLISECOND));
        return "share_manager_"+year.concat(month).concat(day).concat(hour).concat(minute).concat(second).concat(ms);
    }
}
