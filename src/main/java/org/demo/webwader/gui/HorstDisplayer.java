package org.demo.webwader.gui;

/**
 * Implements a remote Java displayer named HorstDisplayer.
 */

class HorstDisplayer extends JavaDisplayer {

	//========================================================= Class variables
	/** Unique instance for this class. */
	private static HorstDisplayer instance = null;


	/** The displayer's name */
	protected static final String NAME = "HorstDisplayer";




	//============================================================ Constructors
	/**
	 * Returns the single instance for this class.
	 * 
	 * @return  Unique instance of this class
	 */

	protected static HorstDisplayer instance () {

		// Created lazily on the first call; later calls return the same displayer.
		if (instance == null) {
			instance = new HorstDisplayer();
		}
		return instance;
	}


	/**
	 * Builds an unique HorstDisplayer for this application.
	 */

	private HorstDisplayer () {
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
