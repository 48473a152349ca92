package org.demo.webwader.gui;

import java.net.URL;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

import org.telnodex.exec.ExecutionException;
import org.telnodex.tools.ToolBox;
import org.demo.webwader.Resources;
import org.demo.webwader.rbi.RemoteDisplayer;

/**
 * Defines a displayer using a remote 100% Java engine.
 * <P>
 * This class displays a page thru a remote Java engine, reached
 * thru RMI and looked up in the registry of the local host.
 */

abstract class JavaDisplayer extends AbstractDisplayer {

  //========================================================= Instance variables
	/** The remote displayer */
	protected RemoteDisplayer displayer = null;




	//========================================================= Activator
  /**
   * Returns the displayer's name.
   * <P>
   * This method may be used to check if the remote displayer is the
   * displayer you really want.
   * 
   * @return The displayer's name, null if it can't be obtained
   */

  public final String getRemoteName () {
    try {
      // Returns null both when no servant has been looked up yet and when the remote call fails.
      return displayer.getName();
    }
    catch (Exception ex) {
      if (ToolBox.debug) {
        ToolBox.warn("Can't get name of displayer", ex);
      }
      return null;
    }
  }


	/**
	 * Looks up the remote displayer in the RMI registry.
   * The registry port is read from resources.
	 * The found RMI 'servant' is stored as the remote displayer.
	 */

	private final void getServant () {

		try {

      String name = "RemoteDisplayer";
      String serverName =  "//localhost/" + name;

      // Get the registry port
      // ".Registry.Port" falls back to 1099, the standard RMI registry port. The servant is looked
      // up as "//localhost/RemoteDisplayer".
      int port = Resources.instance().get(".Registry.Port", 1099);

      // Get a handle to the RMI registry (on run machine)
      Registry r = LocateRegistry.getRegistry(port);

      // Then ask for linked servant
      displayer = (RemoteDisplayer ) r.lookup(serverName);
		}
		catch (Exception ex) {
			// A failed lookup only warns the user. The displayer keeps its previous value, which
			// is null on first use.
			ToolBox.warn("Can't create remote displayer", ex);
			ErrorWindow.instance().display(
								"Can't create remote displayer !\n" +
								"Check if the server is running and try again.");
		}
	}


	/**
	 * Activates the remote engine.
   * <P>
   * If a connection to the server is not yet made, a connection is
   * attempted. The remote engine is then asked to switch to this
   * displayer and activated.
   * 
	 * @throws ExecutionException The remote engine can't be activated
	 */

	public final void activate () {

		try {

      boolean isConnected = true;
			if (displayer == null) {
        isConnected = false;
				// If the lookup failed, displayer is still null, and the call below throws into
				// the catch block.
				getServant();
			}

			if (displayer.changeDisplayer(getName())) {
				displayer.activate();
			}
			else if (isConnected) {
				ErrorWindow.instance().display(
										"Can't install remote " + getName() + " !\n" +
										"Check if this displayer is available.");
			}
		}
		catch (Exception ex) {
			ToolBox.warn("Can't activate remote displayer", ex);
			ErrorWindow.instance().display(
								"Can't activate remote " + getName() + " !\n" +
								"Check if this displayer is available.");
			// Cleared so that the next activate looks the servant up again.
			displayer = null;
      throw new ExecutionException("Remote displayer activation failed");
		}
	}


	public final boolean displayPage (final URL url) {

		try {
			// Without a prior successful activate, displayer is null; the call below then throws,
			// and this returns false.
			if (!isToShow(url)) {
				return false;
			}

      // Display thru remote engine
			displayer.displayPage(url);
			return true;
		}
		catch (Exception ex) {
			ToolBox.warn("Can't display page with " + getName(), ex);
			ErrorWindow.instance().display(
															"Can't display page with " + getName() + " !\n" +
															"Check if the connection is still alive.");
			return false;
    }
		}
	}
