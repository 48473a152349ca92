package org.telnodex.exec;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;

import org.telnodex.tools.Resources;
import org.telnodex.tools.ToolBox;

/**
 * The RunnerBar draws a rectangular bar from left to right and back,
 * while it's running. It doesn't use animations and applies to any
 * kind of window. 
 * Note that the time between two steps is kept constant.
 * The bar is not set in the Nobject category because it does not behave
 * like it.
 */
public class RunnerBar extends Canvas implements Runnable {

  // properties
  
  // bar characteristics
  private static final String BAR = "RunnerBar";
  private int nb;  // number of steps
  private int dw;  // small bar's width
  private int ps;  // position x
  private boolean forth; // moving direction
  // thread activation
  private boolean running = false;
  private Thread thread = null;
  // thread priority
  private int priority = Thread.MIN_PRIORITY;
  // laps of time
  private long laps = 1000l;
  
  // class constant
  
  /**
   * Creates a new RunnerBar using the "RunnerBar" resources ;
   * defaults to a 100x3 bar with 10 steps, waiting 2 seconds between
   * each step.
   * @see RunnerBar
   */
  public RunnerBar() {
    Resources r = Resources.instance();
    priority = r.get(BAR+".Priority", Thread.MIN_PRIORITY);
    laps = r.get(BAR+".IdleTime", 2000);
    int n = r.get(BAR+".StepsNumber", 10);
    build(r.get(BAR+".Width", 100), r.get(BAR+".Height", 3), n);
  }

  /**
   * Creates a new runner bar of given dimensions with 10 states.
   * @param w width in pixels
   * @param h height in pixels
   * @see RunnerBar
   */
  public RunnerBar(int w, int h) {
    build(w, h, 10);  // number of steps = 10
  }
  
  // build
  private void build(int w, int h, int s) {
    // At least 2 steps so the bar has somewhere to move.
    nb = s > 1 ? s : 2;  // at least 2 steps
    ps = 0;
    forth = true;    // start on the left
    setSize(w, h);   // will update dw & canvas size
  }
    
  /**
   * Reshape this runner bar. The small bar's size will be <code>w/nb</code>
   * as long as <code>w > nb</code>.
   * @param x new x position
   * @param y new y position
   * @param w new dimension in pixels
   * @param h new height in pixels
   * @see RunnerBar
   */
  public synchronized void setBounds(int x, int y, int w, int h) {
    // Width is rounded down to a multiple of nb; with nb 10, w 105 gives dw 10 and a real width of
    // 100.
    dw = w/nb;
    if (dw < 2) dw = 2; // at least 2 pixels
    // setSize from build goes through here, so dw is always set before the first paint.
    super.setBounds(x, y, dw*nb, h);
  }
  
  /**
   * Draw the bar with user foreground color ;
   * never call this function, use repaint() instead !
   */
  public void paint(Graphics g) {
    Dimension d = getSize();
    g.setColor(getForeground());
    g.fillRect(ps, 0, dw, d.height);
  }
  
  /**
   * Run the small bar in a new thread from default group.
   */
  public synchronized void start() {
    start((ThreadGroup)null);
  }
  
  /**
   * Run the small bar in a new thread from given thread group.
   * @param tg thread group
   */
  public synchronized void start(ThreadGroup tg) {

    if ((thread != null) && thread.isAlive()) {
      if (ToolBox.verbose) ToolBox.warn("RunnerBar already alive");
      return;
    }
    ps = 0;
    running = true;
    forth = true;
    // A null group means the creating thread's group.
    thread = (tg == null ? new Thread(this) : new Thread(tg, this));
    thread.setPriority(priority);
    if (ToolBox.debug) ToolBox.warn("RunnerBar started");
    thread.start();
  }
  
  /**
   * Performs the restart ;  
   * interrupts the thread, so its sleep ends and a start that follows
   * runs no second bar, and shows the bar at starting position.
   * It ends the run() loop.
   */
  public synchronized void stop() {

    if ((thread == null) || !thread.isAlive()) {
      if (ToolBox.verbose) ToolBox.warn("RunnerBar already dead");
      return;
    }
    // Places the small bar just off the left edge, so the repaint shows an empty bar.
    ps = -dw;       // position numero -1
    forth = true;   // bon sens a l'envers
    running = false;
    thread.interrupt();
    thread = null;
    if (ToolBox.debug) ToolBox.warn("RunnerBar stopped");
    repaint();
  }
  
  /**
   * Performs the display.
   */
  public void run() {
    
    // Bounds are read once, so a resize while running is not picked up.
    int maxw = getSize().width - dw;
    int minw = dw;
    
    try {
      while (running) {
        if (forth) {
          ps += dw;
          if (ps >= maxw) forth = false;
        } else {
          ps -= dw;
          // Turns back at the left edge; with width 100 and dw 10 the bar moves between 0 and 90.
          if (ps < minw) forth = true;
        }
        repaint();
        // laps is fixed, so the step time stays constant; an interrupt ends the animation.
        Thread.sleep(laps);
      }
    } catch (InterruptedException e) {
    }
  }
  
  public String toString() {
    return (thread != null) ? thread.toString() : "dead";
  }
  
} // RunnerBar
