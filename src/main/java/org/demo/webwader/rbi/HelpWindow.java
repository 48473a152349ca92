package org.demo.webwader.rbi;

import java.awt.Dimension;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

import org.telnodex.tools.Resources;
import org.telnodex.tools.ToolBox;

/**
 * A HelpWindow is a dialog displaying the browser documentation.
 */

class HelpWindow extends Dialog {

  /**
   * Unique <code>HelpWindow</code> instance.
   */

  private static HelpWindow window = null;

  /**
   * Accessor to the unique <code>HelpWindow</code> instance.
   * @return <code>HelpWindow</code> singleton instance
   */

  protected static HelpWindow instance() {
    if (window == null) {
      window = new HelpWindow();
    }
    return window;
  }

  /**
   * Default constructor.
   */

  private HelpWindow() {

    super("Documentation  ", "help.gif");

    // Only cancel is shown, and it serves as the close button.
    ok_button.setVisible(false);

    cancel_button.setToolTipText("To close the window");

  }

  /**
   * Creates the Dialog contained component.
   * @return a <f>JComponent</f>
   */

  protected JComponent createComponent() {

    /* Uses a JEditorPane for documentation
     */

    JEditorPane editor = new JEditorPane();

    editor.setEditable(false);

    editor.setOpaque(true);

    editor.setBackground(resources.getPaneBackground());

    editor.setForeground(resources.getPaneForeground());

    editor.setFont(resources.getTextFont());

    editor.setBorder(makeMarginBorder());

    setInitialSize("Help", 600, 700);

    /* Creates content area, 200 pixels lower than the dialog, at least 100
     */

    JComponent pane = new JScrollPane(editor);

    Dimension size = getInitialSize();

    int x = size.width;

    // Example: with the 600x700 default the scroll pane is 600x500; any height under 300 gives the
    // minimum of 100.
    int y = size.height - 200;

    if (y < 100) y = 100;

    size.setSize(x, y);

    pane.setPreferredSize(size);

    pane.setBorder(resources.getMatteBorder());

    URL page = null;

    try {
      // getPage is inside the try, so a malformed location also falls back to the text.
      page = getPage();
      editor.setPage(page);
    }

    catch (Exception e) {
      // The fallback text points to the documentation URL from resources.
      editor.setText(writeText());
      ToolBox.warn("Can't get page " + String.valueOf(page), e);
    }

    return pane;
  }

  /**
   * Used if the help page can't be read.
   */

  private final String writeText() {

    StringBuffer buffer = new StringBuffer("The documentation can be found at :");

    String location = resources.get("WebWader.DocURL", "http://docs.example/java/webwader/index.html");

    buffer.append("\n").append(location).append("\n\n");

    buffer.append("Use your favorite browser !");

    return buffer.toString();
  }

  /**
   * @return help page location.
   */

  private final URL getPage() throws MalformedURLException {

    StringBuffer location = new StringBuffer("file:");

    // The lib directory must end with a separator: "/opt/jvs/lib/" gives
    // "file:/opt/jvs/lib/browser-help.html".
    location.append(Resources.instance().getLibDirectory());
    location.append("browser-help.html");

    return new URL(location.toString());
  }
}
