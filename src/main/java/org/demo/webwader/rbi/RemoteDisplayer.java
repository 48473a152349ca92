package org.demo.webwader.rbi;

import java.net.URL;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The interface defining methods to display HTML pages.
 */
public abstract interface RemoteDisplayer
    extends Remote
{
   
	/**
     * Displayer selector.
     * Returns false in case of failure. Can be used
     * to test for existance of a displayer.
     */
	public boolean changeDisplayer (String displayer)
        throws RemoteException ;

    /**
     * Default method call.
     * This method is called when the user shows this Displayer.
     */
    public abstract void activate()
        throws RemoteException ;

    /**
     * Displays a page.
     * Returns false if the page can't be displayed.
     */
	public abstract boolean displayPage (URL url)
        throws RemoteException ;

    /**
     * Returns the name of the current displayer.
     */
    public abstract String getName()
        throws RemoteException ;

}

// end of file
