package org.demo.webwader.rbi;

import java.io.PrintStream;

/**
 * A DisplayersProbe checks availability of external jars to handle specific displayers.
 * Its main method prints <I>yes</I> or <I>no</I> for a given displayer name.
 */

public class DisplayersProbe {

  /**
   * Debug trigger <I>[true|false]</I>.
   */

  protected static boolean debug = false;

  /**
   * Answers printed by the main method.
   */

  private static final String YES = "yes", NO = "no";

  /**
   * Checks availability of the class needed by a displayer.
   * @param name displayer name
   * @return true if the class needed by the displayer can be loaded
   */

  protected static boolean isAvailable(String name) {

    // Null and unknown names both report unavailable.
    if (name == null) return false;

    /* Initialize probing class name
     */

    String jarName = null;

    /* Selects the class needed to perform the painting
     */

    if (name.equals("RemoteSwing")) {
      // Each displayer is probed through one class from its library; the Swing case needs only the
      // JDK.
      jarName = "javax.swing.JEditorPane";
    }
    else if (name.equals(DisplayersBag.ICE_DISPLAYER_NAME)) {
      jarName = "ice.storm.StormBase";
    }
    else if (name.equals(DisplayersBag.HORST_DISPLAYER_NAME)) {
      jarName = "horst.HTMLPane";
    }
    else if (name.equals(DisplayersBag.CLUE_DISPLAYER_NAME)) {
      jarName = "com.netclue.browser.AsynHtmlPane";
    }
    else if (name.equals("XBrowser")) {
      jarName = "xbrowser.XBrowser";
    }
    else {
      return false;
    }

    /* Loads selected class
     */

    try {

      /* Redirects output printed while loading to error stream
       */

      PrintStream printStream = System.out;

      // Class.forName runs static initializers, which may print; that output goes to stderr so
      // main's stdout holds only yes or no.
      System.setOut(System.err);

      try {
        Class.forName(jarName);
      }
      finally {

        /* Set back output stream
         */

        System.setOut(printStream);
      }

      // Reached only when the class loaded and initialized without an exception.
      return true;
    }

    catch (SecurityException se) {
      System.out.println("Can't probe " + name + " " + se.getMessage());
      return false;
    }

    catch (Exception e) {
      // A missing class, a ClassNotFoundException, ends here as false.
      return false;
    }
  }

  /**
   * Check availability of provided displayer argument.
   * @param  args command line arguments.
   * <DL>
   * <DT> -d
   * If debug level is expected, pass -d
   * <DT> name
   * Displayer name (<code>RemoteSwing</code>, <code>IceDisplayer</code>, <code>HorstDisplayer</code>, <code>ClueDisplayer</code>, <code>XBrowser</code>)
   * </DL>
   */

  public static void main(String[] args) {

    /* Starting index adapted if called with an argument
     */

    int ind = 0;

    // -d is recognised only as the first argument.
    if (ind < args.length && args[ind].equals("-d")) {
      debug = true;
      ind++;
    }

    /* Checks for arguments left
     */

    if (ind >= args.length) {

      if (debug) {
        System.err.println("Usage   : java org.demo.webwader.rbi.DisplayersProbe [-d] displayer_name");
        System.err.println("Choices : RemoteSwing, IceDisplayer, HorstDisplayer, ClueDisplayer, XBrowser");
      }

      // Without a name the answer is "no" with exit status 1.
      System.out.println(NO);
      System.exit(1);
    }

    /* Prints classpath if wondering ...
     */

    if (debug) {
      System.out.println("Probing " + args[ind] + " in " + System.getProperty("java.class.path"));
    }

    System.out.println(isAvailable(args[ind]) ? YES : NO);
    // The exit status is 0 whether the answer is yes or no; the answer is only on stdout.
    System.exit(0);
  }
}
