/*
 * Extends StreamReader by keeping every line read in a Vector, so lines can be fetched again by
 * number or replaced. nextLine serves from the buffer while the inherited counter line is below
 * its size. Otherwise it reads one more line from the stream and stores it.
 */
package org.telnodex.tools;

import java.util.Vector;

public class BufferReader
  extends StreamReader
{
  private Vector buffer=new Vector(SIZE, INCR);

  private static final int SIZE=100;
  private static final int INCR=100;

  public BufferReader(InputDataset src)
  {
    super(src);
  }

  public final synchronized void rewind()
  {
    reset();
  }

  public final synchronized int size()
  {
    return buffer.size();
  }

  public final synchronized void addLine(String txt)
  {
    buffer.addElement(txt);
  }

  public final synchronized void replaceLine(int ln, String txt)
  {
    buffer.set(ln, txt);
  }

  public final synchronized String nextLine()
  {
    return line<buffer.size()? getNextLine(): readNextLine();
  }

  /**
   * Line numbers start at 0; a number past the buffer makes the reader read forward to it.
   */
  public synchronized String getLine(int ln) // lines numbers begin at 0
  {
    String str=null;
    if (ln<buffer.size())
      str=(String)buffer.elementAt(ln);
    else str=readLine(ln);
    return str;
  }

  private synchronized String readLine(int ln)
  {
    String line=null;
    // Reads and caches lines from the buffer end through ln, returning the last result. E.g. with
    // 3 lines buffered and ln=5, idx runs 3, 4, 5, so three reads are made and the line at index 5
    // is returned.
    for (int idx=buffer.size(); idx<=ln; idx++)
      line=readNextLine();
    return line;
  }

  private final synchronized String readNextLine()
  {
    String line=super.nextLine();
    // A null from the stream is not stored, so the buffer holds only real lines.
    if (line!=null)
      buffer.addElement(line);
    return line;
  }

  private final synchronized String getNextLine()
  {
    String str=(String)buffer.elementAt(line);
    line++;
    return str;
  }

}
