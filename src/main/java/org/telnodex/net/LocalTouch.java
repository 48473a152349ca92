package org.telnodex.net;

import org.telnodex.tools.ToolBox;
import org.telnodex.tools.TryProg;

/** 
 * Interactive program touching a local tag.
 * 
 */
class LocalTouch extends TryProg
{
	private HostTag tag			= new HostTag("localhost");	// Local tag counter

public static void main(String[] args)
{
LocalTouch touch =  new LocalTouch();

if (!touch.parseArg(args))
	{
	ToolBox.warn("Can't parse command line");
	return;
	}
	
if (!touch.run())
	{
	ToolBox.warn("Can't execute command");
	return;
	}
}

/**
 * Create an interactive program to increment a tag.
 */
public LocalTouch()
{
super("LocalTouch");
}

/**
 * This method counts local tags.
 * 
 * @return true.
 */
public boolean run()
{
boolean more = true;

// One touch per pass. Only "y" or "yes", in any case, asks for another; any other answer ends the
// loop.
while (more)
	{
	tag.touch();
	ToolBox.warn(new StringBuffer().append("Running LocalTouch with ")
								   .append(tag.toString())
								   .append(" ...").toString());
	System.out.print("Touch again ? ");
	String k = getInputString();
	System.out.println();
	more = k.equalsIgnoreCase("yes") || k.equalsIgnoreCase("y");
	}

return true;
}

private String getInputString()
{
return ToolBox.readInputString();
}

/**
 * Parse command line arguments.
 * 
 * Options are:
 * <pre>	-v	verbose mode
 * 	-d	debug mode</pre>
 * 
 * @param args array of String containing the command line arguments.
 * 
 * @return true if all arguments were recognized, false otherwise.
 */
public boolean parseArg(String[] args)
{
int 	 i;
int 	 bad 	= 0;
String	 arg;

// Options end at the first argument not starting with "-". Letters may be combined, as "-vd", and
// unknown letters are ignored.
for (i = 0; (i < args.length) && (args[i].startsWith("-")); i++)
	{
	arg = args[i];

	for (int j = 1; j < arg.length(); j++)
		switch (arg.charAt(j))
			{
			case 'v' : // Verbose mode
				ToolBox.verbose = true;
			break;
			
			case 'd' : // Debug mode
				// Debug mode implies verbose mode.
				ToolBox.debug = true;
				ToolBox.verbose= true;
			break;
			
			default  :
			}
	}

return (bad == 0);
}

}	// End of class
