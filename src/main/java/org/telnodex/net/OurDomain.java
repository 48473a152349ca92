package org.telnodex.net;

/** OurDomain is our own domain: the class C sub network of the local host.
 */

public class OurDomain extends NetDomain
{
private static OurDomain domain = null;

/** Gets the unique instance, made on the first call.
 */
public static OurDomain instance()
{
if (domain == null)
	domain = new OurDomain();
return domain;
}

private OurDomain()
{
super("OurDomain");
NetHost local = new NetHost();
String ip = local.getIPnumber();
define(new String[] { ip.substring(0, ip.lastIndexOf('.')) });
}

}	// End of class
