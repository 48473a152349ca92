package org.demo.webwader.gui;

import java.awt.Dimension;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

import org.telnodex.tools.Resources;
import org.telnodex.tools.ToolBox;

/**
 * A simple window to preview web pages.
 */
class WebWindow extends Dialog {
	/**
	* Singleton class.
	*/
	private static WebWindow window = null;
	/**
	* The previewer for the selected page.
	*/
	private JEditorPane editor;
/**
 * Singleton access.
 */
protected static WebWindow instance() {
	if (window == null) window = new WebWindow();
	return window;
}
/**
 * Default class constructor.
 */
private WebWindow() {
	super("Web Pager  ", "jvs.gif", false);
	this.ok_button.setVisible(false);
	this.cancel_button.setToolTipText("To close the window");
}
/**
 * @see Dialog
 */
protected JComponent createComponent() {
	editor = new JEditorPane();
	editor.setEditable(false);
	editor.setOpaque(true);
	editor.setBackground(resources.getPaneBackground());
	editor.setForeground(resources.getPaneForeground());
	editor.setFont(resources.getTextFont());
	// Declared outside the try so the warning can name it; it stays null if getPage throws.
	URL url = null;
	try {
		url = getPage();
		editor.setPage(url);
	}
	catch (Exception e) {
		// On failure the editor shows the fallback advice instead of a page.
		writeText(getText());
		ToolBox.warn("Can't get page " + url, e);
	}
	setInitialSize("WebWindow", 600, 700);
	JComponent component = new JScrollPane(editor);
	Dimension size = getInitialSize();
	int w = size.width;
	// The scroll pane is 200 pixels shorter than the initial size, with a floor of 100: 600 by 700
	// gives 600 by 500, while a height of 250 gives 100.
	int h = size.height - 200;
	if (h < 100) h = 100;
	size.setSize(w, h);
	component.setPreferredSize(size);
	component.setBorder(resources.getMatteBorder());
	return component;
}
/**
 * Display stream to show the content of URL.
 * @param in the stream to read.
 * @param url its original url.
 */
protected final void display(InputStream in, URL url) throws IOException {
	this.setVisible(true);
	editor.read(in, url);
}
/**
 * Replace the text to the specified text.
 * @param text the new text to write.
 */
protected final void writeText(String text) {
	editor.setText(text);
}
/**
 * The default text to display.
 * @return a text for advise.
 */
private String getText() {
	return "To see a Web Page use your favorite browser !";
}
/**
 * The default page in the library directory.
 * @return the url of the default one.
 */
private final URL getPage() throws MalformedURLException {
	// The library directory must end with a separator: "/opt/jvs/lib/" gives
	// "file:/opt/jvs/lib/webpage.html".
	StringBuffer page = new StringBuffer("file:");
	page.append(Resources.instance().getLibDirectory());
	page.append("webpage.html");
	return new URL(page.toString());
}
}
