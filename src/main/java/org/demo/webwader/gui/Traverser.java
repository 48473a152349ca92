package org.demo.webwader.gui;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import org.telnodex.tools.ResourcesException;
import org.telnodex.tools.ToolBox;
import org.telnodex.tools.TryProg;
import org.demo.webwader.Resources;
import org.telnodex.tools.VersionInfo;

/**
 * <p>A web site mapper with a graphical interface.</p>
 */
public class Traverser extends TryProg {
	/**
	* The application name.
	*/
	public static final String APPLI = "WebWader";
	/**
	 * The main window keeping all the interface together.
	 */
	private MainFrame frame;
	/**
	 * The file to load at start-up.
	 */
	private String sitefile = null;
	/**
	 * Is the scan window to display.
	 */
	private boolean scanopen = false; 

/**
 * Start the application.
 * @param args arguments to pass to the application.
 *<dl>
 *	<dt>-s sitefile</dt><dd>the site file for the user to open.</dd>
 *	<dt>-S</dt><dd>the scan window to be displayed.</dd>
 *	<dt>-v</dt><dd>show more messages.</dd>
 *	<dt>-d</dt><dd>show even more messages.</dd>
 *	<dt>-q</dt><dd>be quiet.</dd>
 *	<dt>-V</dt><dd>print version info.</dd>
 *</dl>
 */
public static void main(String[] args) {
// Be quiet at first.
	ToolBox.debug = false;
	// Defaults before the command line is read; parseArg runs afterwards, so -v, -d and -q
	// override them.
	ToolBox.verbose = true;
// App itself
	Traverser appli = new Traverser();
	// Parsing must come first because run reads the flags it sets: scanopen, sitefile and the
	// verbosity.
	if (!appli.parseArg(args)) {
		System.err.println("Can't parse command line !");
		TryProg.exitWrong();
	}
	if (!appli.run()) {
		System.err.println("Can't execute Traverser !");
		TryProg.exitWrong();
	}
}
/**
 * The default constructor.
 */
public Traverser() {
	super("Traverser");
	// Set here so resources is ready before run asks it for the displayer name.
	setResources();
}
/**
 * Start the application with a graphical interface.
 * @return false when the interface can't be built.
 */
public boolean run() {
// Try window
  if (ToolBox.verbose) {
		String country = Locale.getDefault().getDisplayName();
    System.out.println("Creating Traverser GUI " + country + " !");
  }
  if (ToolBox.debug) {
    System.out.println(VersionInfo.instance().toString());
		System.out.println("XML is available : " + ToolBox.hasXML());
  }
  ToolBox.dot();
	try {
	  frame = MainFrame.instance();
	  // The displayer name comes from the key "WebWader.Displayer" and falls back to "WebWindow".
	  // It is set and activated as the options set it.
	  NavePane.instance().setDisplayer(DisplayersBag.instance().getDisplayerIndex(
	    resources.get(APPLI + ".Displayer", "WebWindow")));
		if (scanopen) ScanWindow.instance().display();
	}
	catch (ResourcesException e) {
		// Caught before the generic handler so resource problems get the extra hint about where
		// the library is.
		ToolBox.warn("Can't manage resources " + e);
		ToolBox.warn("Try -Djvs.home=path_to_JVS or -cp path_to_JVS/lib/jvs.jar");
		return false;
	}
	catch (Exception e) {
		ToolBox.warn("Can't run Traverser " + e);
		return false;
	}
// Site ?
	if (sitefile != null) {
		// A site file that fails to open only gives a warning; the interface stays up and run
		// still returns true.
		try {
			File file = new File(sitefile);
			Controller.instance().openFile(file);
		}
		catch (IOException e) {
			ToolBox.warn("Can't open " + sitefile, e);
		}
	}
	return true;
}
/**
 * Loads all the applications resources.
 */
protected void setResources() {
	resources = Resources.instance();
}
/**
 * Short description of the arguments.
 */
private void printUsage() {
  System.out.println("Usage   : java org.demo.webwader.gui.Traverser [options]");
  System.out.println("Options : [-v|-d|-q][-V][-h][-S][-s sitefile]");
}
/**
 * Parses the command line.
 * @param args arguments to pass to the application.
 *<dl>
 *	<dt>-s sitefile</dt><dd>the site file for the user to open.</dd>
 *	<dt>-S</dt><dd>the scan window to be displayed.</dd>
 *	<dt>-v</dt><dd>show more messages.</dd>
 *	<dt>-d</dt><dd>show even more messages.</dd>
 *	<dt>-q</dt><dd>be quiet.</dd>
 *	<dt>-V</dt><dd>print version info.</dd>
 *</dl>
 * @return true when every option is understood.
 */
public boolean parseArg(String[] args) {
	int i = 0, n = 0;
	String somearg;
  // Options are read only while arguments start with "-"; the first other argument stops parsing
  // and the rest are ignored.
  while ((i < args.length) && (args[i].startsWith("-"))) {
    somearg = args[i++];
   	// Letters may be grouped: "-vS" sets both, and "-sS site.xml" takes site.xml as the site file.
   	for (int k = 1 ; k < somearg.length() ; k++) {
    	switch (somearg.charAt(k)) {
       case 'S' :
       	scanopen = true;
       	break;
       case 'V' :
       	// Printing the version does not stop the program.
       	VersionInfo.print();
      	break;
      case 'd' :
      	ToolBox.verbose = true;
      	ToolBox.debug = true;
        break;
      case 'q' :
      	ToolBox.verbose = false;
      	ToolBox.debug = false;
        break;
      case 's' :
        // A trailing -s with no file name counts as an error.
        if (i < args.length) {
          sitefile = args[i++];
        }
        else {
          printUsage();
          n++;
        }
        break;
      case 'v' :
        ToolBox.verbose = true;
        ToolBox.debug = false;
        break;
      // -h counts as an error too, so main exits after printing the usage.
      case 'h' :
      default:
      	printUsage();
        n++;
        break;
      }
    }
  }
	// n counts unknown options and missing values; any count above zero fails.
	return (n == 0);
}
}
