package org.telnodex.test;

import java.text.DateFormat;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * <P>
 * Test Java Date manipulation.
 * </P>
 *
 */
class TryDate
{
  // M E T H O D S

  // Main Program
  public static void main(String[] argv)
  {
    // get available IDs

    String[] IDs  = TimeZone.getAvailableIDs() ;

    for (int i=0; i<IDs.length; i++) {

      // Raw offsets are in milliseconds, so 3600000 means GMT+1, and DST only shows whether the
      // zone has summer time.
      TimeZone tz = TimeZone.getTimeZone(IDs[i]) ;
      int d = tz.getRawOffset() ;
      String dst = tz.useDaylightTime() ? "DST" : " - " ;

      System.out.println(IDs[i] + " d : " + d + " " + dst) ;
    }

    // build a date

    java.util.Date now = new java.util.Date() ;

    System.out.println(now.toString()) ;

    // set default timezone

    TimeZone tz1 = new SimpleTimeZone(3600000*2,"GMT") ;
    int d = tz1.getRawOffset() ;
    String dst = tz1.useDaylightTime() ? "DST" : " - " ;

    System.out.println("GMT+2 d : " + d + " " + dst);

    // Changes the default zone for the whole JVM, so the next toString shows the same instant
    // shifted by two hours.
    TimeZone.setDefault(tz1) ;

    System.out.println(now.toString()) ;

    // default formating

    java.text.DateFormat df = DateFormat.getInstance() ;
    System.out.println(df.format(now)) ;

    // change timezone

    df.setTimeZone(tz1) ;

    System.out.println(df.format(now)) ;

    // back to gmt

    df.setTimeZone(TimeZone.getTimeZone("GMT")) ;
    System.out.println(df.format(now)) ;
  }


} // end of TryDate
