/*
 * Checks CheckDate run in its own JVM, then calls Calendar directly for its week-day and month
 * moves and Hour for its parsing and arithmetic.
 */
package org.telnodex.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;

import org.junit.Test;
import org.telnodex.tools.Mains;

/**
 * CheckDate from its main, and the calendar and hour rules.
 */
public class TimeTest
{
  @Test
  public void checkDate() throws Exception
  {
    // 250324 read as ddMMyy is 25 March 2024, a Monday; a letter in the input must be reported
    // together with the expected format.
    assertTrue(Mains.run("", "org.telnodex.time.CheckDate", "250324").startsWith("Mon Mar 25 00:00:00 "));
    assertTrue(Mains.run("", "org.telnodex.time.CheckDate", "2a0324").contains("Invalid date format : 2a0324 # ddMMyy"));
  }

  /**
   * Parses in Calendar.LTZ rather than in the JVM's default zone.
   */
  private static Calendar at(String date) throws Exception
  {
    SimpleDateFormat f = new SimpleDateFormat("dd/MM/yy HH:mm:ss");
    f.setTimeZone(Calendar.LTZ);
    return new Calendar(f.parse(date));
  }

  @Test
  public void weekDaysAndMonths() throws Exception
  {
    Calendar c = at("15/03/24 10:00:00"); // a Friday
    // From a Friday, a forward move to Friday goes a full week on, and each backward move to
    // Monday lands strictly before the current day: first the 18th, then the 11th.
    c.setToWeekDay(Calendar.FRIDAY, true);
    assertEquals("22/03/24 10:00:00", c.toString());
    c.setToWeekDay(Calendar.MONDAY, false);
    assertEquals("18/03/24 10:00:00", c.toString());
    c.setToWeekDay(Calendar.MONDAY, false);
    assertEquals("11/03/24 10:00:00", c.toString());
    try
    {
      c.setToWeekDay(8, true);
      throw new AssertionError("day 8 taken");
    }
    catch (IllegalArgumentException e)
    {
    }
    c = at("31/01/24 00:10:00");
    // February 2024 has no 31st, so the day is cut to 29; moving back twice keeps the 29, which
    // gives 29/12/23.
    c.moveMonth(true);
    assertEquals("29/02/24 00:10:00", c.toString());
    assertEquals(29, c.getMonthNumberOfDays());
    assertEquals("February", c.getMonthName());
    c.moveMonth(false);
    c.moveMonth(false);
    assertEquals("29/12/23 00:10:00", c.toString());
    assertEquals(28, at("10/02/23 00:00:00").getMonthNumberOfDays());
  }

  @Test
  public void hours()
  {
    Hour h = new Hour("23:50");
    Hour ten = new Hour(" 10:00 ");
    assertEquals("10:00", ten.toString());
    assertEquals(10 * 3600000L, ten.getTime());
    Hour t = (Hour) h.clone();
    // The text wraps to 00:10, yet h now comes after t's 23:50, so the time value keeps growing
    // past midnight; t, a clone, stays at 23:50.
    h.addMinutes(20);
    assertEquals("00:10", h.toString());
    assertTrue(h.after(ten) && h.after(t) && ten.before(t));
    assertEquals("23:50", t.toString());
    try
    {
      new Hour("9x30");
      throw new AssertionError("9x30 taken");
    }
    catch (IllegalArgumentException e)
    {
    }
  }
}
