package org.telnodex.net;

/** 
 * A web host as an URL you can point.
 * 
 * <p>An instance of WebSite is just an indirect reference to a place 
 * where you can put your browser.
 * 
 */
public class WebSite extends NetSite
{

	
/** 
 * Create a web host,
 * 
 * @param name the name of the host
 * @param fqdn the fully qualified domain name of the host (eg www.cern.ch)
 * 
 * @exception IllegalArgumentException thrown if parameters are not defined.
 * 
 */
public WebSite(String name, String fqdn) throws IllegalArgumentException
{
super(name, fqdn);
}

/** 
 * Get a String suitable for use as an URL in a Java program.
 * 
 * <p>The returned string is simply the "http://" prefix, followed by 
 * the site fully qualified domain name.
 * 
 * @return a String suitable for use as an URL in a Java program.
 * 
 */
public String getURLString()
{
return new StringBuffer().append(HTTP_PREFIX).append(getFQDN()).toString();
}

}	// End of class
