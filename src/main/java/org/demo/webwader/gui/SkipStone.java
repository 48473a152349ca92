package org.demo.webwader.gui;

import java.net.URL;

import org.telnodex.exec.ExecutionException;
import org.telnodex.tools.ToolBox;

/**
 * SkipStone is a helper Displayer for viewing web pages with SkipStone.
 */
class SkipStone extends AbstractDisplayer {
	
	/** managed instance. */
	private static SkipStone displayer = null;
	
	/** {@value} displayer name. */
	protected final static String NAME = "SkipStone";
	
	/** 
   * Returns current instance.
   * @return	current instance
   */
	protected static SkipStone instance() {
		if (displayer == null)
			displayer = new SkipStone();
				
		return displayer;
	}

  /** {@inheritDoc} */
	public final void activate() {
		try {
			// activate never starts the browser; it only tells the user to start it by hand.
			ErrorWindow.instance().display("SkipStone must be lauched manually !");
			return;
		} catch(Exception e) {
			ToolBox.warn("Can't activate SkipStone", e);
			if (ToolBox.debug)
				e.printStackTrace();
			// A failure to show that message is rethrown as ExecutionException.
			throw new ExecutionException("SkipStone activation failed");
		}
	}	
	
  /** {@inheritDoc} */
	public final String getName() {
		return NAME;
	}			
	
	/**
 	 * Displays a web page with SkipStone.
 	 * @param location	a URL
 	 * @return  has this operation succeeded?
 	 */
	public final boolean displayPage(URL location) {
		try {
			if (!isToShow(location)) {
				return false;
			}

			// An argument array passes the URL as one argument, without shell splitting.
			String[] command = {"skipstone", "-x", location.toExternalForm()};
			Process pr = Runtime.getRuntime().exec(command);
			int result = 0;
			try {
				// This is checked immediately: exitValue throws while the process is alive, and a
				// running process counts as success.
				result = pr.exitValue();
			} catch (IllegalThreadStateException itse) {
				// still running: the page is being shown
				return true;
			}
			// A process that has already exited with a non-zero status is taken as a failed
			// launch.
			if (result != 0) {
				ErrorWindow.instance().display("Can't run SkipStone !\nCheck if it is running.");
				return false;
			}
			return true;
		} catch (Exception e) {
			ToolBox.warn("Can't display page with SkipStone", e);
			e.printStackTrace();
			return false;
		}
	}

} // SkipStone
