package org.telnodex.time;

import java.util.Date;

/**
 * Class which wraps a set of data associated with a given date.
 */

public abstract class DatedData {
    /**
     * Date where the data are picked up.
     */
    protected Date date;

    /**
     * Date is set at this moment.
     */
    public DatedData() {
        // Uses the creation moment as the acquisition date.
        this(new Date());
    }

    /**
     * Construction with the specified date.
     *
     * @param __date
     */
    public DatedData(Date __date) {
        // The date is stored as given, so later changes to it by the caller show through here.
        date = __date;
    }

    /**
     * Get acquisition date.
     *
     * @return the acquisition date
     */
    public final Date getDate() {
        return date;
    }

    /**
     * Get acquisition time.
     *
     * @return a long with acquisition time in milli seconds
     */
    public final long getTime() {
        return date.getTime();
    }

    /**
     * Get the date corresponding with data put in a calendar.
     *
     * @return the date Returns the date for this Data
     */
    public final Calendar getCalendar() {
        // Each call builds a new UTC calendar; changing it does not change this data.
        return Calendar.getUTCCalendar(date);
    }

    /**
     * Compute and return next Date.
     *
     * @return the next date
     */
    public abstract Date getNextDate();

    /**
     * Compute and return previous Date.
     *
     * @return the previous date
     */
    public abstract Date getPreviousDate();

    /**
     * Get a string representation of this dated data.
     */
    public String toString() {
        return date.toString();
    }

    /**
     * Compare the Date attribute of two DatedData, return the result of after method.
     *
     * @return useful when sorting
     */
    public final boolean after(DatedData _dd) {
        // Throws NullPointerException if either date is null.
        return date.after(_dd.date);
    }

    /**
     * Compare the Date attribute of two DatedData, return the result of before method.
     *
     * @return useful when sorting
     */
    public final boolean before(DatedData _dd) {
        return date.before(_dd.date);
    }

    /**
     * Two dated data are equal when their dates are equal.
     */
    public boolean equals(Object obj) {
        // Equality uses only the date, so two objects with different data but the same date are
        // equal. hashCode is not overridden to match.
        if (obj == null || !(obj instanceof DatedData)) {
            return false;
        } else {
            return date.equals(((DatedData) obj).date);
        }
    }
}
