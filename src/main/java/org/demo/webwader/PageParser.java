/*
 * Command-line tool that loads one HTML location, follows at most one redirect, parses the page
 * with Swing's HTMLEditorKit and prints its title and any frameset, frame and anchor elements.
 * main must call parseArg before run, because parseArg fills the location field that run reads.
 * parseArg also sets the shared ToolBox verbose and debug flags, which decide how much run prints.
 * A failure in either step ends the process with status 1, and a successful run ends it with
 * status 0 from inside run.
 */
package org.demo.webwader;

import java.io.IOException;
import java.io.Reader;
import java.util.Enumeration;

import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.EditorKit;
import javax.swing.text.Element;
import javax.swing.text.ElementIterator;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;

import org.telnodex.tools.ToolBox;
import org.telnodex.tools.TryProg;
import org.telnodex.tools.VersionInfo;

/**
 * A simple HMTL page parser.
 */
class PageParser extends TryProg
{
// private attributes
  
  /** the URI to wade */
  private String location;
  
// constructor
  
  public static void main (String args[])
  {
    PageParser test = new PageParser ("PageParser");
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
  }


  public PageParser (String prog_name)
  {
    super(prog_name);
  }

// public methods

  /**
   * Parse a html page.
   *
   * @see #parseArg(String[])
   */
  public boolean run()
  {
    try
    {
      if(ToolBox.verbose)
        ToolBox.warn("Reading from "+ location);

      // Only one redirect is followed: the new locator is built from the original locator and the
      // redirect target, and it is not asked for a further redirect.
      Locator locator = Locator.makeLocator(location);
      String relocated = locator.getRedirectedLocation();
      if (relocated != null)
      {
        locator = Locator.makeLocator(locator, relocated);
        if(ToolBox.verbose)
          System.out.println(" redirected : "+ locator.toString());
        }

      int type = locator.getContentType();
      // Only a definite TYPE_NOT_HTML stops here; any other type, including TYPE_UNKNOWN as
      // returned for local files, goes on to be parsed.
      if (type == Locator.TYPE_NOT_HTML)
      {
        System.out.println("Location does not point to a HTML document.");
        return false;
      }
    
      EditorKit kit = new HTMLEditorKit();
      Document doc = kit.createDefaultDocument();
      Reader in = locator.getReader();
      // Set before kit.read so that a META charset tag in the page does not make the HTML reader
      // abort with a charset-change exception; the reader supplied by the locator is used as is.
      doc.putProperty("IgnoreCharsetDirective", Boolean.TRUE);

      // TAGS
      String FRAMESET = HTML.Tag.FRAMESET.toString();
      String FRAME = HTML.Tag.FRAME.toString();
      
      // The reader is closed whether or not parsing succeeds, and parse errors still reach the
      // catch blocks below.
      try { kit.read(in, doc, 0); }
      finally { in.close(); }
      System.out.println("Type  : "+ type);
      String title = (String) doc.getProperty(Document.TitleProperty);
      System.out.println("Title : "+ title);

      // Visits every element of the parsed tree in depth-first order; the counter i only advances
      // when debug output is on.
      ElementIterator ei = new ElementIterator(doc);
      Element elem;
      int i = 0;
      while((elem = ei.next()) != null)
      {
        if(ToolBox.debug)
          System.out.println("Element "+ i++ +" "+ elem.getName());

        AttributeSet att = elem.getAttributes();
        if (att == null)
          System.out.println("No attributes !");
        else
        {
          if(ToolBox.debug)
          {
            Enumeration e = att.getAttributeNames();
            while(e.hasMoreElements()) 
              System.out.println("\tAttr "+ e.nextElement());
          }
          
          if (elem.getName().equals(FRAMESET))
          {
            System.out.println("Frameset");
            Enumeration e = att.getAttributeNames();
            while(e.hasMoreElements()) 
              System.out.println("\tAttr "+ e.nextElement());
          }
          if (elem.getName().equals(FRAME))
          {
            System.out.println("Frame");
            Enumeration e = att.getAttributeNames();
            while(e.hasMoreElements()) 
              System.out.println("\tAttr "+ e.nextElement());
            System.out.println("\tSrc "+ att.getAttribute(HTML.Attribute.SRC));
          }
          
          // HTMLEditorKit stores a link's attributes as a nested attribute set keyed by the A tag
          // on the text elements inside the link, not as an element of its own, so anchors are
          // found through this key rather than by element name.
          AttributeSet satt = (AttributeSet) att.getAttribute(HTML.Tag.A);
          if (satt != null)
          {
            System.out.println("A");
            Enumeration e = satt.getAttributeNames();
            while(e.hasMoreElements()) 
            {
              System.out.println("\tAttr "+ e.nextElement());
              System.out.println("\tSrc "+ satt.getAttribute(HTML.Attribute.HREF));
            }
          }
        }
      }
      System.out.println("Done ! ");
    }
    catch (InvalidLocatorException e)
    {
      ToolBox.warn("Can't locate document", e);
      return false;
    } 
    catch (IOException e)
    {
      if(ToolBox.debug) e.printStackTrace();
      ToolBox.warn("Can't read document", e);
      return false;
    } 
    catch (Exception e)
    {
      if(ToolBox.debug) e.printStackTrace();
      ToolBox.warn("Can't parse document", e);
      return false;
    } 

    // A successful run terminates the JVM with status 0 here, so callers never actually receive
    // the true below.
    System.exit(0);
    return true;
  }


// local methods

  private final void printUsage()
  {
    System.out.println("Usage   : java org.demo.webwader.PageParser [options] location");
    System.out.println("Options : [-v|-d|-q][-V][-h]");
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

    // Each leading argument that starts with '-' is a group of one-letter switches read left to
    // right, so a later letter overrides an earlier one: '-dq' ends with both flags off. The first
    // argument without '-' becomes the location, and any further arguments are ignored.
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

        // An unknown letter prints the usage text and counts as an error, but parsing goes on, so
        // every bad letter is reported before parseArg returns false.
        default :
          printUsage();
          errors++;
        }
    }
    
    if(p < args.length)
      location = args[p];
    
    return errors == 0;
  }

}
