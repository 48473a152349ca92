package org.telnodex.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JProgressBar;
import javax.swing.Timer;
import javax.swing.SwingConstants;

/**
 * A timer progress bar to use within a tool bar.
 */
public class TimerBar extends JProgressBar
{
  private Timer timer;
  /**
   * The period is only read when the timer is first created. Later setPeriod calls do not change
   * an existing timer.
   */
  private int   period    = 100; // 0.1 sec
  private long  startTime;

  /**
   * Constructor for TimerBar.
   */
  public TimerBar()
  {
    super();
    // The minimum value
    setMinimum(0);
    setStringPainted(false);
    setValue(getMinimum());
    setOrientation(SwingConstants.HORIZONTAL);
  }

  /**
   * Set a new timer period.
   * 
   * @param period
   *          The period to update. (in millisec)
   */
  public final void setPeriod(int period)
  {
    this.period = period;
  }

  /**
   * Start the timer and launch the task. The maximum value is the duration of
   * the progress in seconds.
   * 
   * @param duration
   *          The duration of the tempo in millisec.
   */
  public final void start(int duration)
  {
    // The duration is given in milliseconds but shown in whole seconds, truncated: 4500 gives a
    // maximum of 4.
    setMaximum(duration / 1000);
    setValue(getMaximum());
    startTime = System.currentTimeMillis();
    // The Swing timer is created once and reused by later start() calls.
    if (timer == null)
      createCounter();
    timer.start();
  }

  /**
   * Stop the timer performing the action.
   */
  public final void stop()
  {
    if (timer != null)
      timer.stop();
    setMaximum(0);
    setValue(0);
  }

  /**
   * Create the timer.
   */
  private void createCounter()
  {
    timer = new Timer(period, new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        long now = System.currentTimeMillis();
        // Counts down one step per elapsed second. With a maximum of 4, the value goes below zero
        // after 5 seconds; the bar then shows the minimum and the timer stops.
        int value = getMaximum()
            - (int) ((now - startTime) / 1000);
        if (value < 0)
        {
          setValue(getMinimum());
          timer.stop();
        }
        else
          setValue(value);
      }
    });
  }
}
