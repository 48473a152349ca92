/*
 * Unchecked IllegalArgumentException for a bad command line, with a default message when none is
 * given.
 */
package org.telnodex.tools;

public class IllegalCmdLineException
  extends IllegalArgumentException
{

  public IllegalCmdLineException()
  {
    this("Invalid command line");
  }

  public IllegalCmdLineException(String msg)
  {
    super(msg);
  }

}
