package org.telnodex.exec;

/**
 * An ExecutionException is thrown as soon as a command's Execute
 * has failed.
 */
public class ExecutionException extends RuntimeException {

  /**
   * Creates a new exception with default message.
   */
  public ExecutionException() {
    // Unchecked, so callers of execute are not forced to catch it.
    this("Execution of the command failed");
  }

  /**
   * Creates a new exception with given message.
   * @param s message
   */
  public ExecutionException(String s) {
    super(s);
  }

} // ExecutionException
