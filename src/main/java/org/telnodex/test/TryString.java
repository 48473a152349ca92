package org.telnodex.test;

import org.telnodex.tools.ToolBox;
import org.telnodex.tools.TryProg;

/** Test routine on strings
*/

class TryString extends TryProg
{
/** program entry point
* @param argv is an array of arguments
**/
	public static void main(String argv[])
	{
		TryString ts = new TryString("TryString");
		
		if (!ts.parseArg(argv))
		{
			System.err.println("Can't parse command line !");
			TryProg.exitWrong();
		}
		if (!ts.run())
		{
			System.err.println("Can't execute TryString !");
			TryProg.exitWrong();
		}
		return;
	}

////////////////
// Data
////////////////
	private String string = null;
	/**
	 * Width 0 by default unless -w is given.
	 */
	private int width = 0;


///////////////
// Methods
///////////////

/** constructor
* @param a is the name of the application
*/
	public TryString(String a)
	{
		super(a);
	}
	
/** program execution
*/
	public boolean run()
	{
		if (ToolBox.verbose)
			System.out.println("Running TryString on "+string+" ...");
		System.out.println("-"+ToolBox.centerString(string, width)+"-");
		System.out.println("-"+ToolBox.padString(string, width)+"-");
		return true;
	}
	
/** argument parser for main routine
* @param a command line (or equivalent string array)
* @return a boolean signal for failure
*/
	public boolean parseArg(String a[])
	{
		int i = 0;
		int err = 0;

		while (i < a.length && a[i].startsWith("-"))
		{
			String curarg = a[i++];
			for (int p = 1; p < curarg.length(); ++p)
			{
				switch (curarg.charAt(p))
				{
				case 'd':
					ToolBox.verbose = true;
					ToolBox.debug = true;
					break;
				case 'v':
					ToolBox.verbose = true;
					break;
				case 'w':
					width = Integer.parseInt(a[i++]);
					break;
				default:
					break;
				}
			}
		}
		// The string argument is required; without it parsing fails and the program exits.
		if (i < a.length)
			string = a[i];
		else
			return false;
		return (err == 0);
	}
}
