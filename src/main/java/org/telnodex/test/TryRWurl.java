package org.telnodex.test;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;

import org.telnodex.time.Calendar;
import org.telnodex.tools.ToolBox;
import org.telnodex.tools.TryProg;

////////////////////////////////////////////////////////////
//
//     TryRWurl is just a very simple program to test writing and reading from
// a file or an url
//
////////////////////////////////////////////////////////////

class TryRWurl extends TryProg
{
////////////////////////////
// Data
////////////////////////////

	private String target = null;
	private String message = null;
	private boolean dowrite = false;
	
	
////////////////////////////
// Methods
////////////////////////////

/** program entry point
* @param argv is an array of arguments
*/
	public static void main(String argv[])
	{
		TryRWurl app = new TryRWurl();

		if (!app.parseArg(argv))
		{
			System.err.println("Can't parse command line !");
			return;
		}
		app.run();
	}
	
	public TryRWurl()
	{
		super("TryRWurl");
	}

/** program execution
*/
	private void run()
	{
		if (dowrite)
		{
			ToolBox.warn("Writing to "+target);
			write();
		}
		else
		{
			ToolBox.warn("Reading in "+target);
			read();
		}
	}
	
	private void write()
	{
		try
		{
			OutputStreamWriter osw;
			URLConnection uc = null;

			// Any target containing "://" goes through a URL connection; everything else is opened
			// as a local file.
			if (isURL(target))
			{
				URL o = new URL(target);
				uc = o.openConnection();
				// Output must be enabled before getOutputStream, otherwise the connection refuses
				// to write.
				uc.setDoOutput(true);
				osw = new OutputStreamWriter(uc.getOutputStream());
			}
			else
			{
				FileOutputStream fop = new FileOutputStream(target);
				osw = new OutputStreamWriter(fop);
			}
			PrintWriter fw = new PrintWriter(osw);
			// Without -s a generated message is written.
			if (message == null)
				message = "Message issued by "+getName()+" on "+(new Calendar());
			fw.println(message);
			// Closing the writer flushes it and closes the underlying stream.
			fw.close();
			// An http connection sends its request only once its answer is read.
			if (uc != null)
				uc.getInputStream().close();
			if (ToolBox.verbose)
				ToolBox.warn("Message written to "+target);
		}
		catch(IOException e)
		{
			ToolBox.warn("Can't write the message",e);
			e.printStackTrace();
		}
	}

	private void read()
	{
		try
		{
			InputStreamReader isr;

			if (isURL(target))
			{
				URL o = new URL(target);
				URLConnection uc = o.openConnection();
				isr = new InputStreamReader(uc.getInputStream());
			}
			else
			{
				FileInputStream fip = new FileInputStream(target);
				isr = new InputStreamReader(fip);
			}
			BufferedReader fr = new BufferedReader(isr);
			// Only the first line is read; an empty input gives null.
			message = fr.readLine();
			fr.close();
			ToolBox.warn("Read     : "+message);
		}
		catch(IOException e)
		{
			ToolBox.warn("Can't read the message",e);
			e.printStackTrace();
		}
	}

/** argument parser for main routine
* @param a command line (or equivalent string array)
* @return a boolean signal for failure
*/
	public boolean parseArg(String a[])
	{
		int i = 0;
		int err = 0;

		while (i < a.length && a[i].startsWith("-"))
		{
			String curarg = a[i++];
			for (int p = 1; p < curarg.length(); ++p)
			{
				switch (curarg.charAt(p))
				{
				case 'd':
					ToolBox.verbose = true;
					ToolBox.debug = true;
					break;
				case 'r':
					dowrite = false;
					break;
				case 's':
					message = a[i++];
					break;
				case 'v':
					ToolBox.verbose = true;
					break;
				case 'w':
					dowrite = true;
					break;
				// Unknown options are errors here.
				default:
					++err;
					break;
				}
			}
		}
		// A target is required; without one parsing fails.
		if (i < a.length)
			target = a[i++];
		else
			err++;
		return (err == 0);
	}

	private boolean isURL(String that)
	{
		return that.indexOf("://") >= 0;
	}
}
