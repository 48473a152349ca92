package org.telnodex.net;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.telnodex.tools.Nobject;

/** NetHost is a named network host.
*/	

public class NetHost extends Nobject 
{

/**
 * 
 * @param name the name of the host
 */
public NetHost(String name)
{
super(name);
}
	
/**
 * Create a host named after the local host.
 */
public NetHost()
{
super();

String localHost;
try {
	// Falls back to the name "localhost" when the local host cannot be resolved.
	localHost = InetAddress.getLocalHost().getHostName();
	}
catch(UnknownHostException e)
	{
	localHost = "localhost";
	}
this.setName(localHost);
}

public String toString()
{
return new StringBuffer().append("Host : ")
						 .append(this.getName())
						 .toString();
}
		
public final boolean isInDomain(NetDomain domain)
{
return domain.has(this);
}
		
public final String getIPnumber()
{
try {
	// The name is resolved again on each call. Only the first four bytes are printed, and an
	// unresolvable name gives an empty string.
	byte[] ad	   = getAddress();
	StringBuffer b = new StringBuffer(16);
				 b.append(ad[0] & 0xFF).append(".")	// Bytes are signed, mask to print 0..255
				  .append(ad[1] & 0xFF).append(".")
				  .append(ad[2] & 0xFF).append(".")
				  .append(ad[3] & 0xFF);
	return b.toString();
	}

catch(UnknownHostException e)
	{
	return "";
	}
}

// Utility methods

public final byte[] getAddress() throws UnknownHostException
{
// Throws UnknownHostException when the name cannot be resolved.
return InetAddress.getByName(getName()).getAddress();
}

}	// End of class
