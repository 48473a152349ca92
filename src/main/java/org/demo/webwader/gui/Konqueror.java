package org.demo.webwader.gui;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import org.telnodex.exec.ExecutionException;
import org.telnodex.tools.ToolBox;
import org.demo.webwader.Resources;

/**
 * Defines an external displayer using remote Konqueror engine.
 * <P>
 * This displayer allows display of a page thru remote <b>Konqueror</b> browser.
 * <P>
 * The technique to use relies on the DCOP mechanism of KDE.
 * A window identifier is required  to use it ; as the window
 * may change, the easiest way to identify the displayer is
 * to invoke this command :
 * <pre>
 *   <code>dcop konqueror</code> 
 * </pre>
 * Within the returned results, an hexadecimal string displays
 * as "0x????????" and can be used as the window's id.
 */

class Konqueror extends AbstractDisplayer {

	//========================================================= Class variables
	/** Unique instance for this class. */
	private static Konqueror displayer = null;

  /** The dcop command prefix, completed by the location to open */
  private String command = null;


  /** The displayer's name */
  protected static final String NAME = "Konqueror";


	//============================================================ Constructors
	/**
	 * Returns the single displayer for this program.
	 * 
	 * @return  Unique instance of this class
	 */

	protected static Konqueror instance () {

		// Created lazily on the first call, with no locking; later calls return the same
		// displayer.
		if (displayer == null) {
			displayer = new Konqueror();
		}
		return displayer;
	}




  //============================================= 'AbstractDisplayer' methods
  /**
	 * Activates Konqueror as external browser.
	 * <P>
	 * Activation will try to start Konqueror browser.
	 * This class is able to activate the browser itself so you only
	 * need to call activate() method for using Konqueror.
   * <P>
   * This method tries to load the Web Wader default welcome page into
   * Konqueror -- it is used to check the displayer workability.
	 * <P>
	 * The default Konqueror windowid may be provided as property
	 * (Konqueror.MainWindow).
	 * 
   * @throws ExecutionException The command can't be prepared or run.
   * 
   * @see org.demo.webwader.Resources
	 */


	public final void activate () {

		try {

      // Build the dcop command
      prepareCommand();

      // Open a Konqueror windown with default windowid
      String loc = GuiResources.getWelcomeLocation();

      // prepareCommand runs on every activation, so the window id is resolved afresh each time and
      // a stale one gets replaced.
      String comm = getCommand(loc);
      Process p = Runtime.getRuntime().exec(comm);

      int rc = -1;
      try  {
        // exitValue throws while dcop is still running, and that counts as success.
        rc = p.exitValue();
      }
      catch (IllegalThreadStateException ex) {
        return;
      }

      // dcop that has already ended with 0 has opened the page.
      if (rc == 0) {
        return;
      }

      // Reaching here means dcop had already failed; its exit code is logged only in debug mode.
      ErrorWindow.instance().display("Can't activate Konqueror !");
      if (ToolBox.debug) {
        ToolBox.warn(comm + " rc : " + rc);
      }
    }
    catch (Exception ex) {
      ErrorWindow.instance().display("Can't activate Konqueror !\n" +
                  "Check if it is running and try again.");
      ToolBox.warn("Can't activate Konqueror", ex);
      // ExecutionException from prepareCommand or getWindowId also lands here and is rethrown as a
      // general activation failure.
      throw new ExecutionException("Konqueror activation failed");
    }
  }


	public final String getName () {
		return NAME;
	}


	/**
	 * Displays a page thru remote Konqueror displayer.
	 * <P>
	 * Before displaying the given location, this method ensures the
	 * location is an URL - it may be a File displayed with 'file:' 
	 * prefix.
   * <P>
   * This method waits until the command is completed, and checks if
   * an error occurs.
	 * 
	 * @param loc   Page location
	 * @return      True if the page has been correctly displayed
	 */

	public final boolean displayPage (URL loc) {

    String command = "";
		try {
			if (!isToShow(loc)) {
				return false;
			}

      // Until activate has prepared the prefix, getCommand throws and this returns false. The
      // failing command is logged in every mode.
      command = getCommand(loc.toExternalForm());
			if (waitFor(Runtime.getRuntime().exec(command)) != 0) {
        ErrorWindow.instance().display("Can't run Konqueror !\n" +
                                       "Check if it is running.");
				return false;
			}
			return true;
		}
		catch (Exception ex) {
			ToolBox.warn("Can't display page with Konqueror", ex);
      ToolBox.warn("Command : " + command);
			if (ToolBox.debug) {
				ex.printStackTrace();
			}
			return false;
		}
	}


  //============================================================= Tools
  /**
   * Returns the dcop command opening the given location.
   * 
   * @throws ExecutionException The command was not prepared
   */

  private final String getCommand (String url) {

    // The prefix is set only by prepareCommand, which activate runs.
    if (command == null) {
      throw new ExecutionException("Invalid null command");
    }
    // With window id 0x1a2b3c4d, this returns "dcop konqueror 0x1a2b3c4d openURL " followed by the
    // page's URL.
    return command + url;
  }


  /**
   * Builds the dcop command prefix for the selected Konqueror window.
   */

  private final void prepareCommand () {

    // Extract the main one
    String windid = Resources.instance().get("Konqueror.MainWindow");
    // A Konqueror.MainWindow resource takes precedence. Without it, the id is read from dcop, and
    // any failure there throws ExecutionException.
    if (windid == null) {
      windid = getWindowId();
    }

    // Verbose mode
    else if (ToolBox.debug) {
      // In debug mode with a configured id, all known ids are printed so the setting can be
      // checked against them.
      listWindowIds();
      System.out.println(windid + " is selected");
    }

    StringBuffer buffer = new StringBuffer("dcop konqueror ");
    command = buffer.append(windid).append(" openURL ").toString();
  }

  /**
   * Returns the identifier of the default Konqueror window.
   * The window id is searched in current windows.
   */

  private final String getWindowId () {

    String job = "";
    Process p = null;
    try {

      // Get the default window
      job = "dcop konqueror default getWindows";
      // This job's output is not read; only its exit status has to be 0 before the window list is
      // queried.
      if (waitFor(Runtime.getRuntime().exec(job)) != 0) {
        throw new ExecutionException("Job " + job + " failed");
      }

      // Get currrent windows
      job = "dcop konqueror";
      p = Runtime.getRuntime().exec(job);

      if (p.waitFor() != 0) {
        throw new ExecutionException("Job " + job + " failed");
      }

      // Read the process output
      BufferedReader stdin = 
              new BufferedReader(new InputStreamReader(p.getInputStream()));

      // Then, read the output
      stdin.readLine();
      // The first output line is skipped and the second is taken as the window id. It must start
      // with "0x", or activation fails.
      String line =  stdin.readLine();

      if ((line == null) || !line.startsWith("0x")) {
        throw new ExecutionException("Invalid window address : " + line);
      }
      return line;
    }
    catch (InterruptedException ex) {
          // Interruption and I/O failures become ExecutionException, naming the job that was
          // running.
          throw new ExecutionException("For " + job + " " + ex.getMessage());
    }
    catch (IOException ex) {
          throw new ExecutionException("For " + job + " " + ex.getMessage());
    }
    finally {
      // The window list read or not, the job's streams and so the reader are closed.
      if (p != null) {
        close(p);
      }
    }
  }


  /** 
   * Prints on standard output the window identifiers of Konqueror.
   * This output may be used to define the property "Konqueror.MainWindow"
   */

  private final void listWindowIds () {

    try {

      // Get the default window
      String job = "dcop konqueror default getWindows";
      // Here failures only warn, because the listing is informational and nothing depends on it.
      if (Runtime.getRuntime().exec(job).waitFor() != 0) {
        ToolBox.warn("Job " + job + " failed");
        return;
      }

      // Get currrent windows
      job = "dcop konqueror";
      Process p = Runtime.getRuntime().exec(job);

      if (p.waitFor() != 0) {
        ToolBox.warn("Job " + job + " failed");
        return;
      }

      // Now display the window ids
      BufferedReader stdin = 
              new BufferedReader(new InputStreamReader(p.getInputStream()));

      // Then, read the output
      String line = stdin.readLine();

      // Display ids
      System.out.println("List of Known windows :");
      // Prints every output line, including the first one that getWindowId skips.
      while (line != null) {
        System.out.println(line);
        line =  stdin.readLine();
      }
    }
    catch (Exception ex) {
      ToolBox.warn("Can't get list of konqueror windows", ex);
    }
  }


}
