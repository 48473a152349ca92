package org.demo.webwader.rbi;

import horst.HTMLPane;
import horst.HTMLWindow;
import horst.LinkEvent;
import horst.LinkListener;

import java.net.URL;

import javax.swing.JComponent;

import org.telnodex.tools.ToolBox;
import org.demo.webwader.gui.Displayer;
import org.demo.webwader.gui.GuiResources;

/**
 * Displays browser contents using Horst.
 */
public class HorstDisplayer
        extends HTMLWindow
        implements Displayer
{

    /**
     * Set by instance() on first use and returned unchanged afterwards.
     */
    private static HorstDisplayer displayer = null ;

    /**
     * Our name as a displayer.
     */
    public static final String NAME = "HorstDisplayer" ;

    /**
     * GUI resources to colorize ourselves.
     */
    private GuiResources resources = GuiResources.instance() ;

    private HTMLPane pane ;

    /**
     * Obtain the single instance of this JVM.
     */
    public static HorstDisplayer instance()
    {
        // Any Throwable from the first construction, errors included, leads to one more attempt; a
        // failure of that second attempt is not caught and reaches the caller.
        try {
            if (displayer == null)
                displayer = new HorstDisplayer() ;
        } catch (Throwable error) {
            // The cause is printed only when ToolBox.debug is set.
            if (ToolBox.debug)
                System.err.println("Error in Horst HTMLWindow : " + error.getMessage()) ;
            // retry the construction once
            displayer = new HorstDisplayer() ;
        }
        return displayer ;
    }

    /**
     * Build a new displayer.
     */
    private HorstDisplayer ()
    {
        super() ;

        setOpaque(true) ;
                       
        setBackground(resources.getPaneBackground()) ;
        setForeground(resources.getPaneForeground()) ;
        setFont(resources.getTextFont()) ;

        // The pane is kept in a field so that displayPage() can open pages in it.
        pane = new HTMLPane() ;
        setHTMLPane(pane) ;

        // listener to clicks on internal url links
        class ClickListener
            implements LinkListener
        {
            public void mouseOverLink(LinkEvent event)
            {}
            /**
             * This only copies the clicked link into the shared URL field; returning true reports
             * the press as handled.
             */
            public boolean mousePressedOverLink(LinkEvent event)
            {
                NavePane.instance().setURLField(event.getLink()) ;
                return true ;
            }
        }
        pane.addLinkListener(new ClickListener()) ;
    }

    /**
     * Called when the user shows this Displayer :
     * displays the welcome page.
     */
    public final void activate()
    {
        try {
            // A malformed welcome location throws MalformedURLException here, which the catch
            // below turns into a warning.
            displayPage(new URL(GuiResources.getWelcomeLocation())) ;
        } catch (Exception e) {
            ToolBox.warn("Can't display welcome page", e) ;
        }
    }

	/**
     * Displays a desired page using this displayer.
	 * Returns false if the url is null or the page
	 * can't be displayed.
     */
	public final boolean displayPage (URL url)
    {
        // A null url returns false and leaves the URL field untouched.
        if (url == null)
            return false ;

        try {
            // The field is updated before opening, so it shows the requested address even when
            // openPage() fails.
            NavePane.instance().setURLField(url) ;
            pane.openPage(url) ;
            return true ;
        } catch (Exception e) {
            ToolBox.warn("Can't display page " + url.toString(), e) ;
            return false;
        }
    }

    /**
     * Simple Name accessor.
     */
    public final String getName()
    {
        return NAME ;
    }

}

// end of file
