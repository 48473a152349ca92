package org.demo.webwader.rbi;

import java.awt.Component;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;

import org.telnodex.tools.Resources;
import org.telnodex.tools.ToolBox;
import org.demo.webwader.gui.Displayer;
import org.demo.webwader.gui.GuiResources;

/**
 * A BrowserPane is a scrollable pane capable of holding any displayer.
 */

class BrowserPane extends JScrollPane {

  /**
   * Unique <code>BrowserPane</code> instance 
   */

  private static BrowserPane pane = null;

  /**
   * GUI resources.
   * @see GuiResources
   */

  private GuiResources resources;

  /**
   * Displayers bag.
   */

  private DisplayersBag bag = null;

  /**
   * Accessor to the unique <code>BrowserPane</code> component.
   * @return <code>BrowserPane</code> singleton instance
   */

  protected static BrowserPane instance() {
    // Lazy singleton; the first call builds the pane and selects the configured displayer.
    if (pane == null) {
      pane = new BrowserPane();
    }
    return pane;
  }

  /**
   * Default constructor.
   */

  private BrowserPane() {

    super();

    resources = GuiResources.instance();

    setBorder(BorderFactory.createCompoundBorder(resources.getMatteBorder(), resources.getLineBorder()));

    /* Load available displayers */

    bag = DisplayersBag.instance();

    /* Use configured one */

    int bagIndex = bag.getDisplayerIndex(resources.get("Browser.Displayer", "SwingDisplayer"));

    // The configured name, "SwingDisplayer" by default, is looked up in the bag.
    bag.setDisplayer(bagIndex);

    /* Use it */

    Displayer displayer = bag.getDisplayer();

    // Displayers are also Swing components, so the current one is set directly as the viewport
    // view.
    setViewportView((Component) displayer);

    /* Initial content */

    displayer.displayPage(getPage());
  }

  /**
   * Internal method to switch <B>GUI</B>.
   * @param index GUI index in bag array.
   * @return true if all went right.
   */

  protected final boolean setDisplayer(int index) {

    /* Return if selected GUI loaded.
     */

    int displayerIndex = bag.getDisplayerIndex();

    // Selecting the current displayer again does nothing and still reports success.
    if (displayerIndex == index) return true;

    /* Switch GUI in bag instance.
     */

    if (!bag.setDisplayer(index)) {
      MainFrame.inform("Displayer not changed !");
      return false;
    }

    /* Get current GUI from the collection.
     */

    Displayer displayer = bag.getDisplayer();

    /* GUI instance creation failed !
     */

    if (displayer == null) {
      // Restores the previous selection so the bag and the shown viewport stay in step.
      bag.setDisplayer(displayerIndex);
      return false;
    }

    MainFrame.inform("New displayer : " + displayer.getName());

    /* Replace GUI.
     */

    setViewportView((Component) displayer);

    /* Display URL in displayer
     */

    URL url = null;

    try {
      url = NavePane.instance().getURL();

      // Falls back to the local start page when the navigation pane has no URL yet.
      if (url == null) url = getPage();

      displayer.displayPage(url);
    }

    catch (Exception e) {
      // A page failure is only logged; the switch itself still counts as a success.
      ToolBox.warn("Can't get page " + String.valueOf(url), e);
    }

    return true;
  }

  /**
   * Modifies viewer used to display pages.
   * @param name displayer name (GUI name)
   * @return true when all went right.
   */

  public final boolean changeDisplayer(String name) {

    // Names the probe rejects are refused before the bag is touched.
    if (!DisplayersProbe.isAvailable(name)) {
      if (ToolBox.verbose) ToolBox.warn("Displayer " + name + " not available");
      return false;
    }

    if (ToolBox.debug) ToolBox.warn("Displayer : " + name);

    return setDisplayer(bag.getDisplayerIndex(name));
  }

  /**
   * Displayers gets an URI to display.
   * @param location URI.
   * @return true when all went right.
   */

  protected final boolean displayPage(URL location) {
    return bag.getDisplayer().displayPage(location);
  }

  /**
   * Displayer identifier.
   * @return displayer name
   */

  protected final String getDisplayerName() {
    return bag.getDisplayer().getName();
  }

  /**
   * @return initial page location.
   */

  private final URL getPage() {

    // Example: a lib directory of "/opt/jvs/lib/" gives "file:/opt/jvs/lib/webpage.html", so the
    // directory must end with a separator.
    StringBuffer location = new StringBuffer("file:");
    location.append(Resources.instance().getLibDirectory());
    location.append("webpage.html");

    try {
      return new URL(location.toString());
    }
    catch (MalformedURLException mue) {
      // Returns null on a malformed location; callers pass it on to the displayer unchanged.
      return null;
    }
  }
}
