package org.demo.webwader.rbi;

import ice.storm.ContentLoader;
import ice.storm.StormBase;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;

import javax.swing.JPanel;

import org.telnodex.tools.ToolBox;
import org.demo.webwader.gui.Displayer;
import org.demo.webwader.gui.GuiResources;

/**
 * Displays browser contents using IceStorm.
 */
public class IceDisplayer
        extends JPanel
        implements Displayer
{

    private static IceDisplayer displayer = null ;

    /**
     * Our name as a displayer.
     */
    public static final String NAME = "IceDisplayer" ;

    /**
     * GUI resources to colorize ourselves.
     */
    private GuiResources resources = GuiResources.instance() ;

    private StormBase base ;

    /**
     * Obtain the single instance of this JVM.
     */
    public static IceDisplayer instance()
    {
        // Built on first use. A failing construction propagates to the caller, and there is no
        // retry.
        if (displayer == null)
            displayer = new IceDisplayer() ;
        return displayer ;
    }

    private IceDisplayer ()
    {
        super() ;

        setOpaque(true) ;
                       
        setBackground(resources.getPaneBackground()) ;
        setForeground(resources.getPaneForeground()) ;
        setFont(resources.getTextFont()) ;

        base = new StormBase() ;
        // The container is registered under NAME, and renderContent() below targets the same NAME,
        // so both must stay equal.
        base.setComponentToolkitName("swing") ;
        base.setContainer(this, NAME) ;

        // listener to location changes, e.g. clicks on internal url links
        class ClickListener
            implements PropertyChangeListener
        {
            public void propertyChange(PropertyChangeEvent event)
            {
                // Only "location" changes update the field; the new value is cast to String, so
                // any other value type throws ClassCastException.
                if (event.getPropertyName().equals("location"))
                    NavePane.instance().setURLField((String) event.getNewValue()) ;
            }
        }
        base.addPropertyChangeListener(new ClickListener(), null) ;
    }

    /**
     * Called when the user shows this Displayer :
     * displays the welcome page.
     */
    public final void activate()
    {
        try {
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
        if (url == null)
            return false ;

        try {
            // The field is updated before rendering, so it shows the requested address even when
            // rendering fails.
            NavePane.instance().setURLField(url) ;
            // Any exception from building the loader or rendering is caught below and reported as
            // false.
            base.renderContent(new ContentLoader(url, null), NAME) ;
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
