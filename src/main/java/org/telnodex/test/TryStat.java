package org.telnodex.test;

import org.telnodex.stats.ValueCountSet;
import org.telnodex.tools.InputDataset;
import org.telnodex.tools.ToolBox;
import org.telnodex.tools.TryProg;

/** Test Statistics computation
*/

class TryStat extends TryProg
{
/** entry program method
*/
	public static void main(String argv[])
	{
		TryStat t = new TryStat("TryStat");
		
		if (!t.parseArg(argv))
		{
			System.err.println("Can't parse command line !");
			return;
		}
		if (!t.run())
		{
			System.err.println("Can't execute TryStat !");
			return;
		}
		return;
	}

////////////////////
// Data
////////////////////
	
	private String filename;
	private ValueCountSet set = new ValueCountSet("Statistics");

////////////////////
// Methods
////////////////////
	
/** Installation constructor
* @param a is the name of the application
*/
	public TryStat(String a)
	{
		super(a);
	}

/** program execution
* @return a boolean signalling failure
*/
	public boolean run()
	{
		if (ToolBox.verbose)
			System.err.println("Running TryStat on "+filename+" ...");
		
		if (!load())
		{
			System.err.println("Can't load data !");
			return false;
		}
		set.sort();
		set.dump();
		return true;
	}

	private boolean load()
	{
		InputDataset in = new InputDataset(filename);
		String line;
		int n = 0;
		
		if (ToolBox.debug)
			in.dump();
		try
		{
			in.open();
			try
			{
				while ((line = in.getNextLine()) != null)
				{
					// Each line must be a single integer; the first bad line ends the load and n
					// gives its index counting from zero.
					set.count(Integer.parseInt(line));
					n++;
				}
			}
			// Once opened, the dataset is closed on the error path too.
			finally
			{
				in.close();
			}
		}
		catch(Exception e)
		{
			System.err.println("Can't read file "+in.getName()+" !");
			System.out.println("Exception caught : "+e+" line "+n+" !");
			return false;
		}
		// The size is trimmed only after a complete load.
		set.trimToSize();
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
				default:
					break;
				}
			}
		}
		// The file argument is required; without one parsing fails.
		if (i < a.length)
			filename = a[i];
		else
			return false;
		return (err == 0);
	}
}
