package org.telnodex.test;

import org.telnodex.tools.ToolBox;

/** test of upper rounding of a value
*/

class TryRound
{
/** entry point
*/
	public static void main(String argv[])
	{
		Double d;
		if (argv.length > 0)
			d = new Double(argv[0]);
		else
			d = new Double("0.");
        double z = ToolBox.upperRoundValue(d);
        
		System.out.println(d.toString());
		System.out.println(z);
	}
}
