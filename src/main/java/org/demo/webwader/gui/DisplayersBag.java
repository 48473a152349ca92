package org.demo.webwader.gui;

import org.telnodex.tools.ToolBox;

/**
 * A DisplayersBag holds the displayers Traverser may show pages with.
 * <P>
 * A displayer is made on its first use only, as some of them need the
 * main frame.
 */

public class DisplayersBag extends AbstractDisplayersBag {

  /**
   * Unique <code>DisplayersBag</code> instance.
   */

  private static DisplayersBag bag = null;

  /**
   * The displayers made so far, in the order of {@link #DISPLAYERS}.
   */

  private Displayer[] instances = null;

  /**
   * Default constructor.
   */

  private DisplayersBag() {

    // The first seven names are the same on every system, so indices 0 to 6 mean the same
    // displayer everywhere.
    if (ToolBox.isUnderWindows()) {
      DISPLAYERS = new String[] {
        SwingDisplayer.NAME, RemoteSwingDisplayer.NAME, IceDisplayer.NAME,
        HorstDisplayer.NAME, XmlDisplayer.NAME, PrintURL.NAME, SocketDisplayer.NAME,
        NetscapeWindows.NAME, OperaWindows.NAME, IExplorerWindows.NAME, NeoPlanet.NAME};
    }
    else {
      DISPLAYERS = new String[] {
        SwingDisplayer.NAME, RemoteSwingDisplayer.NAME, IceDisplayer.NAME,
        HorstDisplayer.NAME, XmlDisplayer.NAME, PrintURL.NAME, SocketDisplayer.NAME,
        NetscapeUnix.NAME, OperaUnix.NAME, IExplorerUnix.NAME, Konqueror.NAME,
        Galeon.NAME, SkipStone.NAME};
    }
    // There is one slot per name, filled when that displayer is first chosen.
    instances = new Displayer[DISPLAYERS.length];
  }

  /**
   * Accessor to the unique <code>DisplayersBag</code> instance.
   * @return <code>DisplayersBag</code> singleton instance
   */

  public static DisplayersBag instance() {
    // The first call builds the list for the current system.
    if (bag == null) {
      bag = new DisplayersBag();
    }
    return bag;
  }

  /**
   * Makes the displayer of a given name.
   * @param name one of {@link #DISPLAYERS}
   * @return the displayer
   */

  private final Displayer makeDisplayer(String name) {

    boolean windows = ToolBox.isUnderWindows();

    // A string switch needs every NAME to be a compile-time constant, and two equal NAME values
    // would not compile.
    switch (name) {
      case SwingDisplayer.NAME :       return SwingDisplayer.instance();
      case RemoteSwingDisplayer.NAME : return RemoteSwingDisplayer.instance();
      case IceDisplayer.NAME :         return IceDisplayer.instance();
      case HorstDisplayer.NAME :       return HorstDisplayer.instance();
      case XmlDisplayer.NAME :         return XmlDisplayer.instance();
      case PrintURL.NAME :             return PrintURL.instance();
      case SocketDisplayer.NAME :      return SocketDisplayer.instance();
      // The name picks the browser; the system picks the class that drives it.
      case NetscapeUnix.NAME :
        return windows ? NetscapeWindows.instance() : NetscapeUnix.instance();
      case OperaUnix.NAME :
        return windows ? OperaWindows.instance() : OperaUnix.instance();
      case IExplorerUnix.NAME :
        return windows ? IExplorerWindows.instance() : IExplorerUnix.instance();
      case NeoPlanet.NAME :            return NeoPlanet.instance();
      case Konqueror.NAME :            return Konqueror.instance();
      case Galeon.NAME :               return Galeon.instance();
      // Any name not matched above gives SkipStone.
      default :                        return SkipStone.instance();
    }
  }

  /**
   * Internal method to switch displayer.
   * @param index displayer index in bag array.
   * @return true if all went right.
   */

  protected final boolean setDisplayer(int index) {

    // Out of range: false, and the current displayer stays.
    if ((index < 0) || (index >= DISPLAYERS.length)) {
      return false;
    }

    /* The displayer is made on its first use.
     */

    if (instances[index] == null) {
      // Made once, then reused on every later choice.
      instances[index] = makeDisplayer(DISPLAYERS[index]);
    }
    this.displayer = instances[index];
    return true;
  }
}
