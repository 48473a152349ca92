/*
 * An AWT canvas that shows one image fetched through the toolkit and tracked by a MediaTracker
 * under id 0. A string containing "://" is parsed as a URL, and any other string is used as a file
 * name. loadImage works only while no tracker exists, so the image is fixed after the first load.
 * doLoad blocks until loading ends and then sizes the canvas to the image plus its border. paint
 * draws the border and then, depending on the tracker status, nothing, a "Loading ..." note or the
 * image.
 */
package org.telnodex.applet;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.net.URL;

import org.telnodex.tools.ToolBox;

public class Picture extends Canvas
{

    private Image image ;
    private int id ;
    private MediaTracker tracker ;
    private int border = 1 ;

    public Picture (String pictureFile)
    {
        if (pictureFile.indexOf ("://") >= 0)
        {
            try
            {
                URL url = new URL (pictureFile);
                loadImage (url);
            }
            catch (Exception exc)
            {
                // If URL parsing fails, a tracker is created with no image, so paint draws only
                // the border.
                tracker = new MediaTracker (this);
                image = null ;
            }

        }
        else
        {
            loadImage (pictureFile);
        }
    }

    public Picture (URL url)
    {
        loadImage (url);
    }    

    /**
     * No tracker exists yet, so call loadImage before doLoad, isLoaded or hasFailed, which all use
     * it.
     */
    public Picture ()
    {
        image = null ;
        tracker = null ;
    }

    public final void refresh ()
    {
        Graphics graph = getGraphics ();
        
        if (graph != null)
        {
            // getGraphics returns null while the canvas is not displayable, and then nothing is
            // redrawn.
            update (graph);
        }
    }

    public final void doLoad ()
    {
        try
        {
            // Blocks the calling thread; an interruption is ignored and the size is set anyway.
            tracker.waitForID (id);
        }
        catch (InterruptedException exc ) { }
        setSize (getPreferredSize ());
    }

    public final Dimension imageSize ()
    {
        int width, height ;
 
        // getWidth and getHeight return -1 until the dimensions are known, and image must not be
        // null.
        width = image.getWidth (this);
        height = image.getHeight (this);

        return new Dimension (width, height);
    }

    /**
     * The size is -1 per side until the image dimensions are known, so call it after loading.
     * Without an image it is the border alone.
     */
    public Dimension getPreferredSize ()
    {
        int width, height ;

        if (image == null)
        {
            return new Dimension (2 * border, 2 * border);
        }
        // Add border width around canvas
        width = image.getWidth (this) + (2 * border);

        // Add border width around canvas
        height = image.getHeight (this) + (2 * border);

        return new Dimension (width, height);
    }

    public final boolean isLoaded ()
    {
        // Passing true also starts loading if it has not begun.
        return ((tracker.statusID (id, true) & MediaTracker.COMPLETE) != 0);
    }

    public final boolean hasFailed ()
    {
        return tracker.isErrorID (id);
    }

    public final void setBorderWidth (int width)
    {
        border = width ;
    }

    public void paint (Graphics g)
    {
        int status ;
        Dimension size = getSize();

        if (border > 0)
        {
            g.setColor (getForeground ());
            g.drawRect (0, 0, size.width - 1, size.height - 1);
        }
        if (image == null)
        {
            return ;
        }
        // The error, aborted and loading states are checked in that order, and the image is drawn
        // only when none of them applies.
        status = tracker.statusID (id, true);
        if ((status & MediaTracker.ERRORED) != 0)
        {
            ToolBox.warn ("Image in error");
            return ;
        } 
        if ((status & MediaTracker.ABORTED) != 0)
        {
            ToolBox.warn ("Image aborted");  
            return ;
        }
        if ((status & MediaTracker.LOADING) != 0)
        {
            // The note is placed about 10 pixels left of the centre.
            g.drawString ("Loading ...", size.width / 2 - 10, size.height / 2);
            return ;
        }
        if (((status & MediaTracker.COMPLETE) != 0) && ToolBox.debug)
        {
            ToolBox.warn ("Image complete");  
        }
        if (ToolBox.debug) System.out.println (imageSize ().toString ());
        // The image is drawn inside the border, and this canvas as observer is repainted as more
        // image data arrives.
        g.drawImage (image, border, border, this);
    }

    public void loadImage (Object obj)
    {
        // Once a tracker exists, later calls do nothing, so the first image stays.
        if (tracker != null)
        {
            return ;
        }
        getImage (obj);
        id = 0 ;
        tracker = new MediaTracker (this);
        tracker.addImage (image, id);
    }

    private void getImage (Object obj)
    {
        if (image != null)
        {
            return ;
        }
        // Only String and URL arguments load anything; any other object leaves image null.
        if (obj instanceof String)
        {   
            image = getToolkit().getImage ((String)obj); 
        }
        else if (obj instanceof URL)
        {
            ToolBox.warn ("Get Image from URL " + ((URL)obj).toString ());
            image = getToolkit().getImage ((URL)obj); 
        }
    }

}
