package org.telnodex.net;

import org.telnodex.tools.ToolBox;

/** 
 * Main class of the local TagServer
 */

class RunServer
{

/** 
 * Main method, just create a local server
 * and start it.
 */
public static void main(String[] args)
{
TagServer server = new TagServer();

// Arguments are parsed first, so -v and -d take effect before the server logs its start.
if (!server.parseArg(args)) 
	{
	ToolBox.warn("Can't parse command line");
	return;
	}

// Returns at once; the listening thread keeps the program running.
server.start();
}

}	// End of class
