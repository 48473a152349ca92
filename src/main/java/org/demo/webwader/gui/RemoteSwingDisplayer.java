package org.demo.webwader.gui;

/** Remote viewer.<BR>
  * This class implement a remote viewer.
  */

class RemoteSwingDisplayer extends JavaDisplayer {
  /** Unique instance. */
  private static RemoteSwingDisplayer instance = null;

  /** Name of the displayer. */
  protected static final String NAME = "RemoteSwing";

  /** To get unique instance.
    * @return Instance of <I>RemoteSwingDisplayer</I>.
    */

  protected static RemoteSwingDisplayer instance() {
    // Lazily created and reused; there is no synchronisation, so it should be called from one
    // thread.
    if (instance == null) {instance = new RemoteSwingDisplayer();}
    return instance;
  }

  /** To prevent instance from being created outside of <I>instance</I> method. */

  private RemoteSwingDisplayer() {
  }

  /** To get name of the displayer.
    * @return Name of displayer.
    */

  public final String getName() {return NAME;}
}
