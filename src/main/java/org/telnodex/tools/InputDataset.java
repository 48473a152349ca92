/*
 * Names a local file or, when the name contains "://", a URL, and opens it as a DataInputStream
 * while recording its last-modified time. isModified later compares the current time stamp against
 * that record. createReader picks a StreamReader, BufferReader or SharedReader to read lines.
 * getNextLine and lineNumber pass to the most recently created one, so a reader must exist before
 * they are called.
 */
package org.telnodex.tools;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

/**
 * This class implements <tt>InputDataset</tt>
 * which is used to manage and read file and url lines
 * using three ways : StreamReader, BufferReader or SharedReader accordingly.
 *
 * @see	org.telnodex.tools.StreamReader
 * @see	org.telnodex.tools.SharedReader
 */

public final class InputDataset
   extends Nobject
{
  protected DataInputStream input=null;
  private LinesReader lreader=null;
  /**
   * Set once in the constructor from the name; decides between file and URL access everywhere.
   */
  private boolean isurl;
  /**
   * Time stamp taken when the stream was last opened; 0 before any open.
   */
  private long modif; // (milliseconds)

  public InputDataset(String pathname)
  {
    super(pathname);
    isurl=getName().indexOf("://")>=0;
  }

  public final void open()
    throws IOException
  {
    createReader();
  }

  protected final void openStream()
    throws IOException
  {
    if (isurl) openURL();
    else openFile();
  }

  /**
   * Modified means the current time stamp is newer than the one taken at open; any failure to
   * check is reported as modified. E.g. before any open, modif is 0, so an existing file with a
   * positive time stamp counts as modified.
   */
  public boolean isModified()
  {
    long last=0;
    try
    {
      if (isurl)
      {
        last=new URL(getName()).openConnection().getLastModified();
      }
      else
      {
        last=new File(getName()).lastModified();
      }
    }
    catch (Exception e)
    {
      ToolBox.warn("Can't check dataset", e);
      return true;
    }
    return last>modif;
  }

  private void openFile()
    throws IOException
  {
    File file=new File(getName());
    modif=file.lastModified();
    FileInputStream stream=new FileInputStream(file.getPath());
    input=new DataInputStream(stream);
  }

  private void openURL()
    throws IOException
  {
    URL url=new URL(getName());
    URLConnection conn=url.openConnection();
    modif=conn.getLastModified();
    input=new DataInputStream(conn.getInputStream());
  }

  /**
   * Returns a URL for names containing "://" and the plain name otherwise; a malformed URL prints
   * an error and yields null.
   */
  public static Object getSource(String name)
  {
    Object data=null;
    if (name.indexOf("://")>=0)
    {
      try
      {
        data=new URL(name);
      }
      catch (Exception e)
      {
        System.err.println("Invalid url "+name+" !");
        return null;
      }
    }
    else data=name;
    return data;
  }

  public static final int RAW=0;
  public static final int BUFFER=1;
  public static final int SHARED=2;

  /**
   * Reopens the stream on every call but for a shared reader; an unknown type gives a plain
   * StreamReader.
   */
  public LinesReader createReader(int type)
    throws IOException
  {
    if (type!=SHARED) openStream();
    switch (type)
    {
      case BUFFER:   lreader=new BufferReader(this);
                     break;
      case SHARED:   lreader=new SharedReader();
                     break;
      default:       lreader=new StreamReader(this);
    }
    return lreader;
  }

  public final StreamReader createReader()
    throws IOException
  {
    return (StreamReader)createReader(RAW);
  }

  public final void close()
    throws IOException
  {
    // Clearing input makes the next getStream reopen the dataset.
    input.close();
    input=null;
  }

  public final DataInputStream getStream()
    throws IOException
  {
    // A closed or never-opened dataset is reopened through open(), which also replaces the current
    // reader with a new StreamReader.
    if (input==null) open();
    return input;
  }

  public final String getNextLine()
  {
    // Throws NullPointerException if no reader has been created yet.
    return lreader.nextLine();
  }

  public final int lineNumber()
  {
    return lreader.lineNumber();
  }

  public void dump()
  {
    System.out.println("Dumping InputDataset named : "+getName()+" !");
    // Looks the name up as a local path even when it is a URL.
    File file=new File(getName());
    if (!file.exists())
    {
      System.out.println("File does not exist !");
      return;
    }
    System.out.print("Path : ");
    System.out.println(file.getAbsolutePath());
  }

}
