package org.demo.webwader.gui;

import java.io.IOException;
import java.net.URL;
import java.util.StringTokenizer;

import org.demo.webwader.Resources;

/**
 * Base class of the displayers.
 * <P>
 * It holds the list of the types of pages to display,
 * one list for all displayers.
 */

public abstract class AbstractDisplayer implements Displayer {

	/** Space separated suffixes of the pages to display, case ignored. */
	private static String listOfSuffix = null;


	/**
	 * Tells whether a page is to be displayed: a page whose file suffix
	 * is in the list of types to display, a URL ending with '/' counting
	 * as a page. An empty list shows every page.
	 *
	 * @param url   Page location
	 * @return      True if the page is to be shown
	 */

	public boolean isToShow (URL url) {

		// A null location is never shown.
		if (url == null) {
			return false;
		}
		String path = url.getPath();
		StringTokenizer st = new StringTokenizer(getListOfSuffix());
		if (!st.hasMoreTokens() || path.endsWith("/") || path.length() == 0) {
			return true;
		}
		// The suffix follows the last dot of the file name: "a/b.tar.gz" gives "gz"; a name
		// without a dot gives "", which no token matches.
		String name = path.substring(path.lastIndexOf('/') + 1);
		int dot = name.lastIndexOf('.');
		String suffix = (dot < 0) ? "" : name.substring(dot + 1);
		while (st.hasMoreTokens()) {
			if (st.nextToken().equalsIgnoreCase(suffix)) {
				return true;
			}
		}
		return false;
	}


	/**
	 * Returns the list of types to display.
	 *
	 * @return Space separated suffixes
	 */

	public String getListOfSuffix () {
		// The list is read from the resources once; it is static, so every displayer shares it and
		// a change made through one applies to all.
		if (listOfSuffix == null) {
			listOfSuffix = Resources.instance().get(Resources.PREFIX + "TypesToDisplay", "htm html");
		}
		return listOfSuffix;
	}


	/**
	 * Sets the list of types to display.
	 *
	 * @param list  Space separated suffixes
	 */

	public void setListOfSuffix (String list) {
		// null gives "", which shows every page.
		listOfSuffix = (list == null) ? "" : list.trim();
	}


	/**
	 * Waits for the end of a command that a displayer runs, then closes
	 * the streams of its process.
	 *
	 * @param p     Process of the command
	 * @return      Exit code of the command
	 */

	protected static int waitFor (Process p) throws InterruptedException {
		try {
			return p.waitFor();
		}
		finally {
			// The streams are closed even when the wait is interrupted.
			close(p);
		}
	}


	/**
	 * Closes the streams of a command's process.
	 *
	 * @param p     Process of the command
	 */

	protected static void close (Process p) {
		try {
			// Runtime.exec opens a pipe for each of the three streams.
			p.getOutputStream().close();
			p.getInputStream().close();
			p.getErrorStream().close();
		}
		catch (IOException ex) {
			// nothing more to release
		}
	}

}
