/*
 * Adds six named Nobjects to a NobjSet, dumps it before and after sort, then passes the name
 * ToolBox.markAsTemp returns for "set" to write.
 */
package org.telnodex.test;

import org.telnodex.tools.NobjSet;
import org.telnodex.tools.Nobject;
import org.telnodex.tools.ToolBox;

/** Test NobjSet class
*/

class TrySet
{
/** entry program method
*/
	public static void main(String argv[])
	{
		System.err.println("Running TrySet !");
		NobjSet s = new NobjSet("set");
		s.add(new Nobject("DDDDD"));
		s.add(new Nobject("AAAAA"));
		s.add(new Nobject("PPPP"));
		s.add(new Nobject("N"));
		s.add(new Nobject("IIIIIIII"));
		s.add(new Nobject("AAA"));
		s.dump();
		s.sort();
		s.dump();
		s.write(ToolBox.markAsTemp("set"));
	}
}
