package org.demo.webwader.gui;

import org.demo.webwader.Resources;

/**
 * Defines default GUI resources for a WebWader application.
 * <P>
 * It manages ressources associated to GUI functionning.
 * <P>
 * As this class was implemented as a <b>singleton</b>, none constructor
 * can be used ; it is mandatory to use static method instance().
 * 
 * @see org.telnodex.gui.GuiResources
 */

public class GuiResources extends org.telnodex.gui.GuiResources {


	//========================================================= Class variables
	/** The instance for this singleton */
	private static GuiResources resources = null;



	//============================================================ Constructors
	/**
	 * Builds the resources singleton.
	 */ 

	private GuiResources () {}




  //================================================================= Accessors
  /**
   * Returns the instance for this singleton.
   * 
   * @return The Webwader gui resources
   * 
   * @see org.telnodex.gui.GuiResources#instance
   */

  public static GuiResources instance () {

    // Created lazily on the first call, with no locking; every later call returns the same
    // resources.
    if (resources == null) {
      resources = new GuiResources();
    }
    return resources;
  }


  /**
   * Returns the WebWader application prefix.
   * 
   * @return The WebWader prefix
   */

  public String getAppplicationPrefix () {
    // Ends with a dot, so this prefix followed by "DocURL" reads "WebWader.DocURL".
    return "WebWader.";
  }




  //============================================================= Static  Tools
  /**
   * Returns the WebWader's welcoming page location. This method
   * defers the run to the resources getWelcomeLocation() method.
   * 
   * @return URL for the welcome page
   */

  public static String getWelcomeLocation () {
    // Delegates to the application's own Resources class, not to the ariane base class.
    return Resources.getWelcomeLocation();
  }



}
