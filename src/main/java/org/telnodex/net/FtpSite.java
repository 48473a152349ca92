package org.telnodex.net;

/** 
 * An anonymous ftp site considered as a remote hierarchy of files.
 * 
 * <p>FtpSite just add the prefix "ftp://" to the site FQDN to obtain
 * the URL associated to the site.
 * 
 * <p><b>TODO:</b> enhance FtpSite to actually display ftp sites content.
 * 
 */
public class FtpSite extends NetSite
{
	
/** 
 * Create an anonymous ftp site.
 * 
 * @param name the name of the host
 * @param fqdn the fully qualified domain name of the host (eg www.cern.ch)
 * 
 * @exception IllegalArgumentException thrown if parameters are not defined.
 * 
 */	public FtpSite(String name, String fqdn) throws IllegalArgumentException
{
// NetSite rejects a null name or fqdn with IllegalArgumentException, so a built FtpSite always has
// both.
super(name, fqdn);
}

/** 
 * Get a String suitable for use as an URL in a Java program.
 * 
 * <p>The returned string is simply the "ftp://" prefix, followed by 
 * the site fully qualified domain name.
 * 
 * @return a String suitable for use as an URL in a Java program.
 * 
 */	public String getURLString()
{
return new StringBuffer().append(FTP_PREFIX).append(getFQDN()).toString();
}

}	// End of class
