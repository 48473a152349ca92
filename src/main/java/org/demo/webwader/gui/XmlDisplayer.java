package org.demo.webwader.gui;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;

import org.telnodex.exec.ExecutionException;
import org.telnodex.tools.ToolBox;

/**
 * Always in charge to connect with external long-life displayers.
 */
public class XmlDisplayer extends AbstractDisplayer {
	/**
	 * Only one browser !
	 */
  private static XmlDisplayer instance = null;
	/**
	 * The remote XML displayer.
	 */
	private Displayer displayer = null;
	/**
	 * To register this displayer.
	 */
	public static final String NAME = "XBrowser";
	/**
	 * The singleton access to the previewer.
	 */
	protected static XmlDisplayer instance() {
		if (instance == null) instance = new XmlDisplayer();
		return instance;
	}
	/**
	 * The default constructor.
	 */
	private XmlDisplayer() {
		super();
	}
	/**
	 * Loads the current displayer
	 * with introspection.
	 */
	private final Displayer getInstance()
		throws ClassNotFoundException, NoSuchMethodException,	IllegalAccessException, InvocationTargetException {
		// The class is resolved by name at run time, so there is no compile-time reference to it;
		// if it is absent, ClassNotFoundException reaches activate.
		Class remote_class = Class.forName("org.demo.webwader.xmlrpc.XmlDisplayer");
		Method method = remote_class.getMethod("instance", null);
		// A static method, so there is no target object, and there are no arguments.
		return (Displayer) method.invoke(null, null);
	}
	/**
	 * The name of the distant displayer.
	 * @return the current displayer's name,
	 * returns null when none found.
	 */
	public final String getRemoteName() {
		// Any failure of the remote call gives null rather than an exception.
		try {return this.displayer != null ? this.displayer.getName() : null;}
		catch (Exception e) {
			if (ToolBox.debug) ToolBox.warn("Can't get name of displayer", e);
			return null;
		}
	}
/**
 * Activate the current displayer.
 */
	public final void activate() {
	  try {
	  	// Once found, the same displayer is reused on later calls.
	  	if (this.displayer == null) {
// An already existing interface may be returned
				this.displayer = getInstance();
			}
			this.displayer.activate();
	  }
	  catch (Throwable e) {
		  // Throwable also catches class loading errors. The reference is cleared so the next call
		  // looks it up again, and the failure is rethrown so the caller sees it.
		  ToolBox.warn("Can't activate xml displayer " + e.getMessage());
			ErrorWindow.instance().display("Can't activate " + getName() + " !\n"
		 		+ "Check if this displayer is available.");
			this.displayer = null;
			throw new ExecutionException("Remote displayer activation failed");		
	  }
	}
  /**
   * To make browser display page.
   * @param url the url to display.
   */
  public final boolean displayPage(URL url) {
    try {
	  	if (!isToShow(url)) return false;
			// If activate has not succeeded, displayer is null and the failure is reported below
			// like any other display error.
			this.displayer.displayPage(url);
			return true;
    }
    catch (Exception e) {
		  ToolBox.warn("Can't display page with " + getName(), e);
			ErrorWindow.instance().display("Can't display page with " + getName() + " !\n"
		 		+ "Check if the connection is still alive.");
	  	return false;
    }
  }
	/**
	 * the current previewer.
	 */
  public final String getName() {
    return NAME;
  }
}
