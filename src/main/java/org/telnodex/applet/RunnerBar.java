/*
 * A progress bar used as a busy indicator. start attaches a RunnableTask and starts a Swing timer.
 * On each tick the value steps by one, bouncing between the minimum and maximum, until the task
 * reports done. Then the timer stops, the bar returns to its minimum and the task is dropped. The
 * timer is built on the first start with the period current at that moment.
 */
package org.telnodex.applet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JProgressBar;
import javax.swing.Timer;

import org.telnodex.exec.RunnableTask;

public class RunnerBar extends JProgressBar
{

    private Timer timer ;
    private RunnableTask task ;
    /**
     * The direction of the next step: true means count up.
     */
    private boolean up ;
    /**
     * In milliseconds, and read only when the timer is created, so setPeriod after the first start
     * has no effect. With JProgressBar's default maximum of 100, one sweep takes 100 seconds at
     * this period.
     */
    private int period = 1000 ;

    public RunnerBar ()
    {
        super ();
        setMinimum (0);
        setStringPainted (false);
        setValue (getMinimum ());
        setOrientation (JProgressBar.HORIZONTAL);
    }

    public final void setPeriod (int millis)
    {
        period = millis ;
    }

    public void start (RunnableTask t)
    {
        task = t ;
        // The direction is reset but the value is not, so a restart continues from the bar's
        // current position.
        up = true ;
        if (timer == null)
        {
            createTimer ();
        }
        timer.start ();
    }

    private void createTimer ()
    {
        timer = new Timer (period, new ActionListener ()
            {
                public void actionPerformed (ActionEvent evt)
                {
                    // Checked on every tick before moving, so the task must be set whenever the
                    // timer runs.
                    if (task.isDone ())
                    {
                        timer.stop ();
                        setValue (getMinimum ());
                        task = null ;
                        return ;
                    }
                    int value = getValue ();
                    if (up)
                    {
                        // At the maximum the value steps back instead of forward: with a maximum
                        // of 100, 100 becomes 99 and the direction flips. At the minimum 0 it
                        // becomes 1.
                        if (value >= getMaximum ())
                        {
                            value -- ;
                            up = false ;
                        }
                        else
                        {
                            value ++ ;
                        }
                    }
                    else
                    {
                        if (value <= getMinimum ())
                        {
                            value ++ ;
                            up = true ;
                        }
                        else
                        {
                            value -- ;
                        }
                    }
                    setValue (value);
                }
            }
        );
    }



}
