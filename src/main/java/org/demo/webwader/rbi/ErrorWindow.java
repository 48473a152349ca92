package org.demo.webwader.rbi;

import org.demo.webwader.gui.GuiResources;

/**
 * An ErrorWindow is the error window of the browser.
 */

class ErrorWindow extends org.telnodex.gui.ErrorWindow {

  /**
   * Unique <code>ErrorWindow</code> instance.
   */

  private static ErrorWindow window = null;

  /**
   * Accessor to the unique <code>ErrorWindow</code> instance.
   * @return <code>ErrorWindow</code> singleton instance
   */

  protected static ErrorWindow instance() {
    // Lazy singleton owned by the main frame, which is built first if it does not exist yet.
    if (window == null) {
      window = new ErrorWindow();
    }
    return window;
  }

  /**
   * Default constructor.
   */

  private ErrorWindow() {
    super(MainFrame.instance());
  }

  /**
   * Fill in the <CODE>resources</CODE> field with object specific keys.
   */

  protected void setResources() {
    // Replaces the resources with the browser's GUI resources.
    resources = GuiResources.instance();
  }
}
