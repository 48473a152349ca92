package org.demo.webwader.gui;

/**
 * Implements a remote Java displayer named IceDisplayer.
 */

class IceDisplayer extends JavaDisplayer {

	//========================================================= Class variables
	/** Unique instance for this class. */
	private static IceDisplayer instance = null;


	/** The displayer's name */
	protected static final String NAME = "IceDisplayer";




	//============================================================ Constructors
	/**
	 * Returns the single instance for this class.
	 * 
	 * @return  Unique instance of this class
	 */

	protected static IceDisplayer instance () {

		// Created lazily on the first call; later calls return the same displayer.
		if (instance == null) {
			instance = new IceDisplayer();
		}
		return instance;
	}


	/**
	 * Builds an unique IceDisplayer for this application.
	 */

	private IceDisplayer () {
	}




  //=================================================================== Dyplayer
  /**
   * Returns the name of the displayer
   */

  public final String getName () {
    // JavaDisplayer.activate sends this name to the remote engine when switching, so it must match
    // a name the engine knows.
    return NAME;
  }
}
