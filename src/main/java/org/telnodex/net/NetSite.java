package org.telnodex.net;

import org.telnodex.tools.Nobject;

/** NetSite refers a FQDN and a host name.
 *
 */
public class NetSite extends Nobject
{
	

private String fqdn;
private String description;

public static final String HTTP_PREFIX = "http://";
public static final String FTP_PREFIX = "ftp://";
	
/** Create a named network FQDN.
 * 
 * @param fqdn the fully qualified domain name of the host (eg www.cern.ch)
 * @param name the name of the host
 * 
 * @exception IllegalArgumentException thrown if fqdn or name are null strings.
 */	
public NetSite(String name, String fqdn) throws IllegalArgumentException
{
super(name);

// The check comes after super(name) because Java requires the super call first. A null name is
// rejected as well as a null fqdn.
if (name == null || fqdn == null)
	throw new IllegalArgumentException("Invalid names");

this.fqdn = fqdn;
// The description stays null until setDescription is called.
description = null;
}

/** 
 * Give this site fully qualified domain name.
 * @return a String wit the www address of this host;
 */
public final String getFQDN()
{
return fqdn;
}

/** 
 * Give this host a description.
 * @return this host text description (null if not set).
 */
public final String getDescription()
{
return description;
}

/** 
 * Set text description for this host.
 */
public final void setDescription(String text)
{
this.description = text;
}


/** 
 * Return a String representation of this object.
 * 
 * <p>The string has the format : Site : name at fqdn
 * 
 * @return a String representation of this object.
 */
public String toString()
{
return new StringBuffer().append("Site : ")
							.append(getName())
							.append(" at ")
							.append(fqdn)
							.toString();
}

/** 
 * Get a String suitable for use as an URL in a Java program.
 * 
 * <p>The returned string is the "http://" prefix, followed by 
 * the site fully qualified domain name.
 * 
 * @return a String suitable for use as an URL in a Java program.
 */
public String getURLString()
{
return new StringBuffer().append(HTTP_PREFIX).append(getFQDN()).toString();
}

}	// End of class
