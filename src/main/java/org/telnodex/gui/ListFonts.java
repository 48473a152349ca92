package org.telnodex.gui;

import java.awt.GraphicsEnvironment;

import org.telnodex.tools.TryProg;

/**
 * Command-line tool that prints the font family names available to the local graphics environment.
 */
class ListFonts extends TryProg
{
  /**
   * Constructor for the batch version.
   */
  public ListFonts(String prog)
  {
    super(prog);
  }

  /**
   * Prints the available font family names.
   */
  public boolean run()
  {
    if (org.telnodex.tools.ToolBox.verbose)
      System.out.println("Running ListFonts ...");
    try
    {
      GraphicsEnvironment gE = GraphicsEnvironment.getLocalGraphicsEnvironment();
      String fontList[] = gE.getAvailableFontFamilyNames();

      for (int i = 0; i < fontList.length; i++)
        System.out.println(fontList[i]);
    }
    catch (Exception e)
    {
      org.telnodex.tools.ToolBox.warn("Can't prints fonts", e);
      return false;
    }
    return true; // OK
  }

  /**
   * Parse the command line. Only captures the verbose option, other options
   * are ignored.
   */
  public boolean parseArg(String[] args)
  {
    int loop = 0;
    int error = 0;
    // Options are the leading arguments that start with "-". Parsing stops at the first argument
    // that does not.
    while (loop < args.length && args[loop].startsWith("-"))
    {
      String args_string = args[loop++];
      int letter = 1;
      // Each character after the dash is a flag, so "-vx" sets verbose and ignores x.
      while (letter < args_string.length())
      {
        switch (args_string.charAt(letter++))
        {
        case 'v':
          org.telnodex.tools.ToolBox.verbose = true;
          break;
        default:
          break;
        }
      }
    }
    // Nothing increments error, so this returns true for any argument list.
    return error == 0;
  }

  /**
   * Main function.
   * 
   * @param args
   *          The program arguments
   */
  public static void main(String[] args)
  {
    ListFonts ProgListFonts = new ListFonts("ListFonts");

    // Parse command line
    if (!ProgListFonts.parseArg(args))
    {
      System.err.println("Can't parse command line !");
      return;
    }

    // Execute the main function
    if (!ProgListFonts.run())
    {
      System.err.println("Can't execute ListFonts !");
      return;
    }
    return;
  }
}
