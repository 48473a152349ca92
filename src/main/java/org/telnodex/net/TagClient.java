package org.telnodex.net;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;

import org.telnodex.tools.ToolBox;
import org.telnodex.tools.TryProg;

/** 
 * The local client to control the local TagServer.
 */

class TagClient extends TryProg
{
	
private String  server;
private int 	port;

/** 
 * Main static method to create a client...
 * 
 * @param args command line parameters.
 */
public static void main(String[] args)
{
// Set before construction, so the constructor reports the server and port it will use.
ToolBox.debug = true;

TagClient client = new TagClient();

if (!client.parseArg(args))
	{
	ToolBox.warn("Can't parse command line");
	return;
	}
	
if (!client.run())
	{
	ToolBox.warn("Can't execute command");
	return;
	}
}

/**
 * Create a fresh client for the server and port given in the resources.
 */
public TagClient()
{
super("TagClient");

// No default is given for the server name; the port defaults to 1333, as in TagServer.
server = resources.get("TagServer.Server");

port   = resources.get("TagServer.Port",  1333);

if (ToolBox.debug)
	ToolBox.warn(new StringBuffer().append("Connection to ").append(server).append(" ").append(port).toString());
}

/**
 * Execute one command per client.
 * 
 * Options are:
 * <pre>	t	get tag
 * 	s	shutdown server
 * 	q	quit client</pre>
 */
public boolean run()
{
boolean more = true;

ToolBox.warn("TagClient started ...");

while (more)
	{
	System.out.println();
	System.out.print("Option : ");
	System.out.flush();
	
	String option = ToolBox.readInputString();
	if	(option.equalsIgnoreCase("t"))
	{
		requestTag();
		continue;
	}
	if	(option.equalsIgnoreCase("s"))
	{
		shutDown();
		more = false;
		continue;
	}
	// An empty option, as at the end of the input, quits too.
	if (option.length() == 0 || option.equalsIgnoreCase("q") || option.equalsIgnoreCase("x"))
	{
		more = false;
		continue;
	}
	
	ToolBox.warn("Valid options : t(ag) s(shutdown) q(uit)");
}

ToolBox.warn("TagClient terminated");
return true;
}

// Private methods.

private void shutDown()
{
if (ToolBox.debug) ToolBox.warn(new StringBuffer().append("ShutDown ").append(server).toString());

// A new connection per command, because the server reads one command per connection and then
// closes it. Try-with-resources closes the socket on every path.
try	(Socket 		  s = new Socket(server, port))
	{
	DataOutputStream o = new DataOutputStream(s.getOutputStream());
	
	// DOWN gets no reply; the tag is then asked for over a second connection.
	sendCommand(o, TagConnection.DOWN);
	
	requestTag();
	}
	
catch(IOException e)
		{
		ToolBox.warn(new StringBuffer().append("Can't shutdown ").append(server).toString(), e);
		}
}

private void requestTag()
{
if (ToolBox.debug) ToolBox.warn(new StringBuffer().append("RequestTag ").append(server).toString());

try	(Socket 		  s = new Socket(server, port))
	{
	DataOutputStream o = new DataOutputStream(s.getOutputStream());
	sendCommand(o, TagConnection.TAG);

	BufferedReader i = new BufferedReader(new InputStreamReader(s.getInputStream()));
	
	String answer = receiveString(i);
	System.out.println(answer);
	}
	
catch(IOException e)
		{
		ToolBox.warn(new StringBuffer().append("Can't get tag from ").append(server).toString(), e);
		}
}

private void sendCommand(DataOutputStream cnx, byte cmd) throws IOException
{
// The frame is always four bytes, matching the server's readFully of 4. TAG is sent as 1, 2, 4,
// 10.
cnx.writeByte(TagConnection.HI);
cnx.writeByte(cmd);
cnx.writeByte(TagConnection.BYE);
cnx.writeByte('\n');
cnx.flush();
}

private String receiveString(BufferedReader cnx) throws IOException
{
// The server ends its reply with '\n'. A null result means it closed without answering.
return cnx.readLine();	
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
