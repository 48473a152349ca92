/*
 * Runs a single permitted command by appending it to a CGI base URL and reading the HTTP response.
 * Each line of the response is stored in output followed by "\n". The constructor accepts only the
 * exact, case-sensitive command "fortune" and throws SecurityException for anything else. run sets
 * done once the fetch ends, whether or not it failed.
 */
package org.telnodex.net;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import org.telnodex.exec.BackgroundCommand;
import org.telnodex.tools.Resources;
import org.telnodex.tools.ToolBox;

/** Runs a permitted command through a remote CGI wrapper and keeps its output.
 */
public class RemoteCommand extends BackgroundCommand
{
	private String cmd;


public RemoteCommand(String cmd) throws org.telnodex.security.SecurityException
{
if (cmd.equals("fortune")) 	this.cmd = cmd;
else						throw new org.telnodex.security.SecurityException(new StringBuffer().append("Command not permitted :").append(cmd).toString());
}

public void run()
{
	done = false;
	
	// The command is appended to the base URL as it stands, with no encoding.
	String base = Resources.instance().get("RemoteCommand.Base", "http://cgi.example/cgi-bin/wrapper.cgi?");
	
try {
	URL exec = new URL(new StringBuffer().append(base).append(cmd).toString());
	BufferedReader connection = new BufferedReader( new InputStreamReader( exec.openStream() ) );
	
	String line = connection.readLine();
	output = new StringBuffer().append(line).append("\n").toString();
	
	while ((line = connection.readLine()) != null)
		output = new StringBuffer().append(output).append(line).append("\n").toString();	
	connection.close();
	}

catch(Exception e)
	{
	// On failure, output keeps whatever lines were already read.
	ToolBox.warn("Can't run command", e);
	}

done = true;
}

private int count()
{
int c = 10;

int i = cmd.indexOf(' ');

if (i < 0) return c;

try	{
	c = Integer.parseInt(cmd.substring(i).trim());
	}
	
catch(NumberFormatException e)
	{
	}

return c; 
}

}	// End of class
