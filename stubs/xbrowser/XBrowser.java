package xbrowser;

import java.net.InetAddress;

import org.apache.xmlrpc.server.PropertyHandlerMapping;
import org.apache.xmlrpc.webserver.WebServer;
import org.demo.webwader.Resources;

/**
 * Stand-in for XBrowser, the separate Java browser that WebWader's XBrowser
 * displayer (org.demo.webwader.xmlrpc.XmlDisplayer) drives thru XML-RPC.
 * <P>
 * No browser here: an XML-RPC server (Apache XML-RPC's WebServer) on
 * 127.0.0.1 whose handler XBrowser prints each page it is asked to show.
 * <pre>
 *   java -cp lib/jvs.jar xbrowser.XBrowser [port]
 * </pre>
 * The port defaults to XBrowser.Port of the resources, else 8335.
 */

public class XBrowser {

	/** The name given to the displayers */
	public static final String NAME = "XBrowser";


	/**
	 * Makes the browser ready.
	 * 
	 * @return Always true
	 */

	public boolean activate () {
		System.out.println(NAME + " activated");
		return true;
	}


	/**
	 * Shows a page: prints its location.
	 * 
	 * @param url   Page location
	 * @return      Always true
	 */

	public boolean displayPage (String url) {
		System.out.println(NAME + " " + url);
		return true;
	}


	/**
	 * Returns the browser's name.
	 */

	public String getName () {
		return NAME;
	}


	/**
	 * Starts the XML-RPC server.
	 * 
	 * @param port  The port on 127.0.0.1
	 * @return      The running server
	 */

	public static WebServer start (int port) throws Exception {
		WebServer server = new WebServer(port, InetAddress.getByName("127.0.0.1"));
		PropertyHandlerMapping mapping = new PropertyHandlerMapping();
		mapping.addHandler(NAME, XBrowser.class);
		server.getXmlRpcServer().setHandlerMapping(mapping);
		server.start();
		return server;
	}


	public static void main (String[] args) throws Exception {
		int port = (args.length > 0) ? Integer.parseInt(args[0]) :
																	Resources.instance().get("XBrowser.Port", 8335);
		start(port);
		System.out.println(NAME + " listening on 127.0.0.1:" + port);
	}

}
