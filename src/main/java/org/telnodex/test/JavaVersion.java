package org.telnodex.test;

/**
 * <p>
 * This Class is used to get the version of
 * the JVM as a three digit number.
 * </p>
 *
 */
class JavaVersion
{
  /**
   * Main program.
   */
  public static void main(String[] argv)
  {
    // debugging mode ?

    boolean debug = false ;

    // Only -d as the first argument turns on debug; any other argument is ignored.
    if (argv.length>0 &&
	argv[0].equals("-d"))
      {
	debug = true ;

	// Dumps several version properties; each one that is not set prints as null.
	printVersion("java.vm.version") ;
	printVersion("java.runtime.version") ;
	printVersion("java.fullversion") ;
	printVersion("java.class.version") ;
	printVersion("java.specification.version") ;
	printVersion("java.vm.specification.version") ;
	printVersion("java.version") ;
      }
  
    // get version

    int version = 0 ;

    try
      {
	// Reads the first three numbers, so "1.4.2" gives 100+40+2 = 142 and "17.0.2" gives 1702;
	// a missing number counts as zero, so "17" and "17-ea" give 1700.
	String[] iversion = (System.getProperty("java.version") + ".0.0").split("\\D+") ;
	int num = Integer.parseInt(iversion[0]) ;

	if (num > 0)
	  version = 100*num ;
	num = Integer.parseInt(iversion[1]) ;
	if (num > 0)
	  version += 10*num ;
	num = Integer.parseInt(iversion[2]) ;
	if (num > 0)
	  version += num ;
	System.out.println(version) ;
      }
    catch (Exception exc)
      {
	// On failure, prints whatever was added up so far and exits with status 1.
	System.out.println(version) ;
	if (debug)
	  exc.printStackTrace() ;

	System.exit(1) ;
      }

    System.exit(0) ; // all right
  }


  /**
   * Print a given property.
   */
  private static void printVersion(String name) 
  {
    try
      {
	String value = System.getProperty(name) ;
	System.out.println(name + " : " + String.valueOf(value)) ;
      }
    catch (Exception exc)
      {
	System.out.println("Can't get value of " + name) ;
	exc.printStackTrace() ;
      }
  }

} // end of JavaVersion
