package org.demo.webwader;

import org.telnodex.tools.ToolBox;

/**
 * Base class to all resources whatever they come from 
 * (Properties file, command line ...).
 */

public class Resources extends org.telnodex.tools.Resources
{
// Constants
  
  /** prefix for the resources */
  public static final String PREFIX = "WebWader.";

  protected Resources()
  {
    super();
    load("webwader.properties");
  }

  /**
   * This is lazy and unsynchronised; two threads calling it at the same time could each build an
   * instance.
   */
  public static org.telnodex.tools.Resources instance()
  {
    if(resources == null)
      resources = new Resources();

    return resources;
  }

  public static String getWelcomeLocation()
  {
    String welcome = instance().getLibDirectory() +"webwader-welcome.html";
      try { return Locator.makeLocator(welcome).getLocation(); }
      catch(InvalidLocatorException e) {
        ToolBox.warn("Can't create location for "+ welcome, e);
    }
    
    
    // This fixed path is the fallback used when the library-directory location cannot be built.
    return "file:/opt/JVS/lib/webwader-welcome.html";
  }

}
