/*
 * Reads a site from the file named on the command line and prints its node tree in breadth-first,
 * preorder and postorder. It then saves the site under a temp-marked name and, if configured, as
 * XML. main turns debug and verbose on, parseArg stores the file name and may change those static
 * ToolBox flags, and run reads the stored name, so parseArg has to come first. A false result from
 * either step makes main exit with status 1.
 */
package org.demo.webwader;

import java.io.IOException;

import org.telnodex.tools.ToolBox;
import org.telnodex.tools.TryProg;
import org.telnodex.tools.VersionInfo;

/**
** <code>WebSite</code> check class.
*/
class CheckSite extends TryProg
{
   /**
   ** Site filename.
   */
   private String filename;
   /**
   ** Main command.
   */
   public static void main (String argv[])
   {
      // Set debug and verbose
      ToolBox.debug   = true;
      // Set before parsing so that -v or -q on the command line can still lower them.
      ToolBox.verbose = true;
      
      CheckSite checker = new CheckSite("CheckSite");
      
      if (!checker.parseArg(argv))
      {
         ToolBox.warn("Can't parse command line");
         System.exit(1);
      }
      
      if (!checker.run())
      {
         ToolBox.warn("Can't run "+checker.getName());
         System.exit(1);
      }
      
      return;
   }

   /**
   ** Constructor
   */
   public CheckSite (String progName)
   {
      super(progName);
   }

   protected void setResources ()
   {
      // Supplies the resource table that run queries for the WebWader.XML.Save setting.
      this.resources = Resources.instance();
   }
   
   /**
   ** Run site test.
   */
   public boolean run ()
   {
      WebSite site = new WebSite();
      
      try
      {
         if (ToolBox.verbose)
            ToolBox.warn("Reading from "+filename);
            
         site.read(filename);
         
         WebNode root = site.getTopNode();
         
         System.out.println();
         System.out.print("BreadthFirst : ");
         root.dumpBreadthFirst();

         System.out.println();
         System.out.print("PreOrder : ");
         root.dumpPreorder();

         System.out.println();
         System.out.print("PostOrder : ");
         root.dumpPostorder();
         System.out.println();
         
         // The copy goes to the name ToolBox.markAsTemp derives from the input name, not to
         // filename itself.
         String newName = ToolBox.markAsTemp(filename);

         site.write(newName);
         
         if (ToolBox.verbose)
            ToolBox.warn("Saved in "+newName);

         // The setting defaults to whether ToolBox.hasXML() reports XML support; the file name is
         // the site name plus ".xml~", so a site named demo gives demo.xml~.
         if (resources.get("WebWader.XML.Save",ToolBox.hasXML() ? true : false))
         {
            String xmlName = site.getName()+".xml~";
            site.writeXML(xmlName);

            if (ToolBox.verbose)
               ToolBox.warn("Saved in "+xmlName);
         }
      }
      catch (IOException ex)
      {
         // Caught before the general Exception so that read and write failures get their own
         // message.
         ToolBox.warn("Can't read or write site",ex);
         return false;
      }
      catch (Exception ex)
      {
         ToolBox.warn("Can't test site",ex);
         return false;
      }
      
      return true;
   }

   /**
    * Prints minimal usage message.
    */
   private final void printUsage ()
   {
      System.out.println
      (  "Usage   : java org.demo.webwader.CheckSite "+
         "[options] filename"
      );
      System.out.println
      (  "Options : [-v|-d|-q]"+
         "[-V]"+
         "[-h]"
      );
   }
   /**
   ** Argument parser
   */
   public boolean parseArg (String argv[])
   {
      int i;
      String aux;
      int   nberr = 0;

      // Options end at the first argument without a leading dash, which becomes the file name;
      // letters in one argument apply left to right, so "-dq" ends quiet.
      for (i = 0; (i < argv.length) && argv[i].startsWith("-"); i++)
      {
         aux = argv[i];

         for (int j = 1; j < aux.length(); j++)
         {
            switch (aux.charAt(j))
            {
               case 'V' :
                  VersionInfo.print();
                  break;

               case 'd' :
               {
                  // Set debug and verbose
                  ToolBox.verbose = true;
                  ToolBox.debug   = true;
                  break;
               }
               
               case 'q' :
               {
                  // set quiet mode
                  ToolBox.verbose = false;
                  ToolBox.debug   = false;
                  break;
               }
               
               case 'v' :
               {
                  // Set verbose
                  ToolBox.verbose = true;
                  ToolBox.debug   = false;
                  break;
               }
               
               // Any other letter prints usage and counts as an error; h has no case, so it lands
               // here too.
               default :
                  printUsage();
                  nberr++;
                  break;
            }
         }
      }

      if (i < argv.length)
         filename = argv[i];
      
      return nberr == 0 ? true : false;
   }

}
