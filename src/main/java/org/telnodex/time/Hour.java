package org.telnodex.time;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Class to store an hour in format HH:mm (hours:minute).
 */

public final class Hour implements Cloneable {

  /** Parsing separator */
  private static String sep = ":";

  /** Hour time zone */
  private static TimeZone TZ = Calendar.LTZ;

  /** Parsed hour */
  private Date when = null;

  /** Create hour from the current time. */
  public Hour() {
    // Keeps only hours and minutes of the current time, dropping the date.
    this(toString(new Date()));
  }

  /**
   * Create data from hour-minutes. The string is expected in the format H:mm.
   *
   * @param hmin
   */
  public Hour(String hmin) {
    try {
      // Parsed in LTZ, so the time falls on 1 January 1970 at that hour and minute.
      DateFormat fmt = new SimpleDateFormat("H:mm");
      fmt.setTimeZone(TZ);
      when = fmt.parse(hmin.trim());
    } catch (ParseException p) {
      // A text that is not an hour makes no Hour, so none is left without a time.
      throw new IllegalArgumentException("Can't parse Hour " + hmin + " : " + p.getMessage());
    } catch (Exception e) {
      throw new IllegalArgumentException("Can't create Hour " + hmin + " : " + e);
    }
  }

  public Object clone() {
    try {
      Hour a = (Hour) super.clone();
      // Copies the date so the clone and the original can change independently.
      a.when = new Date();
      a.when.setTime(when.getTime());
      return a;
    } catch (CloneNotSupportedException e) {
      // this shouldn't happen, since we are Cloneable
      throw new InternalError();
    }
  }

  /**
   * Format a time defined by a date relative to Epoch.
   *
   * @param when
   * @return the time formatted as HH:mm
   */
  private static String toString(Date when) {
    DateFormat fmt = new SimpleDateFormat("HH:mm");
    fmt.setTimeZone(TZ);
    return fmt.format(when);
  }

  /** Format hour as HH:mm */
  public String toString() {
    return toString(when);
  }

  /** Hour converted into long type (milliseconds since epoch) */
  public final long getTime() {
    return when.getTime();
  }

  /** Add minutes to hour */
  public final void addMinutes(int m) {
    Calendar c = new Calendar();
    c.setCurrentTime(when);
    // Adding past midnight moves to another day, so the result compares after earlier hours of the
    // same day.
    c.add(Calendar.MINUTE, m);
    when = c.getCurrentTime();
  }

  /** Is it before this hour */
  public final boolean before(Hour h) {
    return when.before(h.when);
  }

  /** Is it after this hour */
  public final boolean after(Hour h) {
    return when.after(h.when);
  }

}
