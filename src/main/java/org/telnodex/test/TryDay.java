package org.telnodex.test;

import org.telnodex.time.Calendar;
import org.telnodex.tools.ToolBox;
import org.telnodex.tools.TryProg;

/**
 * <p>
 * Try to get the nth given week day ...
 * </p>
 *
 */
class TryDay
  extends TryProg
{
  // Attributs
  private boolean  forward = true ;     // forward or backward testing
  private int nbr = 3 ; // number of given day to search for
  /**
   * Defaults to today's day of the week, 1 to 7 in java.util.Calendar numbering.
   */
  private int day = new Calendar().get(java.util.Calendar.DAY_OF_WEEK) ;  // the day

  // M E T H O D S

  // Main Program
  public static void main(String[] argv)
  {
    TryDay obj = new TryDay("TryDay");

    if (obj.parseArg(argv) == false) {
      System.err.println("Can't parse command line !");
      return;
    }

    if (obj.run() == false) {
      System.err.println("Can't execute TryDay !");
      return;
    }

  }

  public TryDay(String name)
  {
    super(name);
  }

  /**
   * High level part.
   */
  public boolean run()
  {
    // Verbose info

    if (ToolBox.verbose) {
      System.out.println("Running TryDay ...") ;
    }

    // search ...

    Calendar nd = new Calendar() ;

    // Each call moves on from the previous result, so the loop lists nbr successive matching days.
    for (int i=0; i<nbr; i++) {

      nd.setToWeekDay(day,forward) ;
      System.out.println(nd.toString()) ;
    }

    return true ;
  } // run

  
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
             case 'v':
                ToolBox.verbose = true;
                break;
	     // -b and -f can both appear; the last one given wins.
	     case 'b':
	        forward = false ;
		break;

             case 'd':
                // -d and -n read the next argument as an integer; a missing or bad value counts as
                // an error.
                try { day = Integer.parseInt(argv[i++]) ; } catch (RuntimeException e) { nerr++ ; }
                break;

             case 'f':
	        forward = true ;
		break ;

             case 'n':
                try { nbr = Integer.parseInt(argv[i++]) ; } catch (RuntimeException e) { nerr++ ; }
                break;

             default:
                break;
          }
       }
    }

    return nerr==0 ;
  } // parseArg
  
} // end of TryDay
