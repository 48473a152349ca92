package org.demo.webwader.gui;

import java.awt.Dimension;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

import org.telnodex.tools.Resources;
import org.telnodex.tools.ToolBox;

/**
 * Defines the help window for Web Wader.
 * <P>
 * This class defines the help window for Web Wader.
 * 
 * @see Dialog
 */

class HelpWindow extends Dialog {

	//========================================================= Class variables
	/** Unique instance for this class. */
	private static HelpWindow window = null;


   
	//============================================================ Constructors
	/**
	 * Returns the help window for this application.
	 * 
	 * @return  Unique instance of this class
	 */

	protected static HelpWindow instance () {

		// Created lazily on the first call, with no locking; every later call returns the same
		// window.
		if (window == null) {
			window = new HelpWindow();
		}
		return window;
	}


	/**
	 * Builds the window.
	 */

	private HelpWindow () {
		super("Documentation  ", "help.gif");

		// Remove 'ok' button of the dialog.
		ok_button.setVisible(false);
		// With OK hidden, Cancel is the only button left, and it serves to close the window.
		cancel_button.setToolTipText("To close the window");
	}




  //============================================================== Components



	/**
	 * Creates the editor pane containing Web Wader documentation.
	 * 
	 * @return The HTML pane associated to documentation
	 */

	protected JComponent createComponent () {

    // Create editor pane
		JEditorPane pane = new JEditorPane();
		pane.setEditable(false);
		pane.setOpaque(true);
		pane.setBackground(resources.getPaneBackground());
		pane.setForeground(resources.getPaneForeground());
		pane.setFont(resources.getTextFont());
    pane.setBorder(makeMarginBorder());

    // Set the window size
 		setInitialSize("Help", 600, 700);
		JComponent editor = new JScrollPane(pane);

    // Reduce the editor height by 200 pixels, keeping at least 100.
    Dimension d = getInitialSize();
    int x = d.width;
    // With the default 600 x 700, the editor becomes 600 x 500. An initial height of 250 would
    // give 50, which is raised to the 100 floor.
    int y = d.height - 200;
    if (y < 100) {
      y = 100;
    }

    d.setSize(x, y);
    editor.setPreferredSize(d);
    editor.setBorder(resources.getMatteBorder());

    // Let's try to load the page into pane...
    URL url = null;
    try {
      // If getPage throws, url stays null and the warning prints "null". Either failure falls back
      // to a text giving the documentation address.
      url = getPage();
      pane.setPage(url);
    }
    catch (Exception ex) {

      // The pane will be filled with an explatory text as page isn't available.
      pane.setText(writeText());
      ToolBox.warn("Can't get page " + String.valueOf(url), ex);
    }
		return editor;
	}
               


  //================================================================== Writer
  /**
   * Creates a page displaying Web Wader URL for documentation.
   * <P>
   * The string displayed as text page is displayed on a single line 
   * so it is better to create several lines writtings to be able to read
   * the page. To keep the maintenance easier, the string is built apart
   * from line splitting and returned as a string.
   * 
   * @return The text to display on a simple page
   */

  private final String writeText () {

    StringBuffer buffer = new StringBuffer("The documentation can be found at :");
    String s = resources.get("WebWader.DocURL",
                             "http://docs.example/java/webwader/index.html");
    // Lines are split with "\n". The address comes from WebWader.DocURL and falls back to the
    // built-in default.
    buffer.append("\n").append(s).append("\n\n");
    buffer.append("Use your favorite browser !");

    return buffer.toString();
  }

 


  //================================================================== Loader
  /**
   * Returns the URL for the documentation page.
   * 
   * @return The URL corresponding to the page
   * 
   * @exception MalformedURLException If the URL is malformed
   */

  private final URL getPage () throws MalformedURLException {

    // Build the URL for this page
    StringBuffer buffer = new StringBuffer("file:");
    // Joined with no separator, so the library directory must end with one. For example,
    // "/opt/ww/lib/" gives "file:/opt/ww/lib/webwader-help.html".
    buffer.append(Resources.instance().getLibDirectory());
    buffer.append("webwader-help.html");
    return new URL(buffer.toString());
  }
}
