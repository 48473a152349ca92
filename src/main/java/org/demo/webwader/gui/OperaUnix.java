package org.demo.webwader.gui;

import org.telnodex.exec.ExecutionException;
import org.telnodex.tools.ToolBox;

class OperaUnix extends AbstractMozillaUnix {
private static OperaUnix displayer = null;

	protected final static OperaUnix instance() {
	if (displayer == null) {
		displayer = new OperaUnix();
	}
	return displayer;
	}

protected static final String NAME = "Opera";
public final String getName() {
	return NAME;
}
	protected final String getCommand() {
	return "opera ";
	}
	/**
	 * Asks a running browser to open the welcome page through -remote. A process still running
	 * when checked counts as success, and so does one that has already exited with 0. One that
	 * has exited otherwise is reported as a launch failure, with its exit code logged in debug.
	 * Any other exception becomes ExecutionException.
	 */
	public final void activate() {
Process proc;
String location = GuiResources.getWelcomeLocation();
StringBuffer buf = new StringBuffer(getCommand());
		buf.append("-remote openURL(");
		buf.append(location);
		buf.append(")");
String cmd_str = buf.toString();

		try {
		proc = Runtime.getRuntime().exec(cmd_str);
	int rc;
		try {
		// activation checked on an if present basis
		// process will ends in the other case
		rc = proc.exitValue();
		close(proc);
	} catch (IllegalThreadStateException e) {
		return;
	}
		// ended with 0 : the running browser took the page
		if (rc == 0) {
		return;
	}
	
		ErrorWindow.instance().display("Can't launch opera !");
		if (ToolBox.debug) {
		ToolBox.warn(cmd_str + " rc : " + rc) ;
	}
	} catch (Exception e) {
		ToolBox.warn("Can't activate the browser", e);
		if (ToolBox.debug) {
		e.printStackTrace();
	}
		throw new ExecutionException("Opera activation failed");
	}
	}
}
