package org.demo.webwader.gui;

import java.net.URL;

import org.telnodex.exec.ExecutionException;
import org.telnodex.tools.ToolBox;
import org.demo.webwader.Resources;

/**
 * Opens a Galeon window to display a page.
 * <P>
 * This class implements a default <b>Galeon</b> displayer.
 */

class Galeon extends AbstractDisplayer {

	//========================================================= Class variables
	/** Unique instance for this class. */
	private static Galeon displayer = null;


	/** The displayer's name */
	protected static final String NAME = "Galeon";



	//============================================================ Constructors
	/**
	 * Returns the single displayer for this program.
	 * 
	 * @return  Unique instance of this class
	 */

	protected static Galeon instance () {

		// Created lazily on the first call, with no locking; later calls return the same
		// displayer.
		if (displayer == null) {
			displayer = new Galeon();
		}
		return displayer;
	}




  //============================================= 'AbstractDisplayer' methods
	/**
	 * Opens a Galeon window showing the Web Wader's welcome page.
	 * 
   * @throws ExecutionException Command "galeon" can't be run
	 */

	public final void activate () {

		// Open a Galeon windown
		String loc = Resources.instance().getLibDirectory() +
																																		 "webwader-welcome.html";

		// The library directory is joined with no separator, so it must end with one. exec splits
		// the command on whitespace, so a path with spaces becomes several arguments.
		String command = "galeon " + loc;

		try {
			Process p = Runtime.getRuntime().exec(command);

			int rc = -1;
			// exitValue throws while galeon is still running, and that counts as a successful
			// launch.
			try  {
				rc = p.exitValue();
			}
			catch (IllegalThreadStateException ex) {
        return;
			}

			// galeon that has already ended with 0 handed the page to a running one.
			if (rc == 0) {
				return;
			}

			// Reaching here means galeon had already failed; its exit code is logged only in debug
			// mode.
			ErrorWindow.instance().display("Can't launch Galeon !");
			if (ToolBox.debug) {
				ToolBox.warn(command + " rc : " + rc);
			}
		}
		catch (Exception ex) {
			ToolBox.warn("Can't activate Galeon", ex);
			if (ToolBox.debug) {
				ex.printStackTrace();
			}
      throw new ExecutionException("Galeon activation failed");
		}
	}


	public final String getName () {
		return NAME;
	}


	/**
	 * Displays a page thru remote Galeon displayer.
	 * <P>
	 * Before displaying the given location, this method ensures the
	 * location is an URL - it may be a File displayed with 'file:' 
	 * prefix.
	 * <p>
	 *  This method loads the remote page thru classic "galeon" command.
	 * This method waits until the command is completed, and checks if
	 * an error occurs.
	 * 
	 * @param loc   Page location
	 * @return      True if the page has been correctly displayed
	 * 
	 * @see #isToShow
	 */

	public final boolean displayPage (URL loc) {

		try {
			if (!isToShow(loc)) {
				return false;
			}

			// waitFor blocks the caller until galeon returns, then closes its streams. A nonzero
			// exit is reported to the user and yields false.
			String command = "galeon -x " + loc.toExternalForm();
			if (waitFor(Runtime.getRuntime().exec(command)) != 0) {
				ErrorWindow.instance().display("Can't run Galeon !\nCheck if it is running.");
				return false;
			}
			return true;
		}
		catch (Exception ex) {
			ToolBox.warn("Can't display page with Galeon", ex);
			ex.printStackTrace();
			return false;
		}
	}

}
