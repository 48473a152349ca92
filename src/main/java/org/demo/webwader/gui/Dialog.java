package org.demo.webwader.gui;

/**
 * A Dialog is an abstract class used internally for all Dialog objects.
 */

abstract class Dialog extends org.telnodex.gui.Dialog {

  protected Dialog() {
    // No title and no icon.
    this(null);
  }

  protected Dialog(String title) {
    this(title, null);
  }

  protected Dialog(String title, String icon) {
    // Every dialog has the main frame as owner.
    super(MainFrame.instance(), title, icon);
  }

  protected Dialog(String title, String icon, boolean isModal) {
    super(MainFrame.instance(), title, icon, isModal);
  }

  /**
   * Fill in the <CODE>resources</CODE> field with object specific keys.
   */

  protected void setResources() {
    // Keys are looked up in the GUI resources.
    resources = GuiResources.instance();
  }
}
