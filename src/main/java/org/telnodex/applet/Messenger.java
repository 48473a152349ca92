package org.telnodex.applet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.Timer;

/**
 * Shows a text in a label and clears it after a delay, which is five seconds by default.
 */
public class Messenger implements ActionListener
{

    private JLabel widget ;
    private Timer timer ;

    public Messenger (JLabel label)
    {
        widget = label ;
        timer = new Timer (5000, this);
        timer.setRepeats (false);
    }

    public final void setDisplayTime (int seconds)
    {
        // The delay is given in seconds but the Timer counts in milliseconds; a timer that does
        // not repeat fires after its initial delay.
        timer.setDelay (seconds * 1000);
        timer.setInitialDelay (seconds * 1000);
    }

    public final void display (String txt)
    {
        widget.setText (txt);
        timer.restart ();
    }

    /**
     * Unlike display, this text stays until it is replaced, because any pending clear is
     * cancelled.
     */
    public final void warn (String txt)
    {
        if (timer.isRunning ())
        {
            timer.stop();
        }
        widget.setText (txt);
    }

    public final void erase ()
    {
        warn (null);
    }

    public void actionPerformed (ActionEvent event)
    {
            widget.setText (null);
    }

 

}
