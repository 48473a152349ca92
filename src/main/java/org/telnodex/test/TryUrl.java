package org.telnodex.test;

import java.net.URL;

import org.telnodex.tools.ToolBox;

/**
 * Test URL creation from command line in Java
 *
 */
class TryUrl {

  /**
   * Read command line parameters and test
   *
   * @param args Command line args
   */
  public static void main(String[] args) {
    if (args.length < 1) {
      printUsage();
      return;
    }
    ToolBox.warn("Testing URL " + args[0]);
    try {
      URL url = new URL(args[0]);
      if (args.length > 1) {
        url = new URL(url, args[1]);
      }
      ToolBox.warn("URL : " + url.toExternalForm());
    } catch (Exception e) {
      ToolBox.warn("Can't handle " + args[0], e);
    }
  }

  /**
   * Print usage
   */
  private final static void printUsage() {
    System.out.println("Usage   : java org.telnodex.test.TryUrl url");
  }
}
