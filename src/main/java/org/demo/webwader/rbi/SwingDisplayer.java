package org.demo.webwader.rbi;

import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;

import org.telnodex.tools.ToolBox;
import org.demo.webwader.gui.Displayer;
import org.demo.webwader.gui.GuiResources;

/**
 * A SwingDisplayer is a page displayer using the Swing JEditorPane.
 */

public class SwingDisplayer extends JEditorPane implements Displayer {

  /**
   * Unique <code>SwingDisplayer</code> instance 
   */

  private static SwingDisplayer displayer = null;

  /**
   * Displayer identifier.
   */

  public static final String NAME = "RemoteSwing";

  /**
   * GUI resources.
   * @see GuiResources
   */

  private GuiResources resources = GuiResources.instance();

  /**
   * Accessor to the unique <code>SwingDisplayer</code> instance.
   * @return <code>SwingDisplayer</code> singleton instance
   */

  public static SwingDisplayer instance() {
    if (displayer == null) {
      displayer = new SwingDisplayer();
    }
    return displayer;
  }

  /**
   * Default constructor.
   */

  private SwingDisplayer() {

    super();

    // A JEditorPane fires hyperlink events only while it is not editable, so ClickListener relies
    // on this.
    setEditable(false);
    setOpaque(true);
    setBackground(resources.getPaneBackground());
    setForeground(resources.getPaneForeground());
    setFont(resources.getTextFont());

    /* HyperLink Listeners */

    class ClickListener implements HyperlinkListener {

      public void hyperlinkUpdate(HyperlinkEvent event) {

        // Only clicks count; hover ENTERED and EXITED events are ignored.
        if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
          displayPage(event.getURL());
        }
      }
    }

    addHyperlinkListener(new ClickListener());
  }

  /**
   * Displays the welcome page.
   */

  public final void activate() {

    try {
      // A malformed welcome location is caught below and only warned about.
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

    // A null location returns false before the URL field is touched.
    if (location == null) return false;

    try {
      // The URL field changes before loading starts, so it shows the location even when the load
      // fails.
      NavePane.instance().setURLField(location);
      /* Forget the page shown and change document now: the page asked last is shown */
      getDocument().putProperty(Document.StreamDescriptionProperty, null);
      ((AbstractDocument) getDocument()).setAsynchronousLoadPriority(-1);
      // With load priority -1 the page loads synchronously here, so a read error lands in the
      // catch below.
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
