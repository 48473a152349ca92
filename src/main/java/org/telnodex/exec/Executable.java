package org.telnodex.exec;

/**
 * The Executable is the very basic interface which defines an 
 * undoable action.
 */
public interface Executable {
  
  /**
   * Executes this action.
   */
  void execute();
  
  /**
   * Undo this action.
   */
  void undo();
  
} // Executable
