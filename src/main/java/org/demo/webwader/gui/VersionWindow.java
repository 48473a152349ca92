/*
 * Shows a version dialog. The window is a lazily created singleton, and createComponent, its
 * Dialog hook, styles a read-only text area from the shared resources and fills it with fixed
 * text.
 */
package org.demo.webwader.gui;

import javax.swing.JComponent;
import javax.swing.JTextArea;

import org.telnodex.tools.VersionInfo;

/**
 * To show version information about the application.
 */
class VersionWindow extends Dialog {
	/**
	* Singleton class.
	*/
	private static VersionWindow window = null;
/**
 * Singleton access.
 */
protected static VersionWindow instance() {
	// The single window is built on the first call, and later calls return that same instance.
	if (window == null) window = new VersionWindow();
	return window;
}
/**
 * Default class constructor.
 */
private VersionWindow() {
	super("About " + Traverser.APPLI + "  ", "help.gif");
	// Only the cancel button stays visible, and it serves to close the window.
	this.ok_button.setVisible(false);
	this.cancel_button.setToolTipText("To close the window");
}
/**
 * @see Dialog
 */
protected JComponent createComponent() {
	JTextArea pane = new JTextArea();
	pane.setEditable(false);
	pane.setOpaque(true);
	pane.setBackground(resources.getPaneBackground());
	pane.setForeground(resources.getPaneForeground());
	pane.setFont(resources.getTextFont());
	pane.setBorder(makeMarginBorder());
	// Registers an initial size of 350 by 200 under the key "Version".
	setInitialSize("Version", 350, 200);
	pane.setText(writeText());
	return pane;
}
/**
 * Version information.
 * @return the version text.
 */
private String writeText() {
	// Builds three fixed label and value lines, each ending with a newline.
	StringBuffer text = new StringBuffer("Current version : ");
	text.append("2.4.0").append('\n');
	text.append("Available since : ").append("25 June 2001").append('\n');
	text.append("Author's e-mail : ").append("author@webwader.example").append('\n');
	return text.toString();
}
}
