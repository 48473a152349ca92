/*
 * Exercises Hour from the command line: prints a default Hour p and an Hour h, reports whether p
 * is before or after h, then prints a clone of h with v more minutes added.
 */
package org.telnodex.test;

import org.telnodex.time.Hour;

class TryHour
{
	public static void main(String argv[])
	{
		Hour p = new Hour();
		int argc = argv.length;
		int v = 0;
		
		
		System.out.println("p "+p.toString()+" "+p.getTime());
		Hour h = new Hour();
		// With exactly one argument, h is parsed from it and v stays 0. With two, the second is
		// also added as minutes. With more than two, the default h is kept.
		if (argc > 0 && argc < 2)
			h = new Hour(argv[0]);
		else if (argc > 0 && argc < 3)
		{
			h = new Hour(argv[0]);
			v = Integer.parseInt(argv[1]);
			h.addMinutes(v);
		}
		System.out.println("h "+h.toString()+" "+h.getTime());

	
		if (p.before(h))
			System.out.println("p is before h");
		else
			System.out.println("p is not before h");
		if (p.after(h))
			System.out.println("p is after h");
		else
			System.out.println("p is not after h");
			
		Hour t = (Hour)h.clone();
		t.addMinutes(v);
		System.out.println("t "+t.toString()+" "+t.getTime());
		
	}
}
