package org.demo.webwader.rbi;

import com.netclue.browser.AsynHtmlPane;
import com.netclue.html.event.HyperlinkEvent;
import com.netclue.html.event.HyperlinkListener;

import java.net.URL;

import org.telnodex.tools.ToolBox;
import org.demo.webwader.gui.Displayer;
import org.demo.webwader.gui.GuiResources;

/**
 * A ClueDisplayer is a page displayer using the <B>Netclue</B> AsynHtmlPane.
 */

public class ClueDisplayer extends AsynHtmlPane implements Displayer {

  /**
   * Unique <code>ClueDisplayer</code> instance 
   */

  private static ClueDisplayer displayer = null;

  /**
   * Displayer identifier.
   */

  public static final String NAME = "ClueDisplayer";

  /**
   * GUI resources.
   * @see GuiResources
   */

  private GuiResources resources = GuiResources.instance();

  /**
   * Accessor to the unique <code>ClueDisplayer</code> instance.
   * @return <code>ClueDisplayer</code> singleton instance
   */

  public static ClueDisplayer instance() {
    // Lazy singleton; DisplayersBag reaches it by reflection through this static method.
    if (displayer == null) {
      displayer = new ClueDisplayer();
    }
    return displayer;
  }

  /**
   * Default constructor.
   */

  private ClueDisplayer() {

    super();

    setOpaque(true);
    setBackground(resources.getPaneBackground());
    setForeground(resources.getPaneForeground());
    setFont(resources.getTextFont());

    /* HyperLink Listeners */

    class ClickListener implements HyperlinkListener {

      /**
       * A clicked link is handed to the navigation pane's URL field; nothing else is done here.
       */
      public void hyperlinkTriggered(HyperlinkEvent event) {

        NavePane.instance().setURLField(event.getURL());
      }
    }

    addHyperlinkListener(new ClickListener());
  }

  /**
   * Displays the welcome page.
   */

  public final void activate() {

    try {
      displayPage(new URL(GuiResources.getWelcomeLocation()));
    }

    catch (Exception e) {
      ToolBox.warn("Can't display welcome page", e);
    }
  }

  /**
   * Display an HTML page from a URL.
   * @param location URL
   * @return true when all went right
   */

  public final boolean displayPage(URL location) {

    // A null location is rejected without touching the URL field.
    if (location == null) return false;

    try {
      // The URL field is updated before loading, so it shows the location even when setPage fails.
      NavePane.instance().setURLField(location);
      setPage(location);
    }

    catch (Exception e) {
      ToolBox.warn("Can't display page " + location.toString(), e);
      return false;
    }

    return true;
  }

  /**
   * Displayer identifier.
   * @return displayer name
   */

  public final String getName() {
    return NAME;
  }
}
