/*
 * Console tool that reads URLs typed on standard input and sends each one to a server listening on
 * a local port. parseArg must run first, since it can change the port and the shared ToolBox flags
 * that run and sendURL read. run then loops over input lines and hands each one to sendURL until
 * 'quit' or end of input.
 */
package org.demo.webwader;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.net.UnknownHostException;

import org.telnodex.tools.ToolBox;
import org.telnodex.tools.TryProg;
import org.telnodex.tools.VersionInfo;

/**
 * A simple URL sender.
 */
class SendURL extends TryProg
{
// private attributes
  
  /** the port to send to */
  private int port = 8333;

// constructor
  
  public static void main (String args[])
  {
    SendURL test = new SendURL ("SendURL");
    if (test.parseArg(args) == false)
    {
      ToolBox.warn("Can't parse command line");
      System.exit(1);
    }
    if (test.run() == false) 
    {
      ToolBox.warn("Can't run "+ test.getName());
      // On success main just returns, while each failure path exits with status 1.
      System.exit(1);
    }
  }


  public SendURL (String prog_name)
  {
    super(prog_name);
  }

// public methods

  /**
   * Read URLs from the console and send each one to the local server.
   *
   * @see #parseArg(String[])
   */
  public boolean run()
  {
    if(ToolBox.verbose)
      ToolBox.warn("Connecting to port "+ port);
    ToolBox.warn("Enter 'quit' to stop");

    BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
    String line;

    try
    {
      while (true)
      {
        System.out.print("URL : ");
        // End of input, where readLine returns null, stops the loop just like 'quit', which
        // matches in any letter case.
        if((line = input.readLine()) == null || line.equalsIgnoreCase("quit"))
          break;
        
        // A failure in any single send ends the whole loop, and run returns false, so main exits
        // with status 1.
        sendURL(line);
      }
    }
    catch (Exception e)
    {
      ToolBox.warn("Can't communicate with the server", e);
      if(ToolBox.debug) e.printStackTrace();
      return false;
    } 

    return true;
  }


// local methods

  private final void sendURL(String url) throws UnknownHostException, IOException
  {
    if(ToolBox.debug)
      System.out.println(url);
      
    // A new connection is opened for every URL and closed after the write, so each connection
    // carries exactly one URL's bytes in the platform default charset, with no line terminator
    // added.
    Socket socket = new Socket("localhost", port);
    try
    {
      BufferedOutputStream outputstream = new BufferedOutputStream(socket.getOutputStream());
      byte[] bytes = url.getBytes();
      outputstream.write(bytes, 0, bytes.length);
      // The finally block still closes the socket if getting the stream or writing throws.
      outputstream.flush(); outputstream.close();
    }
    finally { socket.close(); }
  }


  private final void printUsage()
  {
    System.out.println("Usage   : java org.demo.webwader.SendURL [options]");
    System.out.println("Options : [-v|-d|-q][-V][-h][-p port]");
  }


  /**
   * Checks the given command line arguments. We promote switching.
   *
   * @param args The list of arguments given to parse.
   */
  public boolean parseArg (String[] args)
  {
    int errors = 0;
    int p = 0;
    String elt;

    // As with the other switches, 'p' reads its value from the next whole argument, so '-vp 9000'
    // turns verbose on and sets the port to 9000. Any arguments after the last switch group are
    // ignored.
    while ((p < args.length) && args[p].startsWith("-"))
    {
      elt = args[p++];
      
      for(int i = 1; i < elt.length(); i++)
        switch (elt.charAt(i))
        {
        case 'v' :
          ToolBox.verbose = true; ToolBox.debug = false; break;

        case 'q' :
          ToolBox.verbose = false; ToolBox.debug = false; break;

        case 'd' :
          ToolBox.verbose = true; ToolBox.debug = true; break;

        case 'V' :
          VersionInfo.print(); break;

        case 'p' :
          // A missing or non-numeric port counts as an error.
          try { port = Integer.parseInt(args[p++]); }
          catch (RuntimeException e) { printUsage(); errors++; }
          break;

        default :
          printUsage();
          errors++;
        }
    }
    
    return errors == 0;
  }


}
