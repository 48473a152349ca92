package org.demo.webwader.rbi;

import javax.swing.JComponent;
import javax.swing.JTextArea;

import org.telnodex.tools.VersionInfo;

/**
 * A VersionWindow is a dialog showing the browser version.
 */

class VersionWindow extends Dialog {

  /**
   * Unique <code>VersionWindow</code> instance.
   */

  private static VersionWindow window = null;

  /**
   * Accessor to the unique <code>VersionWindow</code> instance.
   * @return <code>VersionWindow</code> singleton instance
   */

  protected static VersionWindow instance() {
    if (window == null) {
      window = new VersionWindow();
    }
    return window;
  }

  /**
   * Default constructor.
   */

  private VersionWindow() {

    // The title is "About " plus the application name, with "help.gif" as the icon.
    super("About " + Browser.APPLI + "  ", "help.gif");

    // Only the cancel button is left, and it closes the window.
    ok_button.setVisible(false);

    cancel_button.setToolTipText("To close the window");
  }

  /**
   * Creates the Dialog contained component.
   * @return a <f>JComponent</f>
   */

  protected JComponent createComponent() {

    JTextArea pane = new JTextArea();

    pane.setEditable(false);

    pane.setOpaque(true);

    pane.setBackground(resources.getPaneBackground());

    pane.setForeground(resources.getPaneForeground());

    pane.setFont(resources.getTextFont());

    pane.setBorder(makeMarginBorder());

    // The name "Version" and 350 by 200 are passed to setInitialSize.
    setInitialSize("Version", 350, 200);

    pane.setText(VersionInfo.instance().toString());

    return pane;
  }
}
