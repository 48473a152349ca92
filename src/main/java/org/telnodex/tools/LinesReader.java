package org.telnodex.tools;

/**
 * Reads a source line by line and can rewind to the first line.
 */
public interface LinesReader
{

  /**
   * Get next line.
   */

  public String nextLine();

  /**
   * Get line number.
   */

  public int lineNumber();

  /**
   * Rewind reader to first line.
   */

  public void rewind();

}
