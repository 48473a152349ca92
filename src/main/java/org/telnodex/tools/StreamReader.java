package org.telnodex.tools;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 *    A class designed for parsing streams (files).
 * 
 *	@see SharedReader
 *	@see InputDataset 
 */

public class StreamReader implements LinesReader {

/*
 *	Attributes
 */

private BufferedReader reader;
protected int line;

private static final String com="#";
private long laps;

/**
 * The mark is only good for this many characters; rewinding after reading more fails and only
 * warns.
 */
private static final int limit=1000000;		/* Bytes for resetting */

/*
 *	Constructors
 */

public StreamReader(InputDataset input)
{
    if((input==null)||(input.input==null)) {
      throw new IllegalArgumentException("Invalid input !");
    }
    reader=new BufferedReader(new InputStreamReader(input.input));
    laps=0;
    // line starts at 0, so lineNumber() returns -1 until a line is read.
    reset();
    try {
      // Marked at the start of the stream so rewind() can go back there.
      reader.mark(limit);
    } catch (Exception e) {
      ToolBox.warn("Can't mark dataset",e);
    }
}

/**
 * 	Rewinds input file for another scanning.
 */

public synchronized void rewind()
{
   try {
      // The stream goes back to its mark and the line count to 0.
      reader.reset();
      reset();
   } catch (Exception e) {
      ToolBox.warn("Can't rewind dataset",e);
   }
}

/*
 *	Local reset : just reset line number.
 */

protected synchronized void reset()
{
    line=0;
}

/**
 * 	Closes input stream.
 */

public final synchronized void close()
{
  try {
     reader.close();
     reset();
  } catch (Exception e) {
     ToolBox.warn("Can't close dataset",e);
  }
}

/**
 * 	Gets last read line index.
 */

public final synchronized int lineNumber()
{
    // line counts returned lines, so the last one has index line-1.
    return line-1;
}

/**
 * 	Sets an idle time (in msec) to wait after each line read.<br>
 * 	It is only applied if that value is STRICTLY positive.
 */

public final void setIdleTime(long n)
{
    laps=n;
}

/**
 * 	Reads next non-empty line from input stream.
 * 
 *	@return the part of the read line that is located before
 *		the first comment delimiter ("#").
 */

public synchronized String nextLine()
{
    String pline="";
    try {
      String tline;
      do {
        pline=reader.readLine();
        if(pline==null) return null;

        // The pause also applies to skipped blank and comment lines.
        if(laps>0) Thread.sleep(laps);
        tline=pline.trim();              // only for skipping blank and comment lines
      } while (tline.length()<1 || tline.startsWith(com));
      int pos;
      // Uses > 0 because a "#" at position 0 was already skipped; the remainder is not trimmed.
      if((pos=pline.indexOf(com))>0) pline=pline.substring(0,pos);
      line++;
      return pline;
    } catch (Exception e) {
      ToolBox.warn("Error NextLine "+pline);
      ToolBox.warn("Can't read line "+lineNumber(),e);
    }
    return null;
}

}
