/*
 * Writes a text dataset to the named file through a PrintStream. open creates or truncates the
 * file. writeHeader frames a line with the name and the current time, plus an optional text line,
 * between separator rules. writeLine and writeChars add content, and writeFooter ends with one
 * more rule. open must come before any write, and close ends the output.
 */
package org.telnodex.tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Date;

/**
 * This class implements <tt>OutputDataset</tt>
 * used to write output dataset.
 */

public final class OutputDataset
   extends Nobject
{
  private File file;
  private PrintStream output;

  public OutputDataset(String pathname)
  {
    super(pathname);
    file=new File(pathname);
  }

  public final void open()
    throws IOException
  {
    FileOutputStream stream=new FileOutputStream(file.getPath());
    // PrintStream records write errors instead of throwing them, so later writes raise no
    // IOException.
    output=new PrintStream(stream);
  }

  public final void close()
  {
    output.close();
  }

  public final void writeHeader(String text)
  {
    Date date=new Date();
    writeFilet();
    // Date's default text gives the local date and time of writing.
    writeLine("# Dataset "+getName()+" "+date);
    if (text!=null) writeLine("# "+text);
    writeFilet();
  }

  public final void writeFooter()
  {
    writeFilet();
  }

  public final void writeNL()
  {
    output.println();
  }

  public final void writeLine(String text)
  {
    output.print(text);
    output.println();
  }

  public final void writeChars(String text)
  {
    output.print(text);
  }

  public final void writeFilet()
  {
    // Each rule is followed by an empty line.
    output.print("#_____________________________________________________________________________");
    output.println();
    output.println();
  }

  public final void dump()
  {
    System.out.println("Dumping OutputDataset : "+file.getPath()+" !");
  }

}
