package org.demo.webwader.gui;

/**
 * Implements default error window for Web Wader.
 * <P>
 * This class defines the Web Wader default ErrorWindow.
 * 
 * @see org.telnodex.gui.ErrorWindow
 */

class ErrorWindow extends org.telnodex.gui.ErrorWindow {

    //========================================================= Class variables
    /** Unique instance for this class. */
    private static ErrorWindow window   = null;


    //============================================================ Constructors
    /**
     * Returns the error window for this application.
     * 
     * @return  Unique instance of this class
     */

    protected static ErrorWindow instance () {

        // Created lazily on the first call, with no locking; every later call returns this same
        // window.
        if (window == null) {
            window = new ErrorWindow();
        }
        return window;
    }


    /**
     * Builds an unique window for Web Wader message displaying.
     */

    private ErrorWindow () {
        // The main frame owns this window, so it must be obtainable before the first error is
        // shown.
        super(MainFrame.instance());
    }


    //======================================================= Protected methods
    /**
     * Sets resources for this window.
     */
 
    protected void setResources () {
        // Supplies the WebWader GUI resources singleton in place of the base class's own
        // resources.
        resources = GuiResources.instance();
    }
}
