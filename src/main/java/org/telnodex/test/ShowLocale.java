package org.telnodex.test;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.util.Locale;

import org.telnodex.tools.FxpN;
import org.telnodex.tools.ToolBox;
import org.telnodex.tools.TryProg;

/**
 * <p>
 * Show the choosen locale to try it. Useful to see ...
 * </p>
 *
 */
class ShowLocale
  extends TryProg
{
  // Attributs
  private String ident = null ; // locale identifier

  // M E T H O D S

  // Main Program
  public static void main(String[] argv)
  {
    ShowLocale obj = new ShowLocale("ShowLocale");

    if (obj.parseArg(argv) == false) {
      System.err.println("Can't parse command line !");
      return;
    }

    if (obj.run() == false) {
      System.err.println("Can't execute ShowLocale !");
      return;
    }

  }

  public ShowLocale(String name)
  {
    super(name);
  }

  /**
   * Show how numbers, dates and keys look in the chosen locale.
   */
  public boolean run()
  {
    // Verbose info

    if (ToolBox.verbose) {
      System.out.println("Running ShowLocale ...") ;
    }

    // get locale as asked

    if (ToolBox.debug) {

      // In debug mode, lists every installed locale before the chosen one is applied.
      Locale[] avlocales = Locale.getAvailableLocales() ;

      System.out.println("Avalaible locales :");
      for (int i=0; i<avlocales.length; i++) {
	System.out.println(avlocales[i].getDisplayName()) ;
      }
      System.out.println() ;
    }
    // ident stays null when no locale argument is given; ToolBox.setLocale then decides the
    // result.
    Locale locale = ToolBox.setLocale(ident) ;
    if (locale == null)
      return false ;

    System.out.println("Locale : " + locale.getDisplayName()) ;

    // try to format a double, a date a key stroke

    Double   dobj = new Double(1234567.8912) ;
    FxpN     nobj = new FxpN(1234567.8912) ;

    // Printed as a literal string, so the locale has no effect on this line.
    System.out.println("double : " + "1234567.8912") ; // no localisation !
    // Double.toString ignores the locale and shows 1.2345678912E6; the FxpN line below shows how
    // that class renders the same value.
    System.out.println("Double : " + dobj);
    System.out.println("FxpN   : " + nobj);

    // Uses the default locale, which the setLocale call above may have changed.
    DateFormat datefmt = DateFormat.getDateInstance();

    System.out.println("Date   : " + datefmt.format(new java.util.Date()) ) ;

    BufferedReader ourInput = new BufferedReader(new InputStreamReader(System.in));
    System.out.print("\nHit keys like a z ... ! ") ;
    try
      {
	// Blocks until a line is entered; readLine returns null at end of input.
	String  keys = ourInput.readLine();
	System.out.println("Keys   : " + keys) ;
      }
    catch (IOException ex)
      {
	System.out.println("Can't read keys !");
      } ;

    return true ;
  }


  // parse argument and build attributs list
  public boolean parseArg(String[] argv)
  {
    int  i = 0;
    int nerr = 0;
    String argument;
    char c;

    // Options come before the locale identifier, and one argument can group letters, as in -vd.
    while (i < argv.length && argv[i].startsWith("-")) {
       argument = argv[i++];
       for (int j = 1; j < argument.length(); j++) {
          c = argument.charAt(j);
          switch (c) {
            case 'v':
              ToolBox.verbose = true;
              // A -v after -d turns debug off again, so the order of the letters matters.
              ToolBox.debug = false;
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

    // Only the first argument after the options is taken as the locale; any further ones are
    // ignored.
    if (i<argv.length)
      ident = argv[i] ;

    return nerr==0 ;
  }
  
} // end of ShowLocale
