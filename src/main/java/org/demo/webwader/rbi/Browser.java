package org.demo.webwader.rbi;

import java.net.MalformedURLException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.Locale;

import org.telnodex.tools.ResourcesException;
import org.telnodex.tools.ToolBox;
import org.telnodex.tools.TryProg;
import org.demo.webwader.Resources;
import org.telnodex.tools.VersionInfo;

/**
 * A Browser is the application displaying pages and serving its displayer through RMI.
 */

public class Browser extends TryProg {

  /**
   * Application name should match the class name.
   */
  public static final String APPLI = "Browser";

  /**
   * Registry port resource identifier.
   */

  public static final String REGISTRY_PORT = ".Registry.Port";

  /**
   * Object name for the RMI servant.
   */

  public static final String SERVANT = "//localhost/RemoteDisplayer";
  
  /**
   * If non null, the application will display its GUI with an initial page.
   */

  private String url = null;

  /**
   * Application starts here.
   * @param args command line arguments.
   */

  public static void main (String[] args) {

    // Defaults come first so that -d, -v or -q on the command line can override them.
    ToolBox.debug   = false;
    ToolBox.verbose = true;

    Browser appli = new Browser();
    
    // Parsing runs before run(), so a bad option ends the program before any window or registry
    // exists.
    if (!appli.parseArg(args)) {
      System.err.println("Can't parse command line !");
      exitWrong();
    }

    if (!appli.run()) {
      System.err.println("Can't execute Browser !"); 
      exitWrong();
    }
  }

  /**
   * Default constructor.
   */

  public Browser() {

    super(APPLI);

    setResources();

  }

  /**
   * Starts the host application.
   * @return true if all went right.
   */

  public boolean run()  {

    if (ToolBox.verbose) {
      String language = Locale.getDefault().getDisplayName();
      System.out.println("Creating Browser GUI " + language + " !");
    }

    if (ToolBox.debug) {
      System.out.println(VersionInfo.instance().toString());

      /* Display available GUI list */

      DisplayersBag.instance().printAvailable();

    }

    ToolBox.dot();

    // The servant is started last, only after the initial page is shown; an exception in an
    // earlier step skips it and run() returns false.
    try {

      MainFrame.instance();

      NavePane naver = NavePane.instance();
 
      /* Display initial page supplied from command line or default */

      if (url != null) {
        naver.displayURL(url);
      }
      else {
        naver.displayHomePage();
      }

      /* Activate server side */
      
      startServant();
      
    }

    catch (ResourcesException re) {

      // Hints at the two usual ways to make the resources reachable.
      ToolBox.warn("Can't manage resources " + re);
      ToolBox.warn("Try -Djvs.home=path_to_JVS or -cp path_to_JVS/lib/jvs.jar");
      return false;
    }

    catch (SecurityException se) {

      ToolBox.warn("Can't grant permission to run " + se);
      return false;
    }

    catch (RemoteException re) {
      ToolBox.warn("Can't start the servant " + re);
      return false;
    }

    catch (Exception e) {
      ToolBox.warn("Can't run the Browser " + e);
      if (ToolBox.debug) e.printStackTrace();
      return false;
    }

    return true;
  }

  
  /**
   * Creates the RMI registry and binds the displayer servant.
   */

   private void startServant()
     throws RemoteException, MalformedURLException {
  
     // Creates a new registry inside this JVM on the configured port, 1099 by default; it throws a
     // RemoteException if the port is already in use.
     Registry registry = LocateRegistry.createRegistry(resources.get(REGISTRY_PORT, Registry.REGISTRY_PORT));

     // The servant listens on its own port, 8334 unless configured, which is separate from the
     // registry port.
     int port = resources.get("Browser.Port", 8334);
  
     DisplayerServant servant = new DisplayerServant(port);

     // rebind replaces any object already bound under SERVANT instead of failing.
     registry.rebind(SERVANT, servant);

     StringBuffer msg = new StringBuffer("Displayer ");
     msg.append(SERVANT).append('(').append(servant.getName()).append(')');
     msg.append(" bound on port ").append(port);
     ToolBox.warn(msg.toString());
   }
  
  
  /**
   * Fill in the <CODE>resources</CODE> field with object specific keys.
   */

  protected void setResources() {
    resources = Resources.instance();
  }

  /**
   * Prints a one line description of possible command line options
   */

  private void printUsage() {
    System.out.println("Usage   : java org.demo.webwader.rbi.Browser [options]");
    System.out.println("Options : [-v|-d|-q][-V][-h] [url]");
  }

  /**
   * Parse command line.
   * @param args command line args.
   * @return true if all went right.
   */

  public boolean parseArg(String[] args) {

    int i     = 0;
    int error = 0;

    // Options must come before the url; the first argument not starting with '-' ends option
    // parsing.
    while (i < args.length && args[i].startsWith("-")) {

      String arg = args[i++];

      // Letters may be combined, as in "-dV"; among d, v and q the last one wins.
      for (int k = 1; k < arg.length(); k++)

        switch (arg.charAt(k)) {

          case 'd':
            ToolBox.verbose = true;
            ToolBox.debug   = true;
            break;

          case 'v':
            ToolBox.verbose = true;
            ToolBox.debug   = false;
            break;

          case 'q':
            ToolBox.verbose = false;
            ToolBox.debug   = false;
            break;

          case 'V':
            VersionInfo.print();
            break;

          // Any other letter, -h included, prints the usage and makes parseArg return false.
          default:
            printUsage();
            error++;
            break;
        }
    }

    if (i < args.length) {
      // Only one url is taken; any later arguments are ignored.
      url = args[i++];
    }

    return error == 0;
  }
}
