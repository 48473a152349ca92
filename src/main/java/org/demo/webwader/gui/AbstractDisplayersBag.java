package org.demo.webwader.gui;

/**
 * A bag of displayers: their names, and the current one.
 */

public abstract class AbstractDisplayersBag {

	/** Names of the displayers, in the order they are offered. */
	protected String[] DISPLAYERS = null;

	/** The current displayer. */
	protected Displayer displayer = null;


	/**
	 * Returns the current displayer.
	 *
	 * @return The displayer, null if none
	 */

	public Displayer getDisplayer () {
		return displayer;
	}


	/**
	 * Returns the position of the current displayer.
	 *
	 * @return Its index in DISPLAYERS, -1 if none
	 */

	public int getDisplayerIndex () {
		// This is -1 also when the current displayer's name is not listed.
		if (displayer == null) {
			return -1;
		}
		String name = displayer.getName();
		// DISPLAYERS must be set by the subclass constructor before any lookup.
		for (int i = 0; i < DISPLAYERS.length; i++) {
			if (DISPLAYERS[i].equals(name)) {
				return i;
			}
		}
		return -1;
	}


	/**
	 * Returns the position of a displayer.
	 *
	 * @param name  Displayer's name
	 * @return      Its index in DISPLAYERS, 0 (the default displayer)
	 *              for a name that is not listed
	 */

	public int getDisplayerIndex (String name) {
		for (int i = 0; i < DISPLAYERS.length; i++) {
			if (DISPLAYERS[i].equals(name)) {
				return i;
			}
		}
		// An unknown name gives 0, so setDisplayer(name) then picks the first displayer and
		// returns true.
		return 0;
	}


	/**
	 * Returns the names of the displayers.
	 */

	public String[] getNamesList () {
		// This is the array itself, not a copy.
		return DISPLAYERS;
	}


	/**
	 * Returns the name of the current displayer, null if none.
	 */

	public String getDisplayerName () {
		return (displayer == null) ? null : displayer.getName();
	}


	/**
	 * Makes a displayer the current one.
	 *
	 * @param name  Displayer's name
	 * @return      True if all went right
	 */

	public boolean setDisplayer (String name) {
		return setDisplayer(getDisplayerIndex(name));
	}


	/**
	 * Makes the displayer at a given position the current one.
	 *
	 * @param index Its index in DISPLAYERS
	 * @return      True if all went right
	 */

	protected abstract boolean setDisplayer (int index);

}
