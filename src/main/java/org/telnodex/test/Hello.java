package org.telnodex.test;

/**
 * <P>
 * Print a greeting with the user's home directory.
 * </P>
 *
 */
class Hello
{
  /**
   * Main program.
   */
  public static void main(String[] s)
  {
    // Prints null in place of the path when the user.home property is not set.
    System.out.println("A message from the JVS. " +
		       "\"Hello, your home directory is : " +
		       System.getProperty("user.home") + " !\"");
  }	
} // end of Hello
