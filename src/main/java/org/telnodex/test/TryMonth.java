package org.telnodex.test;

import org.telnodex.time.Calendar;
import org.telnodex.tools.ToolBox;
import org.telnodex.tools.TryProg;

/** Test Building timestamps
*/

class TryMonth extends TryProg
{
/** entry program method
*/
	public static void main(String argv[])
	{
		TryMonth m = new TryMonth("TryMonth");
		
		if (!m.parseArg(argv))
		{
			System.err.println("Can't parse command line !");
			return;
		}
		if (!m.run())
		{
			System.err.println("Can't execute TryMonth !");
			return;
		}
		return;
	}

////////////////////
// Data
////////////////////
	private boolean forward = true;
	private int nbr = 3;
	private int day;

////////////////////
// Methods
////////////////////

/** constructor
* @param a is the name of the application
*/
	public TryMonth(String a)
	{
		super(a);

		Calendar t = new Calendar();
		t.setTimeZone(Calendar.UTC);
		// Today's day of month in UTC, used as the default for the starting date unless -d
		// overrides it.
		day = t.get(Calendar.DAY_OF_MONTH);
		t.printFields();
	}

/** program execution
* @return a boolean signalling failure
*/
	public boolean run()
	{
		if (ToolBox.verbose)
			System.out.println("Running TryMonth ...");
//	moving
		Calendar t = new Calendar();
		t.setTimeZone(Calendar.UTC);
		// Fields are fixed before and after the sets so the date built afterwards starts from a
		// consistent state.
		t.fixFields();
	// positionning to valid timestamp
		t.set(Calendar.DATE,day);
		// Both HOUR_OF_DAY and HOUR with AM are set so either field resolves to midnight; the
		// minute is set to 10.
		t.set(Calendar.AM_PM,Calendar.AM);
		t.set(Calendar.HOUR_OF_DAY,0);
		t.set(Calendar.HOUR,0);
		t.set(Calendar.MINUTE,10);
		t.set(Calendar.SECOND,0);
		t.set(Calendar.MILLISECOND,0);
		t.fixFields();
		t.printFields();
		// UTC never uses daylight time, so the "without dst" branch is always taken.
		if (Calendar.UTC.useDaylightTime())
			System.out.println("Next with dst...\n");
		else
			System.out.println("Next without dst ...\n");
		// Moves nbr months, 3 by default, forward unless -b was given.
		for (int i = 0; i < nbr; i++)
		{
			t.moveMonth(forward);
			t.printFields();
		}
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
				case 'b':
					forward = false;
					break;
				case 'd':
					day = Integer.parseInt(a[i++]);
					break;
				case 'f':
					forward = true;
					break;
				case 'n':
					nbr = Integer.parseInt(a[i++]);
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
