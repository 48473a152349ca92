package org.telnodex.exec;

import org.telnodex.tools.ToolBox;

/**
 * A test background command
 */
public class DebugCommand extends BackgroundCommand {

  /** 
   * Creates a new debug command.
   * @param name command name
   */
  public DebugCommand(String name) {
    super(name);
  }

  public void run() {

    // Runs 10 steps, each sleeping up to 10 seconds, so up to about 100 seconds in total.
    int c = count();
    done = false;
    
    for (int i=0; i<c; i++) {
      try {
        if (ToolBox.verbose) ToolBox.warn("DebugCommand : "+i);
        Thread.sleep((long)(Math.random()*10000)); // 10 secondes maxi
      } catch (InterruptedException e) {
        if (ToolBox.verbose) ToolBox.warn("DebugCommand interrupted");
        // An interrupt ends the loop early, but output is still set and done becomes true.
        break;
      }
    }

    output = new String("RemoteCommand "+count()+" done !");
    done = true;

  } // run

  private final int count() {
    return 10;
  }

} // DebugCommand
