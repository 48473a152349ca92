package org.demo.webwader.rbi;

import java.lang.reflect.Method;

import org.telnodex.tools.ToolBox;
import org.demo.webwader.gui.AbstractDisplayersBag;
import org.demo.webwader.gui.Displayer;

/**
 * A DisplayersBag holds the instances of the available displayers.
 */

public class DisplayersBag extends AbstractDisplayersBag {

  /**
   * Unique <code>DisplayersBag</code> instance.
   */

  private static DisplayersBag bag = null;

  /**
   * Swing index in {@link #DISPLAYERS} array.
   */

  private static final int SWING = 0;

  /**
   * Clue index in {@link #DISPLAYERS} array.
   */

  private static final int CLUE  = 1;

  /**
   * Horst index in {@link #DISPLAYERS} array.
   */

  private static final int HORST = 2;

  /**
   * Ice index in {@link #DISPLAYERS} array.
   */

  private static final int ICE   = 3;

  /**
   * Array of effective displayers to load.
   */

  protected Displayer[] instances = null;

  /**
   * Displayer identifier.
   */

  public static final String CLUE_DISPLAYER_NAME = "ClueDisplayer";

  /**
   * Displayer identifier.
   */

  public static final String ICE_DISPLAYER_NAME = "IceDisplayer";

  /**
   * Displayer identifier.
   */

  public static final String HORST_DISPLAYER_NAME  = "HorstDisplayer";

  /**
   * Default constructor.
   */

  private DisplayersBag() {

    // Slots are indexed by the SWING, CLUE, HORST and ICE constants; names and instances share
    // these indexes.
    DISPLAYERS = new String[4];

    // The Swing slot is probed under the name "RemoteSwing".
    DISPLAYERS[SWING] = "RemoteSwing";
    DISPLAYERS[ICE]   = ICE_DISPLAYER_NAME;
    DISPLAYERS[HORST] = HORST_DISPLAYER_NAME;
    DISPLAYERS[CLUE]  = CLUE_DISPLAYER_NAME;

    // Instances are loaded once, when the singleton is built.
    loadInstances();
  }

  /**
   * Accessor to the unique <code>DisplayersBag</code> instance.
   * @return <code>DisplayersBag</code> singleton instance
   */

  public static DisplayersBag instance() {
    if (bag == null) {
      bag = new DisplayersBag();
    }
    return bag;
  }

  /**
   * Load of instances of available displayers.
   * @see #DISPLAYERS
   */

  private void loadInstances() {

    /* Initialize instances array */

    instances = new Displayer[DISPLAYERS.length];

    /* Load available instances */

    int i = SWING;

    // i tracks the slot being loaded so the warning can name it; an exception stops loading of the
    // later slots (order ICE, CLUE, HORST), which stay null.
    try {      

      /* Load an instance of default displayer (SwingDisplayer)
       */

      instances[i] = SwingDisplayer.instance();

      /* Load an instance of a displayer if available (Ice)
       */

      if (DisplayersProbe.isAvailable(DISPLAYERS[i = ICE])) {
        instances[i] = getInstance(ICE_DISPLAYER_NAME);
      }

      /* Load an instance of a displayer if available (Clue)
       */

      if (DisplayersProbe.isAvailable(DISPLAYERS[i = CLUE])) {
        instances[i] = getInstance(CLUE_DISPLAYER_NAME);
      }

      /* Load an instance of a displayer if available (Horst)
       */

      if (DisplayersProbe.isAvailable(DISPLAYERS[i = HORST])) {
        instances[i] = getInstance(HORST_DISPLAYER_NAME);
      }

    }

    catch (Exception e) {
      ToolBox.warn("Can't load instance of " + DISPLAYERS[i], e);
    }
  }

  /**
   * Dynamic loading of a displayer class.
   * @return an instance of the displayer, null if it can't be made
   */

  private final Displayer getInstance(String name) {

    try {
      // The name must be a simple class name in this package that has a static no-argument
      // instance() method.
      Class myImplementation =
      Class.forName("org.demo.webwader.rbi." + name);
      Method instance = myImplementation.getMethod("instance", null);
      return (Displayer) instance.invoke(null, null);
    }

    catch (Exception e) {
      // A failed load leaves a null slot, which setDisplayer later refuses.
      ToolBox.warn("Can't load instance of " + name, e);
      return null;
    }
  }

  /**
   * Debug routine
   * Try to find out available GUI.
   * @see #DISPLAYERS
   */

  public void printAvailable() {

    DisplayersProbe.isAvailable(DISPLAYERS[ICE]);

    for (int i = 0; i < DISPLAYERS.length; i++) {
      // Names are padded to 30 characters so the answers line up.
      String desc = ToolBox.padString(DISPLAYERS[i] + " available", 30);

      System.out.println(desc + ": " + DisplayersProbe.isAvailable(DISPLAYERS[i]));
    }
  }

  /**
   * Internal method to switch <B>GUI</B>.
   * @param index GUI index in bag array.
   * @return true if all went right.
   */

  protected final boolean setDisplayer(int index) {

    /* Get GUI from the collection.
     */

    Displayer displayer = instances[index];

    /* GUI instance creation failed !
     */

    if (displayer == null) return false;

    /* Keeps selected displayer as current one.
     */

    this.displayer = displayer;

    return true;
  }
}
