package org.telnodex.tools;

/**
 * 	<code>SharedReader</code> supports concurrent streams
 * 	from the same dataset.	
 * 
 *	@see StreamReader
 *	@see BufferReader
 */

public class SharedReader implements LinesReader {

/*
 *	Attributes
 */

private BufferReader reader;
/**
 * Each SharedReader keeps its own cursor, so several readers can walk the same BufferReader
 * independently.
 */
private int line=0;

/*
 *	Constructors
 */

public SharedReader()
{
    reader=null;
}

public SharedReader(BufferReader reader)
{
  this();
  readFrom(reader);
}

public final void readFrom(BufferReader reader)
{
    this.reader=reader;
}

/**
 * 	Rewinds input file for another scanning.
 */

public final synchronized void rewind()
{
   line=0;
}

/**
 * 	Reads next line from the shared buffer.
 */

public final synchronized String nextLine()
{
    return reader.getLine(line++);
}

/**
 * 	Gets the number of lines read since the last rewind.
 */

public final synchronized int lineNumber()
{
    return line;
}

}
