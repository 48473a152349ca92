/*
 * Singleton displayer for a Windows browser. It supplies its name, a one-flag option and an
 * executable path read from resources under OperaWindows.Path, with a fixed install path as
 * default.
 */
package org.demo.webwader.gui;

import org.telnodex.tools.Resources;

class OperaWindows extends BrowserWindows {
private static OperaWindows displayer = null;

	protected final static OperaWindows instance() {
	if (displayer == null) {
		displayer = new OperaWindows();
	}
	return displayer;
	}

	private OperaWindows() {		
		super();
	}

protected static final String NAME = "Opera";
public final String getName() {
	return NAME;
}
	public final String getPath() {
	return Resources.instance().get("OperaWindows.Path", "C:\\Program Files\\Opera\\Opera.exe");
	}
	protected final String getOptions() {
	return "-o";
	}
}
