package com.netclue.html.event;

import java.net.URL;
import java.util.EventObject;

/**
 * Stand-in for the HyperlinkEvent of the NetClue browser, which no registry serves: a link
 * followed in a pane.
 */
public class HyperlinkEvent extends EventObject {

  /** The link location. */
  private final URL url;

  public HyperlinkEvent(Object source, URL url) {
    super(source);
    this.url = url;
  }

  /**
   * @return the link location
   */
  public URL getURL() {
    return url;
  }
}
