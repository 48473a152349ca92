package org.telnodex.test;

import java.text.ParseException;

import org.telnodex.time.Calendar;
import org.telnodex.tools.ToolBox;

/**
 * <P>
 * Test the Calendar class.
 * </P>
 *
 */
class TryCalendar  
{
  // M E T H O D S

  // Main Program
  public static void main(String[] argv)
  {
    // Try to set the time from the command line

    java.util.Date now = new java.util.Date();

    java.text.DateFormat ourFormat =
            new java.text.SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
    // Parsing and printing both use Calendar.LTZ, so the command-line time is read in that zone.
    ourFormat.setTimeZone(Calendar.LTZ);

    if (argv.length>0) {

      try
        {
          // Expects MM/dd/yyyy HH:mm:ss, as in 12/31/2000 23:59:59; with no argument the current
          // time is used.
          now = ourFormat.parse(argv[0].trim());
        }
      catch (ParseException exc) {
        ToolBox.warn("Can't parse "+argv[0],exc);
        System.exit(1) ;
      }
    }

    // Display the time -- without tools

    System.out.print(ourFormat.format(now)+" ");
    // Date.toString uses the JVM default zone, which can differ from the formatted text before it.
    System.out.println(now.toString());

    // set the time in the instance

    Calendar ourIns = new Calendar();
    // Load the date before setting fields, so the changes below apply to that moment.
    ourIns.setCurrentTime(now);

    // display fields

    ourIns.printFields();

    // And now, change the time ...

    ourIns.set(java.util.Calendar.MILLISECOND, 333);
    // Only sub-hour fields change, so the result is hh:33:33.333 in the same hour.
    ourIns.set(java.util.Calendar.SECOND, 33);
    ourIns.set(java.util.Calendar.MINUTE, 33);
    java.util.Date otherNow = ourIns.getCurrentTime();

    // Display the time -- without tools

    System.out.print(ourFormat.format(otherNow)+" ");
    System.out.println(otherNow.toString());
    ourIns.printFields();
  }


} // end of TryCalendar
