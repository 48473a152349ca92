package org.demo.webwader.gui;

import org.telnodex.tools.ToolBox;
import org.telnodex.tools.TryProg;
import org.demo.webwader.Resources;
import org.telnodex.tools.VersionInfo;

/**
 * ShowProperties is a main class to just show the current properties of webWader.
 */
public class ShowProperties extends TryProg {

  public static void main(String argv[]) {
    // Debug and verbose are on by default; -q or -v on the command line can turn them down.
    ToolBox.debug = true;
    ToolBox.verbose = true;

    ShowProperties prog = new ShowProperties();

    if (!prog.parseArg(argv)) {
      System.err.println("Can't parse command line !");
      TryProg.exitWrong();
    }

    if (!prog.run()) {
      System.err.println("Can't execute ShowProperties !");
      TryProg.exitWrong();
    }
  }

  /**
   * Creator.
   */
  public ShowProperties() {
    super("ShowProperties");
    // Resources are set here so that run() can dump them.
    setResources();
  }

  /** {@inheritDoc} */
  protected void setResources() {
    resources = Resources.instance();
  }

  /**
   * main method for troubleshooting and main action.
   */
  public boolean run() {
    resources.dump();
    return true;
  }

  /**
   * Prints usage.
   */
  private void printUsage() {
    System.out
        .println("Usage   : java org.demo.webwader.gui.ShowProperties [options]");
    System.out.println("Options : [-v|-d|-q][-V][-h]");
  }

  /**
   * Parses the command line.
   * 
   * @param argv command line argument vector
   * @return true if the parsing is ok
   */
  public boolean parseArg(String argv[]) {
    int count = 0;
    int errors = 0;

    // Only leading arguments that start with '-' are read, and parsing stops at the first other
    // argument. Letters combine and later ones win: "-dq" ends quiet, and "-dV" sets debug and
    // prints the version.
    while ((count < argv.length) && argv[count].startsWith("-")) {
      String current = argv[count++];

      for (int i = 1; i < current.length(); i += 1) {
        switch (current.charAt(i)) {
          case 'V':
            VersionInfo.print();
            break;
          case 'd':
            ToolBox.verbose = true;
            ToolBox.debug = true;
            break;
          case 'q':
            ToolBox.verbose = false;
            ToolBox.debug = false;
            break;
          case 'v':
            ToolBox.verbose = true;
            ToolBox.debug = false;
            break;
          default:
            printUsage();
            // Each unknown letter prints the usage and makes parsing fail.
            errors++;
            break;
        }
      }
    }
    return errors == 0;
  }

} // ShowProperties
