package org.telnodex.net;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

import org.telnodex.exec.RunnableTask;
import org.telnodex.tools.ToolBox;

/** 
 * TagConnection is a task which serves one client connection accepted by the TagServer.
 *
 */

public class TagConnection extends RunnableTask
{

private TagServer  server;							// Local server

private Socket		socket;							// Current connection
private HostTag		tag;

// Private connection protocole
static final public byte HI		= 1;				// Term markers
/**
 * These values are shared with TagClient; a change must be made on both sides.
 */
static final public byte TAG	= 2;
static final public byte DOWN	= 3;
static final public byte BYE	= 4;
/**
 * Never sent by a client; receiveCommand returns it for a malformed frame so that the default
 * branch answers it.
 */
static final public byte NDF	= 9;				// Command not understood

/** 
 * Create a new connection
 * 
 * @param server 
 * @param socket 
 * @param tag 
 */
public TagConnection(TagServer server, Socket socket, HostTag tag)
{
this.server = server;
this.socket = socket;
this.tag	= tag;
}

/** 
 * Run a unique connection to client.
 * 
 * Protocol is :
 * 
 * <pre>	client: HI TAG BYE	server:	tag description</pre>
 * 
 */
public void run()
{
done = false;

if (ToolBox.debug) 
	ToolBox.warn(new StringBuffer().append("TagConnection ").append(" started").toString());

try	{
	DataInputStream  			i = new DataInputStream(socket.getInputStream()); 
	DataOutputStream 			o = new DataOutputStream(socket.getOutputStream());

	// One command per connection; the socket is closed in the finally block whatever happens.
	byte cmd = receiveCommand(i);
	
	switch(cmd)
		{
		case TAG :
				// The tag is shared by all connections; touch is synchronized, so concurrent
				// clients lose no counts.
				tag.touch();
				ToolBox.warn(new StringBuffer().append("Connection ").append(tag.toString()).toString());
				sendString(o, tag.toString());
		break;
		
		case DOWN :
				ToolBox.warn("Server goes dead");
				// Closing the listening socket ends the server's accept loop. No reply is sent to
				// the client.
				server.stop();
		break;
		
		default :
				ToolBox.warn(new StringBuffer().append("Unknown command ").append(cmd).toString());
				sendString(o, "What ?");
		}
	}
		
catch(IOException e)
	{
	ToolBox.warn("Can't communicate", e);
	}

finally
	{
	try	{
		socket.close();
		}
	catch(IOException e)
		{
		ToolBox.warn("Can't close connection", e);
		}
	}

done = true;

if (ToolBox.debug) 
	ToolBox.warn("TagConnection done");
}

private byte receiveCommand(DataInputStream cnx) throws IOException
{
byte[]  cmd 	= new byte[4];

// Blocks until four bytes arrive; a shorter stream throws EOFException, which run catches.
cnx.readFully(cmd, 0, 4);
// Only the first and third bytes are checked; the fourth, the client's line end, is skipped.
if ((cmd[0] != HI) || (cmd[2] != BYE))
	{
	ToolBox.warn(new StringBuffer().append("Can't understand cmd ")
								   .append(cmd[0])
								   .append(" ")
								   .append(cmd[1])
								   .append(" ")
								   .append(cmd[2])
								   .append(" ")
								   .append(cmd[3])
								   .toString());
	return NDF;
	}

return cmd[1];
}

private void sendString(DataOutputStream cnx, String what) throws IOException
{
// writeBytes keeps only the low byte of each char. The final '\n' lets the client's readLine
// return.
cnx.writeBytes(what);
cnx.writeByte('\n');
cnx.flush();
}

}	// End of class
