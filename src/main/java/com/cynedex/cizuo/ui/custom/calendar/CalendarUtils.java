/*
 * Static helpers for a month grid: the weekday offset of day 1, the month length and the leap-year
 * test, all taking months 1 to 12.
 */
package com.cynedex.cizuo.ui.custom.calendar;

import java.util.Calendar;

public class CalendarUtils {

    private static int daysInMonth = 0;
    private static int weekOffset = 0;

    public static int getFirstDayOffset(int year, int month) {
        Calendar c = Calendar.getInstance();
        // Converts to Calendar's 0-based month. Offset 0 is Sunday, so a month starting on
        // Saturday gives 6.
        c.set(year, month - 1, 1);
        weekOffset = c.get(Calendar.DAY_OF_WEEK) - 1;

        return weekOffset;
    }

    public static int getDaysInMonth(boolean isLeapYear, int month) {
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                daysInMonth = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                daysInMonth = 30;
                break;
            case 2:
                daysInMonth = isLeapYear ? 29 : 28;
                break;
        }

        return daysInMonth;
    }

    public static boolean isLeapYear(int year) {
        // Century years must divide by 400: 2000 is leap and 1900 is not.
        return (year % 100 == 0 ? (year % 400 == 0) : (year % 4 == 0));
    }
}
