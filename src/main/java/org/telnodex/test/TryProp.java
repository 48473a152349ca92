package org.telnodex.test;

import java.util.Properties;

import org.telnodex.tools.Resources;
import org.telnodex.tools.ToolBox;
import org.telnodex.tools.TryProg;

class TryProp extends TryProg
{
/** entry program method
*/
	public static void main(String argv[])
	{
		TryProp t = new TryProp("TryProp");
		
		if (!t.parseArg(argv))
		{
			System.err.println("Can't parse command line !");
			return;
		}
		t.run();
	}

////////////////////
// Data
////////////////////
	private String filename = null;

////////////////////
// Methods
////////////////////

/** constructor
* @param a is the name of the application
*/
	public TryProp(String a)
	{
		super(a);
	}

/** program execution
*/
	public void run()
	{
		// load my own resources
		Resources res = Resources.instance();

		// The filename stays null when no file argument is given.
		res.load(filename);
		// add from system
		res.copyFromSystem("Def.On.Line");
		// Dumps the system properties first, then this program's resources, each guarded against a
		// SecurityException.
		dump();
	}

/** dump internal data for debugging
*/
	public void dump()
	{
		try
		{
			Properties p = System.getProperties();
			ToolBox.warn("Dumping system resources");
			p.list(System.out);
		}
		catch(SecurityException se)
		{
			ToolBox.warn("Can't dump system resources",se);
		}
		System.out.println();
		try
		{
			ToolBox.warn("JVS Home : "+Resources.instance().getJVSHome());
			Resources.instance().dump();
		}
		catch(SecurityException se)
		{
			ToolBox.warn("Can't dump JVS resources",se);
		}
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
					ToolBox.debug = false;
					break;
				default:
					break;
				}
			}
		}
		// The first argument not starting with "-" is the file; any later ones are ignored.
		if (i < a.length)
			filename = a[i];
		return (err == 0);
	}
}
