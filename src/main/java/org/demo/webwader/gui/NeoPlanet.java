/*
 * Singleton displayer for a Windows browser. It supplies its name, an executable path read from
 * resources with a fixed install path as default, and an option that names the window after NAME.
 */
package org.demo.webwader.gui;

import org.telnodex.tools.Resources;

class NeoPlanet extends BrowserWindows {
private static NeoPlanet displayer = null;

	protected final static NeoPlanet instance() {
	if (displayer == null) {
		displayer = new NeoPlanet();
	}
	return displayer;
	}

	private NeoPlanet() {		
		super();
	}

protected static final String NAME = "NeoPlanet";
public final String getName() {
	return NAME;
}
	public final String getPath() {
	return Resources.instance().get("NeoPlanet.Path", "C:\\Program Files\\NeoPlanet\\bin\\NP.exe");
	}
	protected final String getOptions() {
	return "--name " + NAME;
	}
}
