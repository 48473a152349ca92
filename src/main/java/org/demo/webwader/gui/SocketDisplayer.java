package org.demo.webwader.gui;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.URL;

import org.telnodex.exec.ExecutionException;
import org.telnodex.tools.ToolBox;
import org.demo.webwader.Resources;

/**
 * SocketDisplayer is the AbstractDisplayer for viewing web sites with an agent based on sockets.
 */
class SocketDisplayer extends AbstractDisplayer {

	/** Socket port. */
	private int port;
	
	/** managed instance. */
	private static SocketDisplayer displayer = null;
	
	/** displayer name. */
	protected final static String NAME = "Amaya";
	
	/**
	 * Returns current instance.
	 * @return	current instance
	 */
	protected static SocketDisplayer instance() {
		if (displayer == null)
			displayer = new SocketDisplayer();
		return displayer;
	}
			
	/**
	 * Creates a helper Displayer for viewing web sites with Socket.
	 */
	protected SocketDisplayer() {
	}

  /* MODIFIER */
	
  /** {@inheritDoc}. */
	public final void activate() {
		String guessed = "";
		
		try {
	    // The port is read only here and defaults to 8333; displayPage uses whatever was last set.
	    port = Resources.instance().get("WebWader.Socket.Port", 8333);
	 	  guessed = Resources.getWelcomeLocation();
	 	  // Sending the welcome page checks that the agent is listening. Failure is shown to the
	 	  // user and then thrown as ExecutionException.
	 	  if (!displayPage(new URL(guessed)))
	 	  	throw new ExecutionException("Can't display welcome page");
	 	  return;
		} catch(Exception e) {
	 	  ToolBox.warn("Can't activate " + getName(),e);
			ErrorWindow.instance().display("Can't activate Socket !\nCheck if it is running and try again.");
			throw new ExecutionException("Socket activation failed");
		}
	}	
	/* PUBLIC METHODS */  
  
	/**
	 * Displays a web page with Socket.
	 * @param location	a URL
  	 * @return  has this operation succeeded?
 	 */
	public final boolean displayPage(URL location) {
		Socket soc = null;
		try{
			if (!isToShow(location))
				return false;
			// Each page opens a new connection to the local agent.
			soc = new Socket("localhost", port);
			BufferedOutputStream bos = new BufferedOutputStream(soc.getOutputStream());
			
			String url = location.toExternalForm();
			// Only the URL text is sent, with no line ending; closing the stream ends the message.
			bos.write(url.getBytes());

			bos.flush();
			bos.close();
			return true;
		} catch (Exception e) {
			ToolBox.warn("Can't display page", e);
			return false;
		} finally {
			// The connection is closed too when the URL could not be sent.
			try {
				if (soc != null)
					soc.close();
			} catch (IOException e) {
			}
		}
	}

  /** {@inheritDoc} */
	public final String getName() {
		return NAME;
	}			
	
} // SocketDisplayer
