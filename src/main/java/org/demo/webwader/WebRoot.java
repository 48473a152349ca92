package org.demo.webwader;

/**
* <p>The root of the site tree, standing at the welcome page.<br>
* The top node of a site is put under it.
*/
public class WebRoot extends WebNode {
  /**
  ** Construct the root at the welcome page.
  */
  public WebRoot () throws InvalidLocatorException {
    // The location comes from the resources; this throws when it is invalid.
    super(Resources.getWelcomeLocation());
  }
}
