package org.demo.webwader.gui;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.telnodex.tools.ToolBox;

/**
 * SwingDisplayer is the AbstractDisplayer for viewing web sites in an internal window.
 */
public class SwingDisplayer extends AbstractDisplayer {

	/**
	 * Name of the unique instance.
	 */
	private static SwingDisplayer displayer = null;
	
	/**
	 * Window showing the pages.
	 */
	private WebWindow window = WebWindow.instance();

	/** displayer name. */
	public static final String NAME = "LocalSwing";
	
  /**
   * Returns current instance.
   * @return	current instance
   */
	protected static SwingDisplayer instance() {
		if (displayer == null)
			displayer = new SwingDisplayer();
		return displayer;
	}
			
	/**
 	 * Creates the displayer.
 	 */
	private SwingDisplayer() {
	}


  /* MODIFIER */

  /**
   * Opens the welcome page.
 	 */
	public final void activate() {
		try {
			// Unlike the other displayers, a failure here is only logged and nothing is thrown.
			displayPage(new URL(GuiResources.getWelcomeLocation()));
		} catch(Exception e) {
			ToolBox.warn("Can't display welcome page", e);
		}
	}
	
  /* PUBLIC METHODS */  
  
	/**
 	 * Displays a web page.
 	 * @param location	a URL
  	 * @return  has this operation succeeded?
 	 */
	public final boolean displayPage(URL location) {
		InputStream is;
		
        // A null location shows a message in the window instead of loading a page.
        if (location == null) {
            window.writeText("Nothing to display !");
            return false;
        }
		// Locations refused by isToShow are skipped, with a warning only in debug mode.
		if (!isToShow(location)) {
		    if (ToolBox.debug)
			ToolBox.warn(location.toString() + " not shown");
		    return false;
                }
		try {
			// File URLs are read directly. Any other protocol is cast to HttpURLConnection, and a
			// failed cast is caught below as "Can't display".
			if (location.getProtocol().equals("file")) {
				window.display(location.openStream(), location);
			} else {
		      HttpURLConnection httpUrlConnection = (HttpURLConnection) location.openConnection();
			  httpUrlConnection.setRequestMethod("GET");
			  is = httpUrlConnection.getInputStream();
			  window.display(is, location);
			}
			return true;
		} catch (Exception e) {
		    window.writeText(("Can't display " + location));
			if (ToolBox.debug)
				ToolBox.warn("Can't display " + location, e);
			return false;
		}
	}

	/**
 	 * Returns name.
 	 * @return	name
 	 */
	public final String getName() {
		return NAME;
	}
	
} // SwingDisplayer
