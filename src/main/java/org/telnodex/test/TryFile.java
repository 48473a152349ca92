package org.telnodex.test;

import org.telnodex.tools.InputDataset;
import org.telnodex.tools.ToolBox;
import org.telnodex.tools.TryProg;

/**
 * <P>
 * Test a given file.
 * </P>
 * <DL COMPACT>
 * <DT><B>-v</B> option
 * <DD>Run in verbose mode.
 * <DT><B>-d</B> option
 * <DD>Run in debug mode.
 * </DL>
 *
 */
class TryFile
    extends TryProg
{
  // Attributs
  private String filename = "" ;    // name of the file

  // M E T H O D S

  // Main Program
  public static void main(String[] argv)
  {
    // Here filename starts empty, but parseArg fails without a file argument.
    TryFile obj = new TryFile("TryFile");

    if (obj.parseArg(argv) == false) {
      System.err.println("Can't parse command line !");
      return;
    }

    if (obj.run() == false) {
      System.err.println("Can't execute TryFile !");
      return;
    }

  }

  public TryFile(String name)
  {
    super(name);
  }

  /**
   * Print the file lines with their numbers.
   */
  public boolean run()
  {
    String line ;

    // Verbose info

    if (ToolBox.verbose) {
      System.err.println("Running TryFile on " + filename + " ...") ;
    }

    // open

    InputDataset inf = new InputDataset(filename) ;
  // Dumps the dataset settings before it is opened.
  if (ToolBox.debug) inf.dump() ;

    try
      {
	inf.open() ;

	// getNextLine returning null ends the loop; the line number comes from the dataset.
	try
	  {
	    while ((line = inf.getNextLine()) != null)
	      {
		System.out.println(inf.lineNumber() + " " + line) ;
	      }
	  }
	// Once opened, the dataset is closed on the error path too.
	finally
	  {
	    inf.close() ;
	  }
      }
    catch (Exception ex) {

      // The message goes to stderr and the exception to stdout.
      System.err.println("Can't read file " + inf.getName() + " !") ;
      System.out.println("Exception caught : " + ex + " !") ;
      return false ;
    }


    return true ;
  }


  // parse argument and build attributs list
  public boolean parseArg(String[] argv)
  {
    int  i = 0;
    int nerr = 0;
    String argument;
    char c;

    while (i < argv.length && argv[i].startsWith("-")) {
       argument = argv[i++];
       for (int j = 1; j < argument.length(); j++) {
          c = argument.charAt(j);
          switch (c) {
             case 'd':
                ToolBox.verbose = true;
                ToolBox.debug = true;
                break;
             case 'v':
                ToolBox.verbose = true;
                break;
             default:
                break;
          }
       }
    }

    // Only the first argument after the options is used; any extra ones are ignored.
    if (i<argv.length)
      filename = argv[i] ;
    else
      return false ;

    return nerr==0 ;
  }
  
} // end of TryFile
