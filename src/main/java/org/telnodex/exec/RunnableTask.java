package org.telnodex.exec;

import org.telnodex.tools.Nobject;
import org.telnodex.tools.ToolBox;

/**
 * The RunnableTask is the top level class for any runnable class.
 * The method run() must be defined by each subclass ; it contains the
 * code executed when the task is set running using <code>start()</code> 
 * (or alternatively created using <code>new Thread(runnable,name)</code>
 * by some other object).
 * Any task is created but kept idle until you call <code>start()</code>.
 * Then the task runs until it completes or is stopped.
 */
public abstract class RunnableTask extends Nobject implements Runnable {

  /** Done flag */
  protected boolean done;
  private Thread thread;
  // The thread released by stop, which may still be running until it sees the done flag.
  private Thread stopped;

  /**
   * Creates a new task.
   * @param name task name
   */
  public RunnableTask(String name) {
    super(name);
    done = false;
    thread = null;
  }
  
  /**
   * Creates a new command with <code>Task</code> as name.
   */
  public RunnableTask() {
    super("Task");
    done = false;
    thread = null;
  }
  
  /**
   * Get the task's thread.
   * @return thread
   */
  public final Thread getThread() {
    return thread;
  }
  
  
  // threads
  
  /**
   * Start a new thread running the run() method, if not active.
   */
  public void start() {
    
    // A second start while the thread is alive is ignored rather than running another thread.
    if ((thread != null) && thread.isAlive()) {
      if (ToolBox.debug) ToolBox.warn("Task already alive");
      return;
    }
    
    try {
      // A run released by stop ends first: else it would see done reset and run on beside the new one.
      if (stopped != null) stopped.join();
      done = false;
      // A dead thread from an earlier run is replaced, so a task can be restarted.
      thread = new Thread(this, getName());
      thread.start();
    } catch (Exception e) {
      ToolBox.warn("Can't start "+getName(), e);
      thread = null;
      // A failed start marks the task done so waiters on isDone do not hang.
      done = true;
    }
    
  } // start
  
  /**
   * Same as start() but places the thread in the given group.
   */
  public void start(ThreadGroup tg) {

    if ((thread != null) && thread.isAlive()) {
      if (ToolBox.debug) ToolBox.warn("Task already alive");
      return;
    }
    
    try {
      if (stopped != null) stopped.join();
      done = false;
      thread = new Thread(tg, this, getName());
      thread.start();
    } catch (Exception e) {
      ToolBox.warn("Can't start "+getName(), e);
      thread = null;
      done = true;
    }
    
  } // start
  
  /**
   * Stops the task by setting the done flag and releasing the thread ;
   * the thread itself is not interrupted.
   * @see RunnableTask
   */
  public void stop() {
    
    if ((thread == null) || !thread.isAlive()) return;
    
    // Only a cooperative request; run must poll done for the stop to take effect.
    done = true;
    stopped = thread;
    thread = null;
    
  } // stop
  
  /**
   * Null once the task is stopped or was never started.
   */
  public final ThreadGroup getGroup() {
    if (thread == null) return null;
    return thread.getThreadGroup();
  }
  
  /**
   * Sets a new priority to the runnable task's thread.
   * @param p new priority
   */
  public final void setPriority (int p) {
    try {
      if (thread != null) thread.setPriority(p);
    } catch (Exception e) {
      if (ToolBox.debug) ToolBox.warn("Can't set priority", e);
    }
  }
  
  /**
   * Returns the done flag.
   * @return the done state
   */
  public boolean isDone() {
    return done;
  }
  
  public String toString() {
    return ((thread != null) ? thread.toString() : "dead");
  }
  
  /**
   * Defines the code executed by the runnable task.
   */
  public abstract void run();
  
} // RunnableTask
