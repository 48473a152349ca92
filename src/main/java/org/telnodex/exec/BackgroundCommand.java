package org.telnodex.exec;

/**
 * The BackgroundCommand is a generic RunnableTask which has an
 * additional feature: it keeps an output string which is a kind
 * of return of the task. Use <code>output()</code> to retrieve
 * this string when the task is done only.
 */
public abstract class BackgroundCommand extends RunnableTask {

  /** The facultative task output */
  protected String output = null;

  /**
   * Creates a new background command.
   * @param name command name
   */
  public BackgroundCommand(String name) {
    super(name);
  }

  /**
   * Creates a new background command with <code>BackgroundCommand</code> 
   * as name.
   */
  public BackgroundCommand() {
    super("BackgroundCommand");
  }

  /**
   * Retrieves the output string of this task or <code>null</code> if
   * task not done. Note the output is facultative : if the run() 
   * method does not sets it, output will be null.
   * @return output string
   */
  public final String output() {
    // Returns null while running even if output has already been set, so callers must wait for
    // isDone.
    return (isDone() ? output : null);
  } 

} // BackgroundCommand
