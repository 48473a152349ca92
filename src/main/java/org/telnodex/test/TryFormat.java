package org.telnodex.test;

import org.telnodex.tools.FlpN;
import org.telnodex.tools.RealNumber;
import org.telnodex.tools.ToolBox;
import org.telnodex.tools.TryProg;

/**
 * <p>
 * Try number formatting.
 * </p>
 *
 */
class TryFormat
  extends TryProg
{
  // Attributs
  private RealNumber [] numbers ;  // numbers to test

  // M E T H O D S

  // Main Program
  public static void main(String[] argv)
  {
    TryFormat obj = new TryFormat("TryFormat");

    if (obj.parseArg(argv) == false) {
      System.err.println("Can't parse command line !");
      // Exits through exitWrong so the program does not go on to run with numbers still null.
      exitWrong();
    }

    if (obj.run() == false) {
      System.err.println("Can't execute TryFormat !");
      exitWrong();
    }

  }

  public TryFormat(String name)
  {
    super(name);
  }

  /**
   * High level part.
   */
  public boolean run()
  {
    // format all numbers

    for (int i=0; i<numbers.length; i++) {

      // Shows the FlpN text next to the raw double it was built from.
      System.out.println(numbers[i].toString() + " " +
			 numbers[i].doubleValue()) ;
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
             case 'd':
                ToolBox.verbose = true;
                 ToolBox.debug = true;
                 break;
             default:
                break;
          }
       }
    }

    // get numbers

    if (i>= argv.length)
      return false ;

    numbers = new RealNumber[argv.length-i] ;

    for (int j=0; i < argv.length;) {

      // Each argument is parsed as a double; a non-numeric one throws NumberFormatException, which
      // is not caught.
      numbers[j++] = new FlpN(Double.parseDouble(argv[i++])) ;
    }

    return nerr==0 ;
  } // parseArg
  
} // end of TryFormat
