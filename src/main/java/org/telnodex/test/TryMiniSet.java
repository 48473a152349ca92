/*
 * Adds every command-line argument to a MiniSet built with 2 and dumps it before and after. It
 * then removes the second argument by index, so at least two arguments are needed.
 */
package org.telnodex.test;

import org.telnodex.tools.MiniSet;

////////////////////////////////////////////////////////////
//
//     TryMiniSet is just a simple class to test MiniSet
//
////////////////////////////////////////////////////////////

class TryMiniSet
{
	public static void main(String argv[])
	{
		MiniSet s;
		System.out.println("Running TryMiniSet !");
		System.out.println();
		s = new MiniSet(2);
		s.dump();
		for (int i = 0; i < argv.length; i++)
			s.add(argv[i]);
		s.dump();
		int r = 1;
		System.out.println("Removing "+argv[r]+" !");
		s.remove(argv[r]);
		s.dump();
	}
}
