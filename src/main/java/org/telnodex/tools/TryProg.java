package org.telnodex.tools;

/**
 * 	This class proposes resources-based verbosity initialisation. 
 *
 */

public class TryProg extends Nobject {
protected Resources resources;

/**
 * 	Creates a new object with default name.
 */

public TryProg()
{
    super();
}

/**
 * 	Creates a new object.
 */

public TryProg(String label)
{
    super(label);
    // Only the labelled constructor loads resources; after the default one, resources stays null
    // and setVerbosity would fail.
    setResources();
    setVerbosity();
}

/**
 * 	Sets up preliminary resources.
 */

protected void setResources()
{
    resources=Resources.instance();
    resources.load();
}

/**
 * 	Sets up verbosity from the "Mode" resource.
 */

protected final void setVerbosity()
{
    String mode=resources.get("Mode");
    if(mode==null) return;
    
    // Unknown modes leave the current flags unchanged.
    if(mode.equalsIgnoreCase("verbose")) {
      ToolBox.verbose=true;
      ToolBox.debug=false;
    } else if(mode.equalsIgnoreCase("debug")) {
      ToolBox.verbose=true;
      ToolBox.debug=true;
    } else if(mode.equalsIgnoreCase("quiet")) {
      ToolBox.verbose=false;
      ToolBox.debug=false;
    }
}

/**
 * 	Wrong exit code : <code>ToolBox#WRONG</code> for wrong ending.
 *
 * 	@see org.telnodex.tools.ToolBox#WRONG
 */

protected static void exitWrong()
{
    System.exit(ToolBox.WRONG);
}

/**
 * 	Parses arguments.
 */

protected boolean parseArg(String []arg)
{
    int i=0,n=0;
    // Options are scanned until the first argument not starting with "-"; letters may be grouped,
    // as in "-dv", and later letters win.
    while((i<arg.length)&&arg[i].startsWith("-")) {
      String opt=arg[i++];
      for(int j=1;j<opt.length();j++) {
        switch(opt.charAt(j)) {
          /* Debug mode */
          case 'd':
            ToolBox.verbose=true;
	    ToolBox.debug=true;
            break;
          /* Quiet mode */
          case 'q':
            ToolBox.verbose=false;
	    ToolBox.debug=false;
            break;
          /* Verbose mode */
          case 'v':
            // Only verbose is set, so an earlier debug setting stays on.
            ToolBox.verbose=true;
            break;
        }
      }
    }
    // n never changes, so this always returns true.
    return n==0;
}

}
