package org.telnodex.applet;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;

/**
 * This class is intented to :<br>
 * <ol>
 * <li> show a main frame</li>
 * <li> verify that the application is stopped when the window
 * is closed (Close or Quit option in the window menu</li>
 * </ol>
 * The application is always running when the window is visible.<br>
 * When Quit or Close is selected, action depends of the <em>onweb</em>
 * parameter passed in the constructor :
 * <ul>
 * <li>when the frame is running as a web applet, any web navigator should continue
 * its work.<br> This means that the frame should be <em>destroyed</em> but
 * the application should continue normally.</li>
 * <li>When the frame is running as a standalone application, the whole application should
 * be stopped</li>
 * </ul>
 *
 **/
public class MainFrame extends JFrame implements WindowListener
{

    /**
     * True disposes only this frame on close; false ends the whole JVM.
     */
    protected boolean onweb = true ;

    public MainFrame (String title)
    {
        this (title, true);
    }

    public MainFrame (String title, boolean web)
    {
        super (title);
        onweb = web ;
        // Disposed on close, so windowClosed follows and kill runs.
        setDefaultCloseOperation (DISPOSE_ON_CLOSE);
        addWindowListener (this);
    }

    public void kill ()
    {
        if (onweb)
        {
            dispose ();
        }
        else
        {
            System.exit (0);
        }
    }

    /**
     * Runs only after the window has actually been closed. windowClosing is left empty, so the
     * default close operation (dispose, unless changed) decides whether closing happens at all.
     */
    public void windowClosed (WindowEvent e)
    {
        kill ();
    }
    public void windowActivated (WindowEvent e){}
    public void windowClosing (WindowEvent e){}
    public void windowDeactivated (WindowEvent e){}
    public void windowIconified (WindowEvent e){}
    public void windowDeiconified (WindowEvent e){}
    public void windowOpened (WindowEvent e){}


}
