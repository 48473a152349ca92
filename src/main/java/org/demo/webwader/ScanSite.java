/*
 * Command-line tool that scans a site from a start URL with the shared SiteScanner, stores the
 * result in a WebSite and writes it to a file, plus an XML copy when the resources allow it. main
 * turns verbose and debug on before parseArg, so the switches can only lower them. parseArg fills
 * the URL, site name, output file and scan order that run then uses. setResources supplies this
 * package's Resources singleton, which run reads for the XML choice.
 */
package org.demo.webwader;

import org.telnodex.time.Time;
import org.telnodex.tools.ToolBox;
import org.telnodex.tools.TryProg;
import org.telnodex.tools.VersionInfo;

/**
 * Scan a site.
 *
 */
class ScanSite extends TryProg
{
// private attributes
  
  private String url;
  private String sitename = "scanned";
  private String filename = null;
  /**
   * Numeric scan order passed both to the scanner and to WebNode.navigationOrder for the log line;
   * it defaults to 0, and the switches b, p and P set 0, 1 and 2.
   */
  private int scan_order = 0;
  
// Constructors

  public static void main (String args[])
  {
    ToolBox.debug = true;
    ToolBox.verbose = true;
    
    ScanSite test = new ScanSite ("ScanSite");
    if (test.parseArg(args) == false)
    {
      ToolBox.warn("Can't parse command line");
      System.exit(1);
    }
    if (test.run() == false) 
    {
      ToolBox.warn("Can't run "+ test.getName());
      System.exit(1);
    }
    System.exit(0);
  }


  public ScanSite (String prog_name)
  {
    super(prog_name);
  }  

// public methods
  
  protected void setResources()
  {
    resources = Resources.instance();
  }
  
  /**
   * just do it.
   *
   * @see #parseArg(String[])
   */
  public boolean run()
  {
    WebSite site = new WebSite(sitename);
  
    try
    {
      SiteScanner scanner = SiteScanner.instance();
      ToolBox.warn("Scanning "+ url +" in "+
              WebNode.navigationOrder(scan_order) +" "+ new Time());
      site.setTopNode(scanner.scan(sitename, url, scan_order));
      
      // Without -o the output name is derived from the site name, so the default site name gives
      // scanned.site.
      if (filename == null)
        filename = sitename + ".site";
      site.write(filename);
      
      // The WebWader.XML.Save resource switches XML output on or off; when it is absent,
      // ToolBox.hasXML() decides. The XML file is always named after the site, never after -o.
      if (resources.get(Resources.PREFIX+"XML.Save", ToolBox.hasXML()))
      {
        site.writeXML(sitename + ".xml");
      }
      
      System.out.println("Done !");
    }
    catch (Exception e)
    {
      // A partial result is still written on failure, to the default name if none is set yet.
      try { site.write(filename != null ? filename : sitename + ".site"); } 
      catch (Exception wex) { ToolBox.warn("Can't even write file ", wex); }
      
      e.printStackTrace();
      ToolBox.warn("Can't scan "+ url, e);
      return false;
    }
    
    return true;
  }


// local methods

  private final void printUsage()
  {
    System.out.println("Usage   : java org.demo.webwader.ScanSite [options] url");
    System.out.println("Options : [-v|-d|-q][-V][-h][-s sitename][-o filename][-p|-P|-b]");
  }


  /**
   * Checks the given command line arguments. We promote switching.
   *
   * @param args The list of arguments given to parse.
   */
  public boolean parseArg (String[] args)
  {
    int errors = 0;
    int p = 0;
    String elt;
    
    while ((p < args.length) && args[p].startsWith("-"))
    {
      elt = args[p++];
      
      for(int i = 1; i < elt.length(); i++)
        switch (elt.charAt(i))
        {
        case 'v' :
          ToolBox.verbose = true; ToolBox.debug = false; break;

        case 'q' :
          ToolBox.verbose = false; ToolBox.debug = false; break;

        case 'd' :
          ToolBox.verbose = true; ToolBox.debug = true; break;

        case 'V' :
          VersionInfo.print(); break;

        case 's' :
          // TODO should check for '/'
          if (p < args.length) sitename = args[p++]; else { printUsage(); errors++; }
          break;

        case 'o' :
          if (p < args.length) filename = args[p++]; else { printUsage(); errors++; }
          break;

        case 'p' :
          scan_order = 1; break;

        case 'P' :
          scan_order = 2; break;

        case 'b' :
          scan_order = 0; break;

        default :
          printUsage();
          errors++;
        }
    }
    
    // A missing URL counts as an error, so parseArg fails even when every switch was valid.
    if(p < args.length)
      url = args[p];
    else
      errors++;
    
    return errors == 0;
  }

}
