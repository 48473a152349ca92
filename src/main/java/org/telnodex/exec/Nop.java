package org.telnodex.exec;

/**
 * The Nop is an Executable action that does nothing ;
 * undo has the same effect than execute.
 */
public final class Nop implements Executable {

  // instance variable
  private static Nop nop=null;

  /**
   * Returns the unique instance of this class.
   * @return nop instance
   */
  public static Nop instance() {
    // Lazy creation without synchronization, so concurrent first calls may create two instances.
    if (nop == null) nop = new Nop();
    return nop;
  }

  // private constructor
  private Nop() {
  }

  /**
   * Does nothing !
   */
  public void execute() {
  }

  /**
   * Does nothing ! (like execute)
   */
  public void undo() {
  }

} // Nop
