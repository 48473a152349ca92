package org.demo.webwader.gui;

import org.telnodex.tools.Resources;

/**
 * Defines an external displayer using remote IExplorer engine.
 * <P>
 * This class allows display of a page thru IExplorer browser.
 * <P>
 * The browser's path may be provided in the properties file.
 */

class IExplorerWindows extends BrowserWindows {

	//========================================================= Class variables
	/** Unique instance for this class. */
	private static IExplorerWindows displayer = null;


	/** The displayer's name */
	protected static final String NAME = "IExplorer";




	//============================================================ Constructors
	/**
	 * Returns the single displayer for this program.
	 * 
	 * @return  Unique instance of this class
	 */

	protected static IExplorerWindows instance () {

		// Created lazily on the first call, with no locking; later calls return the same
		// displayer.
		if (displayer == null) {
			displayer = new IExplorerWindows();
		}
		return displayer;
	}


	/**
	 * Builds an unique IExplorer displayer for this application.
	 */

	private IExplorerWindows () {
	}




  //=================================================================== Dyplayer
  /**
   * Returns the name of the displayer
   */

  public final String getName () {
    return NAME;
  }


  //============================================= 'BrowserWindows' methods
  /**
   * Returns the specific browser's path.
   * 
   * @return The default path if none is in resources
   */

  public final String getPath () {
    // The IExplorerWindows.Path resource, when set, overrides this default install path.
    return Resources.instance().get("IExplorerWindows.Path",
        "C:\\Program Files\\Internet Explorer\\Iexplore.exe");
  }


  /** 
   * Returns the Iexplore options
   */

  protected final String getOptions () {
    // Fixed: unlike the path, it cannot be set from resources.
    return "-i";
  }
}
