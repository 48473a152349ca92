package org.telnodex.net;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import org.telnodex.tools.ToolBox;
import org.telnodex.tools.TryProg;

/** 
 * A simple socket server that handle tags of connections.
 * 
 * @see TagClient
 */
public class TagServer extends TryProg implements Runnable
{

/**
 * One counter shared by every connection; HostTag synchronizes its own updates.
 */
private HostTag		tag;						// The host tag counter

private ServerSocket  	socket;					// Server socket
private boolean			alive;					// Still listening on socket ?
private Thread			thread = null;			// Thread of execution

public static final String APPLI = "TagServer";		// Application and thread name

/**
 * TagServer constructor just create the counter. The server starts later at 
 * start() call.
 */

public TagServer()
{
super("TagServer");
tag   = new HostTag();
alive = false;
}

/** 
 * Terminate tag counts on TCP port, and release socket.
 */
public void stop()
{
try	{
	alive = false;
	// Closing the socket is what stops run: a blocked accept then throws, because alive is tested
	// only after accept returns.
	if (socket != null) socket.close();	// null before start, or when it could not bind
	if (ToolBox.verbose) ToolBox.warn("TagServer dead");
	}
	
catch(IOException e)
	{
	ToolBox.warn("Can't close socket TagServer", e);
	}
}

/** 
 * Start counts of incomming TCP connection on given port.
 * This is done by creating a new socket listen thread.
 */
public void start()
{
// A negative port aborts the start.
int port = resources.get("TagServer.Port", 1333);		// Get default port number in resources

if (port < 0)
	{
	ToolBox.warn("Can't find port number");
	return;
	}
	
try	{
	// If the bind fails no thread is started and alive stays false.
	socket	= new ServerSocket(port);	// Make server socket
	alive 	= true;
	thread	= new Thread(this, APPLI);
	thread.start();
	}
	
catch(IOException e)
	{
	ToolBox.warn("Can't make socket TagServer", e);
	}

catch(Exception e)
	{
	ToolBox.warn("Can't start TagServer", e);
	thread = null;
	}
}

/** Count TCP incomming connections on port.
 * 
 */
public void run()
{		
if (ToolBox.verbose) 
	ToolBox.warn(new StringBuffer().append("TagServer ").append(tag.getHostName()).append(" ").append(tag.getIPnumber()).append(" started").toString());

try	{
	do	{
		Socket s = socket.accept();				// New connection request, socket remains open after this
		// Each connection runs as its own task, so a slow client does not hold up accept. The task
		// owns s and closes it.
		TagConnection cnx = new TagConnection(this, s, tag);
		cnx.start();
		}
		
	while (alive);
	}
	
catch(IOException e)
	{
	ToolBox.warn("Can't accept connection", e);
	}

catch(Exception e)
	{
	ToolBox.warn("Exception handled", e);
	}

if (ToolBox.debug) ToolBox.warn("TagServer terminated");
}

public boolean parseArg(String[] args)
{
int 	 i;
int 	 bad 	= 0;
String	 arg;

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
				ToolBox.debug = true;
				ToolBox.verbose= true;
			break;
			
			default  :
			}
	}

return (bad == 0);
}

}	// End of class
