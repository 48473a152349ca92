package com.netclue.html.event;

import java.util.EventListener;

/**
 * Stand-in for the HyperlinkListener of the NetClue browser, which no registry serves.
 */
public interface HyperlinkListener extends EventListener {

  /**
   * A link of the pane has been followed.
   */
  void hyperlinkTriggered(HyperlinkEvent event);
}
