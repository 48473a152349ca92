package org.telnodex.time;

import java.util.Date;

/**
 * This class enable to compute duration between two dates. The value is stored in milliseconds.
 */

public final class Duration {

  public static final double SECOND = 1000.0;

  public static final double MINUTE = 60 * 1000.0;

  /**
   * A half hour, 1800 seconds.
   */
  public static final double HALF = 1800 * 1000.0;

  public static final double HOUR = 3600 * 1000.0;

  public static final double DAY = 86400 * 1000.0;

  /**
   * Duration in millisec
   */
  private long value;

  /**
   * Create a null duration.
   */
  public Duration() {
    value = 0;
  }

  /**
   * Duration between two dates.
   *
   * Warning : end - start is stored as millisec.
   *
   * @param a period start
   * @param b period end (should be chronologically > a)
   */
  public Duration(Date a, Date b) {
    // Negative when b precedes a.
    value = b.getTime() - a.getTime();
  }

  public String toString() {
    return (new String("D : " + value + " ms."));
  }

  /**
   * Get Duration.
   *
   * @return value in milliseconds
   */
  public final long value() {
    return value;
  }

  /**
   * Get Duration expressed in days.
   *
   * @return value in days
   */
  public final int inDays()

  {
    // Rounds half up for positive values, e.g. 36 hours gives 2 days; negative values truncate
    // toward zero, so -36 hours gives -1.
    return (int) (0.5 + value / DAY);
  }

  /**
   * Get Duration expressed in hours.
   *
   * @return value in hours
   */
  public final int inHours()

  {
    return (int) (0.5 + value / HOUR);
  }

  public final int inHalfHours()

  {
    // 45 minutes is 1.5 half hours and rounds to 2.
    return (int) (0.5 + value / HALF);
  }
}
