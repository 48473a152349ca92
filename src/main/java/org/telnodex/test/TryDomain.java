package org.telnodex.test;

import org.telnodex.net.NetDomain;
import org.telnodex.net.NetHost;
import org.telnodex.net.OurDomain;
import org.telnodex.tools.ToolBox;
import org.telnodex.tools.TryProg;

/**
 * <p>
 * Just to verify we can identify or not a host in
 * a given Domain
 * </p>
 *
 */
class TryDomain
    extends TryProg
{
  // Attributs

  private NetDomain domain = null ; // current domain
  private NetHost host = null ;     // requested host

  // M E T H O D S

  // main program

  public static void main(String[] argv)
  {
    // The program name is fixed in the constructor, unlike the other programs that take it as an
    // argument.
    TryDomain gp = new TryDomain() ;

    // Parse arguments

    if (gp.parseArg(argv) == false) {
      System.err.println("Can't parse command line !");
      return;
    }

    // work

    gp.run() ;

    // done

  } // end of main


  // Constructor

  public TryDomain()
  {
    // name of this program

    super("TryDomain") ;
  } // end of Constructor


  // work

  public void run()
  {
    // get our default domain, if none

    if (domain==null)
      domain = OurDomain.instance() ;

    // dump its

    if (ToolBox.debug)
	ToolBox.warn(domain.toString());

    // is host in

    if (host == null)
      host = new NetHost() ; // default is our host

    // The result is always warned; run reports no success or failure.
    if (host.isInDomain(domain))
	ToolBox.warn(host.getName() + " is in " + domain.getName()) ;
    else
	ToolBox.warn(host.getName() + " is not in " + domain.getName()) ;
  } // end of work


  // Parse args

  public boolean parseArg(String[] argv)
  {
    int  i = 0;
    int nerr = 0;
    String argument;
    char c;
    String[] cmds ; // list of commands

    while (i < argv.length && argv[i].startsWith("-")) {
       argument = argv[i++];
       for (int j = 1; j < argument.length(); j++) {
          c = argument.charAt(j);
          switch (c) {
             case 'd':
                ToolBox.verbose = true;
                 ToolBox.debug = true;
                 break;
             case 'h':
                // -h consumes the next argument as the host name; a missing one and unknown letters
                // count as errors.
                if (i < argv.length)
                  host = new NetHost(argv[i++]) ;
                else
                  nerr++;
                break;
             case 'v':
                 ToolBox.verbose = true;
                 break;
             default:
                nerr++;
            }
        }
    }

    // we had extra domain spec

    if (i<argv.length) {

      // Every remaining argument becomes a definition command for an unnamed domain.
      domain = new NetDomain("unknown") ; // domain no name...

      // Holds exactly the arguments from i to the end.
      cmds = new String[argv.length-i] ;

      int j = 0 ;
      while (i < argv.length) {
	  cmds[j++] = argv[i++] ;
      }

      // create dynamic domain

      domain.define(cmds) ;
    }

    return nerr==0 ;
  } // end of parseArg

  
} // end of TryDomain
