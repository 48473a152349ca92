/*
 * Checked IOException for a failed file operation, with a default message when none is given.
 */
package org.telnodex.tools;

import java.io.IOException;

public class FileOpException
  extends IOException
{

  public FileOpException()
  {
    this("Invalid file operation");
  }

  public FileOpException(String msg)
  {
    super(msg);
  }

}
