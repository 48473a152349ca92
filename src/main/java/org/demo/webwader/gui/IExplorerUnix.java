package org.demo.webwader.gui;

import java.net.URL;

import org.telnodex.exec.ExecutionException;
import org.telnodex.tools.ToolBox;

/**
 * Defines an external displayer using remote IExplorer engine.
 * <P>
 * This class allows display of a page thru IExplorer.
 * <P>
 * For using correctly the displayer, it is required to start the external
 * browser in order to have it available for displaying.
 * <P>
 * Locations are displayed within the given remote browser's window.
 */

class IExplorerUnix extends AbstractDisplayer {


	//========================================================= Class variables
	/** Unique instance for this class. */
	private static IExplorerUnix displayer = null;


  /* The default command to execute iexplorer under Unix Operating System */
  private static final String IE5 = "iexplorer";


  /** The displayer's name */
  protected static final String NAME = "IExplorer";




	//============================================================ Constructors
	/**
	 * Returns the single displayer for this program.
	 * 
	 * @return  Unique instance of this class
	 */

	protected static IExplorerUnix instance () {

		// Created lazily on the first call, with no locking; later calls return the same
		// displayer.
		if (displayer == null) {
			displayer = new IExplorerUnix();
		}
		return displayer;
	}




  //============================================= 'AbstractDisplayer' methods
	/**
	 * Activates IExplorer as external browser.
	 * <P>
	 * Activation will try to start Iexplorer browser.
	 * This class is able to activate the browser itself so you only
	 * need to call activate() method for using Iexplorer.
	 * <P>
	 * This method checks at once whether the browser's process has
	 * already ended with an error.
	 * 
   * @throws ExecutionException if the command can't be started.
   */

	public final void activate () {

		// IExplorer command format is :
		//  iexplorer -remote <url-to-display>
		String loc = GuiResources.getWelcomeLocation();

    // Build the command
    StringBuffer buffer = new StringBuffer(IE5).append(" -remote ");
    // A welcome location X gives "iexplorer -remote X". exec splits on whitespace, so a location
    // containing spaces becomes several arguments.
    buffer.append(loc);

		String command = buffer.toString();

		try {
			Process p = Runtime.getRuntime().exec(command);

			int rc = -1;
			try  {
				// exitValue throws while the browser is still running, and that counts as success.
				// A process that has already ended succeeds only with exit code 0.
				rc = p.exitValue();
			}
			catch (IllegalThreadStateException ex) {
        return;
			}

			if (rc == 0) {
				return;
			}

			// Only a nonzero exit code reaches this point, and that code is logged only in debug
			// mode.
			ErrorWindow.instance().display("Can't launch IExplorer !");
			if (ToolBox.debug) {
				ToolBox.warn(command + " rc : " + rc);
			}
		}
		catch (Exception ex) {
			ToolBox.warn("Can't activate IExplorer", ex);
			ErrorWindow.instance().display(
					"Can't activate IExplorer !\n" + "Check if it is available on your system.");
      // Thrown only after exec or the error display fails, and after the user has been told.
      throw new ExecutionException("IExplorer activation failed");
		}
	}


	public final String getName () {
		return NAME;
	}


	/**
	 * Displays a page thru external IExplorer browser.
	 * <P>
	 * Before displaying the given location, this method ensures the
	 * location is an URL - it may be a File displayed with 'file:' 
	 * prefix.
	 * <p>
	 *  This method loads the remote page thru classic "IExplorer" command.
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

      // Issue the command
			String command = "iexplorer -remote " + loc.toExternalForm();
			// Blocks until the command returns, then closes its streams. A nonzero exit yields false
			// with a message; any exception yields false with a stack trace.
			if (waitFor(Runtime.getRuntime().exec(command)) != 0) {
        ErrorWindow.instance().display("Can't run IExplorer !\nCheck if it is running.");
				return false;
			}
			return true;
		}
		catch (Exception ex) {
			ToolBox.warn("Can't display page thru IExplorer", ex);
			ex.printStackTrace();
			return false;
		}
	}

}
