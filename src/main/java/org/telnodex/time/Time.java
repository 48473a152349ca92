package org.telnodex.time;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This class build a higher level time management based on Date or Calendar classes.
 *
 */
public final class Time {
  /**
   * Date containing the time.
   */
  protected Date date;
  private final static String month[] = {
      "January", "February", "March", "April", "May", "June",
      "July", "August", "September", "October",
      "November", "December"
  };
  /**
   * A shared SimpleDateFormat is not thread safe, so concurrent toString calls can garble output.
   * It uses HH, a 24 hour clock.
   */
  protected static SimpleDateFormat stdfmt = /* standard display format */
      new SimpleDateFormat("HH:mm:ss dd/MM");

  /**
   * Get current time.
   */
  public Time() {
    date = new Date();
  }

  /**
   * Get from a base time value in ms (from epoch).
   *
   * @param time value in ms.
   */
  public Time(long time) {
    date = new Date(time);
  }

  public Time(Date time) {
    // Keeps the caller's Date, so later changes to it show through here.
    date = time;
  }

  public Time(Calendar cal) {
    // A new Date is made from the calendar's millisecond time, so later calendar changes do not
    // affect this Time.
    date = new Date(cal.getTime().getTime());
  }

  public String toString() {
    return stdfmt.format(date);
  }

  public final String dayMonth() // display used by mask functions
  {
    // Uses the default time zone and locale, unlike Calendar.toString which uses LTZ.
    SimpleDateFormat fmt = new SimpleDateFormat("dd MMM");
    return fmt.format(date);
  }

}
