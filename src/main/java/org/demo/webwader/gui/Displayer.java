package org.demo.webwader.gui;

import java.net.URL;

/**
 * A displayer shows the pages of a web site.
 */

public interface Displayer {

	/**
	 * Makes the displayer ready, showing the welcome page.
	 */
	public void activate ();

	/**
	 * Displays a web page.
	 *
	 * @param location  Page location
	 * @return          True if the page has been displayed
	 */
	public boolean displayPage (URL location);

	/**
	 * Returns the displayer's name.
	 *
	 * @return The name
	 */
	public String getName ();

}
