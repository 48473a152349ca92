/*
 * Singleton displayer that reuses its superclass's Unix launch logic and supplies only a name and
 * a command prefix, which ends in a space so arguments can follow.
 */
package org.demo.webwader.gui;

class NetscapeUnix extends AbstractMozillaUnix {
private static NetscapeUnix displayer = null;

	protected final static NetscapeUnix instance() {
	if (displayer == null) {
		displayer = new NetscapeUnix();
	}
	return displayer;
	}

protected static final String NAME = "Netscape";
public final String getName() {
	return NAME;
}
	protected final String getCommand() {
	return "netscape ";
	}
}
