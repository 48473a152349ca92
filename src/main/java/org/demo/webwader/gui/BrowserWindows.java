package org.demo.webwader.gui;

import java.net.URL;
import java.util.StringTokenizer;

import org.telnodex.exec.ExecutionException;
import org.telnodex.tools.ToolBox;

/**
 * Defines an external displayer running a browser under Windows.
 * <P>
 * The browser's path may be provided in the properties file ; each
 * page is shown by running <code>path options url</code>.
 */

abstract class BrowserWindows extends AbstractDisplayer {

	/**
	 * Returns the browser's program.
	 *
	 * @return The path given in resources, or the default one
	 */

	public abstract String getPath ();


	/**
	 * Returns the options given to the browser before the page.
	 *
	 * @return The options, space separated
	 */

	protected abstract String getOptions ();


	/**
	 * Starts the browser showing the Web Wader's welcome page.
	 *
	 * @throws ExecutionException The browser can't be run
	 */

	public final void activate () {

		try {
			// run is false only when the browser ended at once with an error.
			if (!run(GuiResources.getWelcomeLocation())) {
				ErrorWindow.instance().display("Can't launch " + getName() + " !");
			}
		}
		catch (Exception ex) {
			ToolBox.warn("Can't activate " + getName(), ex);
			throw new ExecutionException(getName() + " activation failed");
		}
	}


	/**
	 * Displays a page thru the browser.
	 *
	 * @param loc   Page location
	 * @return      True if the page has been correctly displayed
	 */

	public final boolean displayPage (URL loc) {

		try {
			if (!isToShow(loc)) {
				return false;
			}
			if (!run(loc.toExternalForm())) {
				ErrorWindow.instance().display("Can't run " + getName() + " !\nCheck if it is available.");
				return false;
			}
			return true;
		}
		catch (Exception ex) {
			ToolBox.warn("Can't display page with " + getName(), ex);
			return false;
		}
	}


	/**
	 * Runs the browser on a location. The path and the location are single
	 * arguments, so they may hold spaces.
	 *
	 * @param location  Page location
	 * @return          False if the browser has already ended with an error
	 */

	private final boolean run (String location) throws Exception {

		StringTokenizer st = new StringTokenizer(getOptions());
		// Path, options, location: options "-a -b" make 4 elements.
		String[] command = new String[st.countTokens() + 2];
		command[0] = getPath();
		// The options fill elements 1 to n; the location is always last.
		for (int i = 1; st.hasMoreTokens(); i++) {
			command[i] = st.nextToken();
		}
		command[command.length - 1] = location;

		// With an array, exec passes each element as one argument, without splitting.
		Process p = Runtime.getRuntime().exec(command);
		// exitValue throws while the browser is still running, and that counts as success.
		try  {
			// This is checked right after the start, so a failure that comes later is not seen.
			return p.exitValue() == 0;
		}
		catch (IllegalThreadStateException ex) {
			return true;
		}
	}

}
