package org.demo.webwader.gui;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;

import org.telnodex.tools.ToolBox;
import org.demo.webwader.Resources;

/** External program launcher.<BR>
  * This class implement an external viewer launcher.
  */

class PrintURL extends AbstractDisplayer {
  /** Unique instance. */
  private static PrintURL displayer = null;

  /** Command line prefix used to launch the external application. */
  private static String command = null;

  /** Name of the displayer. */
  protected static final String NAME = "PrintURL";

  /** To get unique instance.
    * @return Instance of <I>PrintURL</I>.
    */

  protected static PrintURL instance() {
    if (displayer == null) {displayer = new PrintURL();}
    return displayer;
  }

  /** To prevent instance from being created outside of <I>instance</I> method. */

  private PrintURL() {
    String dir = Resources.instance().getBinDirectory();
    // Platform-specific executable name: "print_url" in the bin directory, with ".exe" added on
    // Windows.
    command = dir + "print_url";
    if (ToolBox.isUnderWindows()) {command += ".exe";}
    File f = new File(command);
    if (! f.exists()) {
      ToolBox.warn("Can't find " + command);
      // A null command marks the launcher as unavailable. activate then refuses to run, and the
      // command is never retried.
      command = null;
      return;
    }
    ToolBox.warn("Program " + command);
  }

  /** Display welcome page (home page). */

  public final void activate() {
    if (command == null) {
      ErrorWindow.instance().display("Can't activate PrintURL !");
      return;
    }
    try {displayPage(new URL(GuiResources.getWelcomeLocation()));}
    catch (Exception e) {ToolBox.warn("Can't display welcome page", e);}
  }

  /** To get name of the displayer.
    * @return Name of displayer.
    */

  public final String getName() {return NAME;}

  /** To display an URL.
    * @param url URL to display.
    * @return <I>true</I> if URL has been correctly displayed, <I>false</I> otherwise.
    */

  public final boolean displayPage(URL url) {
    if (url == null) {return false;}
    // Pages that isToShow rejects are skipped and reported as not displayed.
    if (! isToShow(url)) {
      if (ToolBox.debug) {ToolBox.warn(url.toString() + " not shown");}
      return false;
    }

    try {
      Runtime rt = Runtime.getRuntime();
      // The program and the URL are passed as separate arguments, so the URL is not split on
      // spaces. If the command is null, exec throws, which is caught below.
      Process p = rt.exec(new String[] {command, url.toExternalForm()});
      // This blocks until the external program exits, and only the first line of its output is
      // printed.
      p.waitFor();
      BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
      String msg = in.readLine();
      System.out.println(msg);
      return true;
    }
    catch (Exception e) {
      ToolBox.warn("Can't display page " + url, e);
      if (ToolBox.debug) {e.printStackTrace();}
    }
    return false;
  }
}
