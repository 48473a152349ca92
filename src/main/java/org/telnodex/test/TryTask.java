/*
 * Reads option flags and a task name from the command line, builds a RandomTask with a thread to
 * run it, and starts that thread. The thread starts the task and prints its count every 100 ms
 * until the task reports it is done. parseArg must run before build, because build passes taskname
 * and loops to the RandomTask constructor. build must run before start, which starts the thread
 * that build created.
 */
package org.telnodex.test;

import org.telnodex.exec.RandomTask;
import org.telnodex.tools.ToolBox;
import org.telnodex.tools.TryProg;

/**
 * Read command line and launch a thread running a random task.
 *
 */
class TryTask extends TryProg implements Runnable {

  public static void main(String arg[]) {
    TryTask tt = new TryTask("TryTask");
    if (!tt.parseArg(arg)) {
      System.err.println("Can't parse command line !");
      return;
    }
    if (!tt.build()) {
      System.err.println("Can't build TryTask !");
      return;
    }
    if (!tt.start()) {
      System.err.println("Can't start TryTask !");
      return;
    }
  }

  private RandomTask task;

  private Thread maintask;

  private String taskname;

  /**
   * Stays 0 unless the -n option supplies a value.
   */
  private int loops;

  /**
   * Create the test program.
   *
   * @param myname_
   */
  public TryTask(String myname_) {
    super(myname_);
  }

  /**
   * @see org.telnodex.tools.TryProg#build()
   */
  public boolean build() {
    task = new RandomTask(taskname, loops);
    maintask = new Thread(this, this.getName()); // create thread but don't run
    return true;
  }

  /**
   * @see org.telnodex.tools.TryProg#start()
   */
  public boolean start() {
    if (ToolBox.verbose) {
      System.err.println("Running " + taskname + " " + loops + " times ...");
    }
    maintask.start();
    return true;
  }

  /**
   * @see java.lang.Runnable#run()
   */
  public void run() {
    task.start();
    while (!task.isDone()) {
      System.err.println("Count " + task.getCount());
      // If the sleep is interrupted, the loop simply polls again.
      try {
        Thread.sleep(100);
      } catch (InterruptedException ie) {

      }
    }
  }

  public boolean parseArg(String arg[]) {
    boolean badarg = false;
    int cpt = 0;
    // Leading arguments beginning with "-" are options, and each character after the dash is a
    // separate flag, so "-dv" sets both. Unknown letters are ignored.
    while (cpt < arg.length && arg[cpt].startsWith("-")) {
      String a = arg[cpt++];
      for (int c = 1; c < a.length(); c++) {
        switch (a.charAt(c)) {
          case 'd':
            ToolBox.verbose = true;
            ToolBox.debug = true;
            break;
          case 'n':
            // The -n option takes the following whole argument as the loop count, so for "-vn 5
            // job" cpt moves past "5" and "job" becomes the task name.
            loops = Integer.parseInt(arg[cpt++]);
            break;
          case 'v':
            ToolBox.verbose = true;
            break;
        }
      }
    }
    // The first argument that is not an option becomes the task name. Any later arguments are
    // ignored, and parsing fails if no name is given.
    if (cpt < arg.length) {
      taskname = arg[cpt];
    } else {
      badarg = true;
    }
    return !badarg;
  }

}
