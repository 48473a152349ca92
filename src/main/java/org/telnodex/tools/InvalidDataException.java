/*
 * Checked IOException for unreadable or malformed data, with a default message when none is given.
 */
package org.telnodex.tools;

import java.io.IOException;

public class InvalidDataException
  extends IOException
{

  public InvalidDataException()
  {
    this("Invalid data");
  }

  public InvalidDataException(String msg)
  {
    super(msg);
  }

}
