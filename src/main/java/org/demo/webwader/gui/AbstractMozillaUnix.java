package org.demo.webwader.gui;

import java.net.URL;

import org.telnodex.exec.ExecutionException;
import org.telnodex.tools.ToolBox;

/**
 * Defines an external displayer driving a browser of the Mozilla family under Unix.
 * <P>
 * The browser is started on the welcome page, then each page is handed to the
 * running browser with its <code>-remote openURL(url)</code> command.
 */

abstract class AbstractMozillaUnix extends AbstractDisplayer {

	/**
	 * Returns the command running the browser, followed by a space.
	 *
	 * @return The command, as "netscape "
	 */

	protected abstract String getCommand ();


	/**
	 * Starts the browser showing the Web Wader's welcome page.
	 * A browser that has already ended is reported.
	 *
	 * @throws ExecutionException The browser can't be run
	 */

	public void activate () {

		// exec(String) splits on whitespace, so this relies on getCommand ending with a space and
		// the location holding none.
		String command = getCommand() + GuiResources.getWelcomeLocation();

		try {
			Process p = Runtime.getRuntime().exec(command);

			int rc = -1;
			// exitValue throws while the browser is still running, and that counts as success.
			try  {
				rc = p.exitValue();
			}
			catch (IllegalThreadStateException ex) {
				return;
			}

			// A browser that has already ended with 0 handed the page to a running one.
			if (rc == 0) {
				return;
			}

			// The browser ended at once with a nonzero code.
			ErrorWindow.instance().display("Can't launch " + getName() + " !");
			if (ToolBox.debug) {
				ToolBox.warn(command + " rc : " + rc);
			}
		}
		catch (Exception ex) {
			ToolBox.warn("Can't activate " + getName(), ex);
			// The caller gets only ExecutionException; the cause goes to the warning.
			throw new ExecutionException(getName() + " activation failed");
		}
	}


	/**
	 * Displays a page in the running browser.
	 * This method waits until the command is completed, and checks if
	 * an error occurs.
	 *
	 * @param loc   Page location
	 * @return      True if the page has been correctly displayed
	 */

	public final boolean displayPage (URL loc) {

		try {
			// A page not to show returns false without running anything.
			if (!isToShow(loc)) {
				return false;
			}

			String command = getCommand() + "-remote openURL(" + loc.toExternalForm() + ")";
			if (waitFor(Runtime.getRuntime().exec(command)) != 0) {
				ErrorWindow.instance().display("Can't run " + getName() + " !\nCheck if it is running.");
				return false;
			}
			return true;
		}
		catch (Exception ex) {
			ToolBox.warn("Can't display page with " + getName(), ex);
			return false;
		}
	}

}
