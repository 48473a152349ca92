/*
 * Measures heap use of many small objects. parseArg reads the count after -n, then run prints free
 * and total memory, allocates an array of that many Sample references and fills it with Samples
 * holding 1000 bytes each. freemem is shared by run and printInfo, which resets it on each call,
 * so every printed delta is the free memory used since the previous report.
 */
package org.telnodex.test;

import org.telnodex.tools.ToolBox;
import org.telnodex.tools.TryProg;

/** Program allocating fixed size blocks in high numbers
*/

class TryMemory extends TryProg
{
/** entry point
*/
	public static void main(String argv[])
	{
		TryMemory t = new TryMemory("TryMemory");
		
		if (!t.parseArg(argv))
		{
			System.err.println("Can't parse command line !");
			return;
		}
		if (!t.run())
		{
			System.err.println("Can't execute TryMemory !");
			return;
		}
		return;
	}

////////////////////
// Data
////////////////////

	private int number = 0;
	private long freemem;
	private Runtime rt = Runtime.getRuntime();

	private class Sample
	{
		byte s[] = new byte[1000];

		private Sample()
		{
			s[0] = 100;
		}
	}

///////////////////////////////  Methods ////////////////////
/** constructor
* @param a is the name of the application
*/
	public TryMemory(String a)
	{
		super(a);
	}

/** program execution
* @return a boolean signalling failure
*/
	public boolean run()
	{
		if (ToolBox.verbose)
			System.out.println("Running TryMemory ...");
		try
		{
			freemem = rt.freeMemory();
			System.out.println("At the beginning : Memory free : "+freemem+" total : "+rt.totalMemory());
			// A count of zero or less, the default when -n is absent, stops after the first
			// report.
			if (number < 1)
				return true;
			Sample ar[] = new Sample[number];
			printInfo("Array of "+number+" entries :");
			for (int i = 0; i < number; i++)
				ar[i] = new Sample();
			printInfo("Array of "+number+" samples :");
		}
		catch(Exception e)
		{
			ToolBox.warn("Something went wrong",e);
			return false;
		}
		return true;
	}

	private void printInfo(String info)
	{
		System.out.print(info);
		long free = rt.freeMemory();
		System.out.println(" memory free : "+free+" delta : "+(freemem-free));
		// Resetting the baseline makes the second delta cover only the Samples created after the
		// first report.
		freemem = free;
	}

	public boolean parseArg(String argv[])
	{
		int i = 0;
		int err = 0;

		while (i < argv.length && argv[i].startsWith("-"))
		{
			String curarg = argv[i++];
			for (int p = 1; p < curarg.length(); ++p)
			{
				switch (curarg.charAt(p))
				{
					case 'n':
						// The count comes from the argument after the flag group, so -vn 500 and
						// -n 500 both allocate 500 samples.
						number = Integer.parseInt(argv[i++]);
						break;
					case 'v':
						ToolBox.verbose = true;
						break;
					default:
						break;
				}
			}
		}
		return (err == 0);
	}
}
