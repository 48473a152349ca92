/*
 * Singleton displayer for a Windows browser that supplies BrowserWindows with a name, a one-flag
 * option and the executable path. The path is read from resources under NetscapeWindows.Path and
 * falls back to a fixed install path.
 */
package org.demo.webwader.gui;

import org.telnodex.tools.Resources;

class NetscapeWindows extends BrowserWindows {
private static NetscapeWindows displayer = null;

	protected final static NetscapeWindows instance() {
	if (displayer == null) {
		displayer = new NetscapeWindows();
	}
	return displayer;
	}

	private NetscapeWindows() {		
		super();
	}

protected static final String NAME = "Netscape";
public final String getName() {
	return NAME;
}
	public final String getPath() {
	return Resources.instance().get("NetscapeWindows.Path", "C:\\Program Files\\Netscape\\Communicator\\Program\\netscape.exe");
	}
	protected final String getOptions() {
	return "-n";
	}
}
