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

    boolean dobug = false ;

    // Only -d as the first argument turns on debug; any other argument is ignored.
    if (argv.length>0 &&
	argv[0].equals("-d"))
      {
	dobug = true ;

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
	String iversion = System.getProperty("java.version") ;
	// Reads single digits at positions 0, 2 and 4, so "1.4.2" gives 100+40+2 = 142. A version like
	// "11.0.2" reads as 110, and a string under five characters throws.
	int num = Character.digit(iversion.charAt(0),10) ;

	// A zero or non-digit character adds nothing, so "1.0.x" gives 100.
	if (num > 0)
	  version = 100*num ;
	num = Character.digit(iversion.charAt(2),10) ;
	if (num > 0)
	  version += 10*num ;
	num = Character.digit(iversion.charAt(4),10) ;
	if (num > 0)
	  version += num ;
	System.out.println(version) ;
      }
    catch (Exception exc)
      {
	// On failure, prints whatever was added up so far and exits with status 1.
	System.out.println(version) ;
	if (dobug)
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
