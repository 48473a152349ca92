package org.demo.webwader.gui;

import java.io.File;
import java.io.IOException;

import org.demo.webwader.WebSite;

/**
 * Keeps the current site, the one the map shows and the navigation goes through.
 */
class Controller {
	/**
	 * Singleton class.
	 */
	private static Controller controller = null;
	/**
	 * The current site.
	 */
	private WebSite site = null;
/**
 * Singleton access.
 */
protected static Controller instance() {
	// Made on the first call.
	if (controller == null) controller = new Controller();
	return controller;
}
/**
 * Default class constructor.
 */
private Controller() {
}
/**
 * The current site.
 * @return the site, null when none.
 */
protected final WebSite getWebSite() {
	return site;
}
/**
 * Makes a site the current one: the map shows it and the navigation starts over.
 * @param site the new site, null to clear the map.
 */
protected final void setNewWebSite(WebSite site) {
	this.site = site;
	// The map and the navigation both follow the new site; null clears them.
	TreePane.instance().displaySiteMap(site);
	NavePane.instance().resetIterator();
	if (site == null) MainFrame.inform("No current site");
	else MainFrame.inform("Current site : " + site.getName());
}
/**
 * Opens a site file (.site or .xml) and makes its site the current one.
 * @param file the site file.
 * @throws IOException when the file can't be read.
 */
protected final void openFile(File file) throws IOException {
	// The file is read into a fresh site, so when reading throws, the current site stays.
	WebSite site = new WebSite();
	site.read(file.getPath());
	setNewWebSite(site);
}
}
