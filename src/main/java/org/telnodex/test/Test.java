package org.telnodex.test;

import org.telnodex.tools.Nobject;

/**
 * <P>
 * Test my first class ... !
 * </P>
 *
 */
class Test
{
  // Attributs
  public static boolean verbose = false ; // verbose mode
  public static boolean debug = false ;   // debug mode

  // M E T H O D S

  // Main Program
  public static void main(String[] argv)
  {
    // parse the command

    if (parseArg(argv) == false) {
      System.err.println("Can't parse command line !");
      return;
    }

    // Je suis enfin là ...

    whoAmI() ;

    // essai nobject

    Nobject obj = new Nobject("object") ;

    System.out.println(obj.toString()) ;
  } // Test::main

  // parse arguments, return true if done its job
  private static boolean parseArg(String[] argv)
  {
    int  i = 0;
    int nerr = 0;
    String argument;
    char c;

    // An unknown option letter counts as an error.
    while (i < argv.length && argv[i].startsWith("-")) {
       argument = argv[i++];
       for (int j = 1; j < argument.length(); j++) {
          c = argument.charAt(j);
          switch (c) {
             case 'd':
                verbose = true;
                debug = true;
                break;
             case 'v':
                verbose = true;
                break;
             default:
                nerr++;
                System.err.println("ParseArg : illegal option " + c) ;
                break;
          }
       }
    }

    // At least one argument after the options is required, but it is never read.
    if (i >= argv.length)
      nerr++;

    return nerr==0 ;
  } // Test::parseArg

  // Capitaine, je m'appelle ...
  public static void whoAmI()
  {
    // Prints null if the user.name property is not set.
    String user = System.getProperty("user.name");

    System.out.print("Hi ");
    System.out.print(user) ;
    System.out.println(" !") ;

  } // Test::whoAmI

} // end of Test
