package org.telnodex.exec;

import org.telnodex.tools.ToolBox;

/**
 * Provides a fake task with given duration: the run() method will not
 * return until the duration is elapsed.
 */
public class FakeTask extends RunnableTask {

  // total duration of the task in milliseconds
  private long laps;
  // delay between checks in milliseconds
  private static final long SLEEP_TIME = 200L;

  /**
   * Creates a new instance of this task.
   * @param time duration in seconds
   */
  public FakeTask(int time) {
    super();
    // Converts seconds to milliseconds; int multiplication overflows above about 2147483 seconds.
    laps = 1000*time; // transformer en msecondes
    if (ToolBox.verbose) ToolBox.warn("FakeTask created");
  } // FakeTask

  public void run() {

    long start = System.currentTimeMillis();
    if (ToolBox.verbose) ToolBox.warn("FakeTask started");

    // Also ends early once stop sets done; the check is only made every 200 ms.
    while (!done) {

      try {
        Thread.sleep(SLEEP_TIME);
        if ((System.currentTimeMillis() - start) > laps) break;
      } catch (InterruptedException e) {
        break;
      }

    } // while
    done = true;

    if (ToolBox.verbose) ToolBox.warn("FakeTask done");

  } // run

} // FakeTask
