/*
 * Sends one mail by speaking SMTP over a plain socket to the server and port read from Resources.
 * The receiver must be set before run, and the subject and text may be set as well. run opens the
 * connection, then sends HELO, MAIL FROM, RCPT TO and DATA in that order, checking the reply code
 * after each one. It then writes the headers, a banner, the text and the closing dot, and sends
 * quit. The inherited done flag becomes true when the mail has been sent and on most failures.
 */
package org.telnodex.net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;

import org.telnodex.exec.BackgroundCommand;
import org.telnodex.tools.Resources;
import org.telnodex.tools.ToolBox;

/** 
 * Sends a mail through an SMTP server.
 */
public class MailBack extends BackgroundCommand 
{
	private Socket 			sock 		= null;

	private String			receiver	= null;
	private String			subject		= "Mad Max Mailback";
	private String			text		= "";

private final String mailer	= Resources.instance().get("MailBack.Server", "mailhost.example");
private final int	 port		= Resources.instance().get("MailBack.Port", 25);
private final static String sender 		= "mailback@mailhost.example";
private final static String author 		= "the Java Virtual Shelf";

private final static String filet		= "____________________________________________________________________________";

public MailBack()
{
}

/**
 * MailBack sets subject.
 * 
 * @param subject the subject of the mail
 */
public MailBack(String subject)
{
setSubject(subject);
}

/**
 * Give this object a hint of where to send data.
 * 
 * @param address the e-mail address of the receiver.
 */
public final void setReceiver(String address)
{
receiver = address;
}

/** Set the subject of the mail.
 * 
 * @param string
 */
public final void setSubject(String string)
{
subject = string;
}

/** Set the text of the mail, null giving an empty text.
 * 
 * @param string
 */
public final void setText(String string)
{
text = (string == null ? "" : string); 
}

/** 
 * Effectivly send a mail back to the creator.
 */
public void run()
{
done = false;

// A null receiver is rejected before any connection is made, and done is set so waiters are not
// blocked.
if (receiver == null)
	{
	ToolBox.warn("Invalid null receiver address");
	done = true;
	return;
	}

// The only format check is that an '@' is present.
if (receiver.indexOf('@') < 0)
	{
	ToolBox.warn(new StringBuffer().append("Invalid receiver address ").append(receiver).toString());
	done = true;
	return;
	}

try	{
	if (ToolBox.debug)
		ToolBox.warn(new StringBuffer().append("Contacting ").append(mailer).toString());
	sock = new Socket(mailer, port);
	}
	
catch(Exception e)
	{
	ToolBox.warn(new StringBuffer().append("Can't connect to ").append(mailer).toString(), e);
	done = true;
	return;
	}

BufferedReader in;
PrintWriter    out;
	
try	{
	in  = new BufferedReader(new InputStreamReader(sock.getInputStream()));
	out = new PrintWriter(sock.getOutputStream(), true);
	}
	
catch(IOException e)
	{
	ToolBox.warn(new StringBuffer().append("Can't open streams to ").append(mailer).toString(), e);
	this.closeConnection();
	return;
	}

	if (ToolBox.debug) ToolBox.warn(new StringBuffer().append("Connected to ").append(mailer).toString());

// The greeting line is read and discarded, and its reply code is not checked.
getLine(in); // Server greeting

out.println("HELO " + mailer);

// The server's answer to each command must start with "250". For example, "250 OK" passes and "550
// No such user" fails.
if (!isOK(in)) 
	{
	ToolBox.warn(new StringBuffer().append("Can't greet ").append(mailer).toString());
	this.closeConnection();
	return;	
	}

out.println("MAIL FROM: " + sender);

if (!isOK(in)) 
	{
	ToolBox.warn(new StringBuffer().append("Can't send message from ").append(sender).toString());
	this.closeConnection();
	return;	
	}

out.println("RCPT TO: " + receiver);

if (!isOK(in)) 
	{
	ToolBox.warn(new StringBuffer().append("Can't send message to ").append(receiver).toString());
	this.closeConnection();
	return;	
	}

out.println("DATA");

// DATA is accepted only with a "354" reply, meaning the server is waiting for the message body.
if (!isReady(in)) 
	{
	ToolBox.warn("Can't send data");
	this.closeConnection();
	return;	
	}

out.println("To: " + receiver);
out.println("Subject: " + subject);
out.println("From: \"" + author + "\" <" + sender + ">");
// The empty line ends the headers, and everything after it is the body.
out.println("");
sendHeader(out);
sendText(out);
// A line holding only a dot ends the data. sendText doubles any leading dot in the text so that no
// line of the body can end it early.
out.println(".");

// The server's reply to the end of the data is read but not checked.
getLine(in);

out.println("quit");

this.closeConnection();

done = true;
}

private boolean isOK(BufferedReader in)
{
String line = getLine(in);
// Only the first three characters are compared. A null line, from end of stream or a failed read,
// counts as a failure.
return line != null && line.regionMatches(0, "250", 0, 3);
}

private boolean isReady(BufferedReader in)
{
String line = getLine(in);
return line != null && line.regionMatches(0, "354", 0, 3);
}

private void sendHeader(PrintWriter out)
{
out.println(filet);
out.println();
out.println("Greetings,");
out.println("This message was sent automatically by the JVS Mailback Procedure.");

String hostname;

try 
	{
	hostname = InetAddress.getLocalHost().getHostName();
	if (hostname == null) 
		hostname = InetAddress.getLocalHost().toString();
	}
	
catch (Exception e) 
	{
	hostname =  "unknown";
	}

// The "browser" system property defaults to "Unknown" when it is not set.
out.println("It was launched from host : ".concat(hostname).concat(" thru ").concat(System.getProperty("browser", "Unknown")).concat("."));

out.println(filet);
}

private void sendText(PrintWriter out)
{
out.println();
// For example, a line ".end" is sent as "..end".
out.print(text.replaceAll("(?m)^\\.", ".."));	// A leading dot is doubled, so no line ends the data
out.println();
out.print(filet);
out.println();
}

/**
 * Returns null at end of stream. On a read error it also closes the socket, sets done and stops
 * the command.
 */
private String getLine(BufferedReader in)
{
try	{
	return in.readLine();
	}

catch(IOException e)
	{
	ToolBox.warn("Can't read line", e);
	this.closeConnection();
	done = true;
	this.stop();
	}

return null;	
}
	
private void closeConnection()
{
try	{
	sock.close();
	}

catch(IOException e)
	{
	ToolBox.warn("Can't close connection", e);
	}
// done is set even when the close itself fails.
done = true;
}

}	// End of class
