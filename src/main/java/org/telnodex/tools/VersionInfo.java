package org.telnodex.tools;

/**
 * 	Provides some information about the VERSION
 * 	of the JVS distributed package:
 *		<br>its <i>VERSION number</i>,
 *		<br>the <i>date</i> of the release, and
 *		<br>the <i>author</i> contact.
 */

public class VersionInfo {
public static final String VERSION="3.0";
public static final String DATE="21 August 2000";
public static final String AUTHOR="maintainer@jvs.example";

/**
 * Instance creation is lazy and unsynchronized; all fields are static constants.
 */
private static VersionInfo info=null;

/**
 * 	Gets the unique/single instance.
 */

public static VersionInfo instance()
{
    if(info==null) info=new VersionInfo();
    return info;
}

/**
 * 	Creates the VersionInfo object.
 */

private VersionInfo()
{}

/**
 * 	Prints version info for information purpose.
 */

public static void print()
{
    System.out.println(instance().toString());
}

/**
 * 	Returns a String that contains VERSION info.
 */

public String toString()
{
    StringBuffer sb=new StringBuffer("JVS package : version ");
    // For example "JVS package : version 3.0 from " followed by the DATE text and a final period.
    sb.append(VERSION).append(" from ").append(DATE).append('.');
    return sb.toString();
}

}
