package org.telnodex.net;

import java.net.UnknownHostException;
import java.util.StringTokenizer;

import org.telnodex.tools.Nobject;
import org.telnodex.tools.ToolBox;

/** NetDomain is a named set of class C sub networks.
 */

public class NetDomain extends Nobject 
{
	/**
	 * Each entry holds the first three bytes of an IPv4 address. The array stays null until define
	 * is called, so has and toString need define first.
	 */
	private byte[][]	subnets;				// Array of sub networks

/** Define a new network domain.
 * 
 * @param name
 */
public NetDomain(String name)
{
super(name);
}

/** 
 * Is a given host in this domain ?
 * 
 * @param host an instance of NetHost to be checked
 * 
 * @return boolean : true if host address correspond to a valid subnet of this domain.
 */
public boolean has(NetHost host)
{
boolean answer = false;
try {
	byte[] address = host.getAddress();
	int m = subnets.length;
	for (int i = 0; i < m; i++)
		if (this.isInSubnet(address, subnets[i])) 
			{
			answer = true;
			break;
			}
	}
	
catch(UnknownHostException e)
	{
	answer = false;
	}
return answer;
}

/** Define the sub networks of this domain.
 * 
 * @param domains should be an array of String's with structure "nnn.mmm.ppp".
 */
public void define(String[] domains)	
{
// Replaces any previous set of subnets.
int m		= domains.length;
subnets 	= new byte[m][3];
for (int i = 0; i < m; i++)
	addNet(domains[i], subnets[i]);
}

/** 
 * Format this object for output...
 * 
 * @return a String representation of this object. 
 */
public String toString()
{
StringBuffer buf	= new StringBuffer();
int 		 m		= subnets.length;

// Bytes are signed, so they are masked to print 0..255.
for (int i = 0; i < m; i++)
	buf.append(subnets[i][0] & 0xFF)
	   .append(".")
	   .append(subnets[i][1] & 0xFF).append(".")
	   .append(subnets[i][2] & 0xFF)
	   .append(".* ");

return new StringBuffer().append("Domain : ")
						 .append(getName())
						 .append(" [ ")
						 .append(buf.toString())
						 .append("] ")
						 .toString();
}

// Private convenient methods.

private void addNet(String domain, byte[] net)
{
StringTokenizer st = new StringTokenizer(domain, ".");

try {
	// A value above 127 is stored as a negative byte, as InetAddress returns it: "192" becomes
	// -64, so comparisons work byte for byte. Fewer than three parts throws and is turned into
	// IllegalArgumentException; extra parts are ignored.
	net[0] = (byte) Integer.parseInt(st.nextToken());
	net[1] = (byte) Integer.parseInt(st.nextToken());
	net[2] = (byte) Integer.parseInt(st.nextToken());
	}
	
catch(Exception e)
	{
	ToolBox.warn(new StringBuffer().append("Invalid address ").append(domain).toString(), e);
	throw new IllegalArgumentException(domain);
	}	
}

// Utility procedures.

public final boolean isInSubnet(byte[] a, byte[] b)
{
// Compares only the first three bytes: subnet "192.168.1" matches host 192.168.1.42.
return (a[0] == b[0]) && (a[1] == b[1]) && (a[2] == b[2]);
}

}	// End of class
