/*
 * Checks DatedCount both as a program, run in its own JVM through Mains.run, and directly, along
 * with the counting done by ValueCountSet; datedCount compares the whole printed text, so any
 * change to the output format breaks it.
 */
package org.telnodex.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;

import org.junit.Test;
import org.telnodex.tools.Mains;

/**
 * DatedCount from its main, and the counting rules.
 */
public class StatsTest
{
  @Test
  public void datedCount() throws Exception
  {
    assertEquals("string : 01/31/2020 13:45:00 : 12\n1580478300000 6 31  : 12\n",
        Mains.run("", "org.telnodex.stats.DatedCount", "01/31/2020 13:45:00 : 12"));
  }

  @Test
  public void datedCountRules()
  {
    DatedCount d = new DatedCount("01/31/2020 23:44:59 : 3");
    // A start hour above the end wraps past midnight, so 23:44 lies in 22..2; 0..24 spans the
    // whole day, hour 23 counts inside 20..23, and equal bounds such as 23..23 hold no hour.
    assertTrue(d.isInInterval(22, 2) && d.isInInterval(0, 24) && d.isInInterval(20, 23));
    assertFalse(d.isInInterval(2, 22) || d.isInInterval(23, 23));
    d.roundToQuarter();
    // This instant is 35,100,000 ms (9 h 45 min) after the 13:45:00 instant expected in
    // datedCount, so 23:44:59 goes down to 23:30:00 rather than up.
    assertEquals(1580513400000L, d.date().getTime());
    // A missing " : " separator, an unreadable date and a non-numeric count must each be refused
    // with IllegalArgumentException; any other exception fails the test.
    for (String bad : new String[] { "01/31/2020 13:45:00 12", "31/31/x 13:45:00 : 1", "01/31/2020 13:45:00 : x" })
    {
      try
      {
        new DatedCount(bad);
        throw new AssertionError(bad + " taken");
      }
      catch (IllegalArgumentException e)
      {
      }
    }
  }

  @Test
  public void valueCounts()
  {
    ValueCountSet set = new ValueCountSet("values");
    for (int v : new int[] { 3, 1, 3, 7, 1, 3 }) set.count(v);
    assertEquals(3, set.size());
    assertEquals(6, set.totalCount());
    assertEquals(3.0f, set.meanValue(), 1e-6);
    // The squared deviations from the mean 3 are 0, 4, 0, 16, 4 and 0, which sum to 24; the sum is
    // divided by 5, one less than the 6 counts, before the root.
    assertEquals((float) Math.sqrt(24.0 / 5), set.meanSquareValue(), 1e-6);
    assertEquals(new Dimension(7, 3), set.getBounds());
    assertEquals(1, set.maxCount(2, 3));
    assertEquals(0, set.maxCount(0, 0));
    set.sort();
    assertEquals("1 : 2", set.getFirst().toString());
    assertEquals("7 : 1", set.getLast().toString());
    // fillUp adds zero-count entries so that the values run from 0 to 8, one past the largest
    // value: that makes 9 entries, and the total stays 6.
    set.fillUp();
    assertEquals(9, set.size());
    assertEquals("8 : 0", set.getLast().toString());
    assertEquals(6, set.totalCount());
  }
}
