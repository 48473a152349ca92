package org.demo.webwader.rbi;

import java.net.URL;
import java.rmi.RemoteException;
import java.rmi.server.RemoteServer;
import java.rmi.server.ServerNotActiveException;
import java.rmi.server.UnicastRemoteObject;
import java.rmi.server.Unreferenced;
import java.util.Date;

import org.telnodex.tools.ToolBox;

/**
 * A DisplayerServant gives remote clients access to the current displayer.
 */

class DisplayerServant extends UnicastRemoteObject implements RemoteDisplayer, Unreferenced {

  /**
   * Displayers bag.
   */

  private DisplayersBag bag = null;

  /**
   * Default constructor.
   */

  protected DisplayerServant(int port) throws RemoteException {

    // Exports the object on a fixed port; a RemoteException here means that port could not be
    // used.
    super(port);

    bag = DisplayersBag.instance();
  }

  /**
   * Selects a viewer used to display pages.
   * @param name displayer name (GUI name)
   * @return true when all went right.
   */

  public final boolean changeDisplayer(String name) throws RemoteException {

    if (ToolBox.debug) {
      try {
        // getClientHost only works inside a remote call; otherwise the ServerNotActiveException is
        // just logged.
        ToolBox.warn("Displayer " + name + " requested by " + RemoteServer.getClientHost());
      }
      catch (ServerNotActiveException snae) {
        ToolBox.warn("Can't get name of the client", snae);
      }
    }

    // Goes through BrowserPane so the viewport is swapped as well, not only the bag selection.
    return BrowserPane.instance().changeDisplayer(name);
  }

  /**
   * Activates the current displayer.
   */

  public final void activate() throws RemoteException {

    bag.getDisplayer().activate();
  }

  /**
   * Displayers gets an URL to display.
   * @param location URI.
   * @return true when all went right.
   */

  public final boolean displayPage(URL location) throws RemoteException {

    // Calls the current displayer directly, without the start-page fallback used by BrowserPane.
    return bag.getDisplayer().displayPage(location);
  }

  /**
   * Displayer identifier.
   * @return displayer name
   */

  public final String getName() throws RemoteException {

    return bag.getDisplayer().getName();
  }

  /**
   * Invoked when the servant is no more referenced.
   */

  public final void unreferenced() {
    // Called by the RMI runtime once no remote client holds a reference.
    ToolBox.warn("No more clients connected at " + new Date().toString());
  }
}
