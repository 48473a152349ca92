package org.demo.webwader.xmlrpc;

import java.net.URL;

import org.apache.xmlrpc.client.XmlRpcClient;
import org.apache.xmlrpc.client.XmlRpcClientConfigImpl;
import org.telnodex.exec.ExecutionException;
import org.demo.webwader.Resources;
import org.demo.webwader.gui.Displayer;

/**
 * Defines a displayer using the remote XBrowser engine.
 * <P>
 * XBrowser, a separate Java browser, is reached thru XML-RPC at the
 * host and port given by the resources <code>XBrowser.Server</code>
 * (default localhost) and <code>XBrowser.Port</code> (default 8335),
 * read on each activation.
 * Its methods are <code>XBrowser.activate</code>,
 * <code>XBrowser.displayPage</code> and <code>XBrowser.getName</code>.
 * <P>
 * This class is loaded by name by org.demo.webwader.gui.XmlDisplayer.
 */

public class XmlDisplayer implements Displayer {

	//========================================================= Class variables
	/** Unique instance for this class. */
	private static XmlDisplayer displayer = null;


	/** The XML-RPC handler name of XBrowser */
	protected static final String HANDLER = "XBrowser.";



	//========================================================= Instance variables
	/** The XML-RPC client calling XBrowser, made by activate() */
	private XmlRpcClient client = null;



	//============================================================ Constructors
	/**
	 * Returns the single displayer for this program.
	 * 
	 * @return  Unique instance of this class
	 */

	public static XmlDisplayer instance () {

		if (displayer == null) {
			displayer = new XmlDisplayer();
		}
		return displayer;
	}


	/**
	 * Builds the displayer, connected by activate().
	 */

	private XmlDisplayer () {
	}




	//================================================================ Displayer
	/**
	 * Activates the remote XBrowser.
	 * 
	 * @throws ExecutionException XBrowser can't be reached
	 */

	public final void activate () {

		// Connects to the XBrowser of the resources, then checks it answers
		org.telnodex.tools.Resources res = Resources.instance();
		String url = "http://" + res.get("XBrowser.Server", "localhost") + ":" +
																	res.get("XBrowser.Port", 8335) + "/RPC2";
		try {
			XmlRpcClientConfigImpl config = new XmlRpcClientConfigImpl();
			config.setServerURL(new URL(url));
			client = new XmlRpcClient();
			client.setConfig(config);
		}
		catch (Exception ex) {
			// A malformed location becomes an ExecutionException naming the URL. The client keeps
			// its earlier value, which is null the first time.
			throw new ExecutionException("Invalid XBrowser location " + url);
		}
		// This call checks that XBrowser answers. If it fails, the exception is thrown even though
		// the new client is already stored.
		call("activate", new Object[0]);
	}


	/**
	 * Displays a page thru the remote XBrowser.
	 * 
	 * @param loc   Page location
	 * @return      True if XBrowser has displayed the page
	 * @throws ExecutionException XBrowser can't be reached
	 */

	public final boolean displayPage (URL loc) {
		// Any reply other than Boolean true, including null, counts as not displayed. A null loc
		// throws NullPointerException before any call is made.
		return Boolean.TRUE.equals(call("displayPage", new Object[] {loc.toExternalForm()}));
	}


	/**
	 * Returns the name of the remote displayer.
	 * 
	 * @return The name XBrowser gives
	 * @throws ExecutionException XBrowser can't be reached
	 */

	public final String getName () {
		// A reply that is not a String throws ClassCastException, which is not wrapped in
		// ExecutionException.
		return (String ) call("getName", new Object[0]);
	}


	//============================================================= Tools
	/**
	 * Calls a method of XBrowser.
	 * 
	 * @throws ExecutionException The call failed, or activate() was not called
	 */

	private final Object call (String method, Object[] params) {

		try {
			// The remote name is HANDLER plus method, for example "XBrowser.displayPage". Before
			// activate() the client is null, and that failure is also turned into an
			// ExecutionException.
			return client.execute(HANDLER + method, params);
		}
		catch (Exception ex) {
			throw new ExecutionException("For XBrowser " + method + " " + ex.getMessage());
		}
	}

}
