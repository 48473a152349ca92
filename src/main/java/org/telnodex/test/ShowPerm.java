package org.telnodex.test;

import java.net.URL;
import java.security.CodeSource;
import java.security.PermissionCollection;
import java.security.Policy;
import java.security.cert.Certificate;

import org.telnodex.security.Controller;
import org.telnodex.tools.ToolBox;
import org.telnodex.tools.TryProg;

/**
 * <p>
 * Show the installed permissions.
 * </p>
 *
 */
class ShowPerm
  extends TryProg
{
  // Attributs
  private String  location = null ;
  private String  user = null ;

  // M E T H O D S

  // Main Program
  public static void main(String[] argv)
  {
    ShowPerm obj = new ShowPerm("ShowPerm");

    if (obj.parseArg(argv) == false) {
      System.err.println("Can't parse command line !");
      return;
    }

    if (obj.run() == false) {
      System.err.println("Can't execute ShowPerm !");
      return;
    }

  }

  public ShowPerm(String name)
  {
    super(name);
  }

  /**
   * Dump the current permissions.
   */
  public boolean run()
  {
    // Verbose info

    if (ToolBox.verbose) {
      System.out.println("Running ShowPerm ...") ;
    }

    // get and dump current policy on asked code source

    try
      {
	// Asks the installed policy which permissions the built code source would get.
	Policy p = Policy.getPolicy() ;

	// Can return null if building the code source failed; cs.toString below would then throw and
	// be reported as a failure.
	CodeSource cs = getCodeSource() ;

	PermissionCollection pc = p.getPermissions(cs) ;

	// String.valueOf prints "null" when no -u user was given.
	System.out.println("Code source : " + cs.toString() +
			   " user : " + String.valueOf(user)) ;
	System.out.println() ;
	System.out.println(pc.toString()) ;
      }
    catch (Exception exc)
      {
	ToolBox.warn("Can't dump permissions", exc) ;
	return false ;
      }

    return true ;
  }

  
  /**
   * <p>
   * Build the code source to check, signed by the
   * user's certificate if a user is given.
   * </p>
   */
  public CodeSource getCodeSource()
  {
    CodeSource   ret = null ;

    // A location from the command line takes priority over the jvs.home resource and the fixed
    // fallback.
    if (location == null) {

      // try to load from environment

      location = resources.get("jvs.home");
      if (location != null)
	location = "file://" + location + "/jvs.jar" ;
      else 
	location = "file:///home/someuser/soft/Java/src" ;
    }

    try {

      // certificate

      Certificate[] cert = null ;

      // With no user, cert stays null and the code source is unsigned.
      if (user != null) {

	Controller un = new Controller() ;
	cert = new Certificate[1] ;
	// The array always holds exactly one entry, the certificate looked up for user.
	cert[0] = un.getCertificate(user) ;
      }

      // code source

      java.net.URL url = new URL(location) ;

      ret = new CodeSource(url,cert) ;

    } catch (Exception ex) {
      // On any failure the warning is issued and null is returned, not an exception.
      ToolBox.warn("Can't create code source", ex) ;
    }

    return ret ;
  }


  // parse argument and build attributs list
  public boolean parseArg(String[] argv)
  {
    int  i = 0;
    int nerr = 0;
    String argument;
    char c;

    while (i < argv.length && argv[i].startsWith("-")) {
       argument = argv[i++];
       for (int j = 1; j < argument.length(); j++) {
          c = argument.charAt(j);
          switch (c) {
             case 'd':
                ToolBox.verbose = true;
                ToolBox.debug = true;
                break;
             case 'u':
                // -u takes the next argument as the user name and consumes it; a trailing -u
                // throws ArrayIndexOutOfBoundsException.
                user = argv[i++];
                break;
             case 'v':
                ToolBox.verbose = true;
                break;
                default:
                break;
          }
       }
    }

    // The first argument after the options replaces the default location.
    if (i<argv.length)
      location = argv[i++] ;

    return nerr==0 ;
  }
  
} // end of ShowPerm
