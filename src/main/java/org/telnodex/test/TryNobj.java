package org.telnodex.test;

import org.telnodex.tools.Nobject;
import org.telnodex.tools.TryProg;

/** Test Nobject class
*/

class TryNobj extends TryProg
{
/** entry program method
*/
	public static void main(String argv[])
	{
		// The instance is built but not kept.
		new TryNobj("TryNobj");
		Nobject n = new Nobject("jean");
		System.out.println(n.toString());
		n.setName("Jean");
		System.out.println(n.toString());
	}

////////////////////
// Methods
////////////////////

/** constructor
* @param a is the name of the application
*/
	public TryNobj(String a)
	{
		super(a);
	}
}
