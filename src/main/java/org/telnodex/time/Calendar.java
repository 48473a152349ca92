package org.telnodex.time;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * This class give access to the calendar base on Gregorian calendar
 *
 */
public final class Calendar extends GregorianCalendar {
    /**
     * LTZ is the base time zone, set to GMT.
     */
    public static TimeZone LTZ = TimeZone.getTimeZone("GMT");
    /** Define UTC time zone */
    public static TimeZone UTC = new SimpleTimeZone(0, "UTC");
    /** Table of day number for each month */
    private static final int[] days_nbr = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
    /** The month names table */
    private static final String[] month_name =
    { "January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November",
            "December" };

    /**
     * Create calendar based on the current time.
     */
    public Calendar() {
        super();
        // Every instance starts in LTZ, so field values are in GMT unless the zone is changed
        // afterwards.
        setTimeZone(LTZ);
        // Fields are recomputed at once so get() reflects the new zone.
        computeFields();
    }

    /**
     * Create Calendar based on a date.
     *
     * @param time
     */
    public Calendar(Date time) {
        this();
        setCurrentTime(time);
    }

    /**
     * Create a calendar based on a date and using the UTC timezone
     *
     * @param time
     * @return the Calendar in UTC time
     */
    public static Calendar getUTCCalendar(Date time) {
        Calendar cal = new Calendar();
        // The zone is set before the time so the fields are computed in UTC.
        cal.setTimeZone(UTC);
        cal.setCurrentTime(time);
        return cal;
    }

    /**
     * Print a date in correct format
     *
     * @return the date in String format
     */
    public String toString() {
        SimpleDateFormat smformat = new SimpleDateFormat("dd/MM/yy HH:mm:ss");
        // Always formats in LTZ, whatever zone this calendar was given.
        smformat.setTimeZone(LTZ);
        return smformat.format(getTime());
    }

    /**
     * Get number of days in month.
     *
     * @return number of days in month
     */
    public final int getMonthNumberOfDays() {
        // MONTH is zero based, so February is 1 and indexes the 28 entry.
        int month = get(Calendar.MONTH); // ( 0 .. 11 )
        int dnum = days_nbr[month]; // #(days)
        // Leap years give February 29 days, e.g. 2024 gives 29 and 2023 gives 28.
        if (month == Calendar.FEBRUARY && isLeapYear(get(Calendar.YEAR))) {
            dnum = 29;
        }
        return dnum; // effective month length
    }

    /**
     * Set the day in the month
     *
     * @param day
     */
    public final void setDayInMonth(int day) {
        // Checks against the widest legal range, not the current month, so 31 passes in February
        // and the calendar then rolls over or rejects it depending on leniency.
        if (day < getMinimum(Calendar.DATE) || day > getMaximum(Calendar.DATE)) {
            throw new IllegalArgumentException("Invalid day " + day);
        } else {
            set(Calendar.DATE, day);
            // Forces a recompute so later reads see the new date.
            complete();
        }
    }

    /**
     * Get month name
     *
     * @return the month name in String
     */
    public final String getMonthName() {
        // Always English names, indexed by the zero based month.
        return month_name[get(MONTH)];
    }

    /**
     * Get Current time in ms.
     */
    public final long getTimeInMillis() {
        // Fields set through set() are folded into the time before it is read.
        complete();
        return super.getTimeInMillis();
    }

    /**
     * Get current time in Date format.
     *
     * @return current time in Data format
     */
    public final Date getCurrentTime() {
        complete();
        return super.getTime();
    }

    /**
     * Set current time
     *
     * @param time
     */
    public final void setCurrentTime(Date time) {
        super.setTime(time);
        // Fields are recomputed from the new time so get() matches it.
        computeFields();
    }

    /**
     * Increment month or decrement it.
     *
     * @param forward -if true increment month else decrements.
     */
    public final void moveMonth(boolean forward) {
        add(MONTH, forward ? +1 : -1);
        // add() keeps the day within the new month, e.g. 31 March moved back gives 28 or 29
        // February.
        complete();
    }

    /**
     * Increment, decrement or set week by one day.
     *
     * @param day the day during the week : 1 = Sunday... 7 = Saturday
     * @param forward true : cal is the correct day if it is Friday, calendar will be set to next friday.
     */
    public void setToWeekDay(int day, boolean forward) {
        if (day < getMinimum(DAY_OF_WEEK) || day > getMaximum(DAY_OF_WEEK)) {
            throw new IllegalArgumentException("Invalid day " + day);
        } else {
            // Both values lie in 1..7, so shift lies in -6..6.
            int shift = day - get(DAY_OF_WEEK); // value between 6 and - 6
            // Forward on the same weekday moves a full week; e.g. Friday to Friday gives shift 7.
            if (shift <= 0 && forward == true) {
                shift += 7;
            } else if (shift >= 0 && forward == false) {
                shift -= 7;
            } // now 7 >= shift >= - 7
            // Shifts by whole 24 hour days in milliseconds; with a zone that has daylight saving
            // the hour of day can change.
            Calendar.super.setTimeInMillis(getTimeInMillis() + (shift * DAY_MS));
            computeFields();
        }
    }

    /** 86400000L number of millisecond during a day */
    private static final long DAY_MS = 86400000L;

    // When the application set a field of a calendar, any fields
    // that aren't set are invalid.
    // This method is used to force a complete check of fields
    // so they significate the correct date.

    public final void fixFields() {
        // Recomputes the time from the set fields, then all fields from that time, so unset fields
        // become consistent.
        complete();
        computeFields();
    }

    /**
     * Prints which fields are currently set, one flag per line, for debugging.
     */
    public void checkFields() {
        if (areFieldsSet) {
            System.out.println("FS 1");
        } else {
            System.out.println("FS 0");
        }
        if (isSet(MILLISECOND)) {
            System.out.println("MS 1");
        } else {
            System.out.println("MS 0");
        }
        if (isSet(SECOND)) {
            System.out.println("S  1");
        } else {
            System.out.println("S  0");
        }
        if (isSet(MINUTE)) {
            System.out.println("M  1");
        } else {
            System.out.println("M  0");
        }
        if (isSet(HOUR)) {
            System.out.println("H  1");
        } else {
            System.out.println("H  0");
        }
        if (isSet(AM_PM)) {
            System.out.println("AP 1");
        } else {
            System.out.println("AP 0");
        }
        if (isSet(DATE)) {
            System.out.println("DM 1");
        } else {
            System.out.println("DM 0");
        }
        if (isSet(MONTH)) {
            System.out.println("Mo 1");
        } else {
            System.out.println("Mo 0");
        }
        if (isSet(DAY_OF_WEEK)) {
            System.out.println("DW 1");
        } else {
            System.out.println("DW 0");
        }
        if (isSet(WEEK_OF_YEAR)) {
            System.out.println("WY 1");
        } else {
            System.out.println("WY 0");
        }
        System.out.println();
    }

    /**
     * MONTH prints zero based, so January shows as 0.
     */
    public void printFields() {
        System.out.println(get(HOUR) + " h " + get(MINUTE) + " m " + get(AM_PM) + " apm");
        System.out.println(get(DATE) + " / " + get(MONTH) + " / " + get(YEAR));
        System.out.println(get(DAY_OF_WEEK) + " dw " + get(DAY_OF_YEAR) + " dy " + get(WEEK_OF_YEAR) + " wy");
        System.out.println("For " + toString() + "\n");
    }
}
