/*
 * Counts tied to a point in time: the counted object is a calendar, set from the current time,
 * from a date shifted by some minutes, or parsed from a "MM/dd/yyyy HH:mm:ss : count" line.
 * Helpers read the weekday and the day of month, truncate the time to a quarter hour, and test
 * whether the hour lies in a range that may wrap past midnight.
 */
package org.telnodex.stats;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.telnodex.time.Calendar;
import org.telnodex.time.Time;

/**
* Dated counters : counters date count.
*/
public class DatedCount extends ObjectCount
{

/**
* Constructor with actual date.
*/
public DatedCount()
{
	super(new Calendar(),0);
    getCalendar().setTime(new Date());
}

/**
* Constructor with date.
*/
public DatedCount(Date date,int minutes)
{
	super(new Calendar(),0);
    getCalendar().setTime(date);
    // The minutes may be negative or exceed an hour, because Calendar.add carries into hours and
    // days: 23:45 plus 30 gives 00:15 on the next day.
    getCalendar().add(java.util.Calendar.MINUTE,minutes);
}

/**
* Constructor with string.
*/
public DatedCount(String source) throws IllegalArgumentException
{
String separator = new String(" : ");

int length = separator.length();
// The date text lies before the first " : " and the trimmed count after it; a bad date or a bad
// integer both end as IllegalArgumentException.
int position = source.indexOf(separator);
if(position < 0) throw new IllegalArgumentException("No separator found");

	try
   	{
    	object = parseDate(source.substring(0,position));
    	count = Integer.parseInt(source.substring(position+length).trim());
	}
   	catch(Exception e)
   	{ throw new IllegalArgumentException("Can't parse "+source); }		
}

/**
* Get calendar day.
*/
public final String day()
{ return (new Time(getCalendar())).dayMonth(); }

/**
* Get weekday.
*/
public final int weekDay()
{ return getCalendar().get(java.util.Calendar.DAY_OF_WEEK); }

/**
* Get month day.
*/
public final int monthDay()
{ return getCalendar().get(java.util.Calendar.DAY_OF_MONTH); }

/**
* Get time.
*/
public final java.util.Date date()
{ return getCalendar().getTime(); }

/**
* Get internal calendar.
*/
private final org.telnodex.time.Calendar getCalendar()
{ return (Calendar)object; }

/**
* Get count image.
*/
public String toString()
{ return ""+date().getTime()+" "+weekDay()+" "+monthDay()+" "+" : "+count; }

/**
* Round date to quarter hour.
*/
public final void roundToQuarter()
{
    java.util.Calendar calendar = getCalendar();
    calendar.set(java.util.Calendar.MILLISECOND,0);
    calendar.set(java.util.Calendar.SECOND,0);
    int minute = calendar.get(java.util.Calendar.MINUTE);
    // Integer division floors the minute, so 44 becomes 30 and 59 becomes 45; seconds and
    // milliseconds are zeroed above.
    calendar.set(java.util.Calendar.MINUTE,15*(minute/15));
}

/**
* Check validity with interval : date is valid if it is contained in the [from,to] interval.
*/
public final boolean isInInterval(int from,int to)
{
	// A range starting below 1 and ending above 23 covers the whole day.
	if(from < 1 && to > 23) return true;

	int hour = getCalendar().get(java.util.Calendar.HOUR_OF_DAY);

   	if(from < to) return (from <= hour && hour <= to);
   	// When from is greater than to, the range wraps past midnight: with 22 and 3, hours 22, 23 and
   	// 0 to 3 pass and 12 fails. Equal bounds fall through to false.
   	if(from > to) return ((from <= hour && hour <= 23) || (0 <= hour && hour <= to));

    return false;
}

/**
* Parse date.
*/
private Calendar parseDate(String date) throws ParseException
{
DateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

Calendar calendar = new Calendar();
// Dates are parsed in the LTZ zone of Calendar, not in the JVM default zone.
format.setTimeZone(Calendar.LTZ);
calendar.setTime(format.parse(date.trim()));
	
    return calendar;
}

/**
* Dated service launcher.
*/    
public static void main(String[] argument)
{
	if(argument.length < 1)
    {
		System.err.println("Usage : java org.telnodex.stats.DatedCount string");
		return;
    }

	System.out.println("string : "+argument[0]);
    DatedCount counter = new DatedCount(argument[0]);
    System.out.println(counter.toString());
}

}
