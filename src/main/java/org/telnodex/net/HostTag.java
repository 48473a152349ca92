package org.telnodex.net;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.telnodex.stats.Countable;
import org.telnodex.tools.Nobject;

/** HostTag counts the touches on a host and keeps the time of the last one.
 */

class HostTag extends Nobject implements Countable
{

/**
 * Count and hour are read and written only under this object's lock, so a reader sees a matching
 * pair.
 */
private int 	count;
private Date	hour;
private NetHost host;

public HostTag(String name, NetHost host)
{
super(name);
this.host	= host;
count		= 0;
hour		= new Date();
}

public HostTag(String host)
{
// The tag watches a host of the given name; the no-argument form uses the local host name.
this("tag", new NetHost(host));
}

public HostTag()
{
this("tag", new NetHost());
}

/** Format this tag for output.
 * 
 * @return a String with the tag name, the host name, the count and the last touch time.
 */
public String toString()
{
return new StringBuffer()
			.append("Tag ")
			.append(getName())
			.append(" on ")
			.append(host.getName())
			.append(" ")
			.append(getTag())
			.toString();
}

public final String getIPnumber() 
{ 
return host.getIPnumber(); 
}

public final String getHostName() 
{ 
return host.getName(); 
}

/**
 * 
 * @return the number of touches.
 */
public final synchronized int getCount()			
{ 
return count; 
}	

private synchronized String getTag()			
{
StringBuffer buffer	= new StringBuffer("count ");
		buffer.append(count)
			  .append(" at ");
// A new formatter on each call, because SimpleDateFormat is not thread safe. 14:05 prints as "14 h
// 05 m".
SimpleDateFormat f  = new SimpleDateFormat("HH 'h' mm 'm'");
return buffer.append(f.format(hour)).toString(); 
}	

public final synchronized void increment()	
{
count++; 
}	

public final synchronized void touch()
{
// The time and the count change under one lock; increment re-enters that lock without blocking.
hour = new Date();
increment(); 
}	

}	// End of class
