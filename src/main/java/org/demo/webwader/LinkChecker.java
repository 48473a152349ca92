/*
 * Sends an HTTP HEAD request to the link named on the command line and prints each response header
 * with its index. parseArg stores the first non-option argument in link and sets the static
 * ToolBox verbose and debug flags, and run then reads link, so the calls go parseArg then run.
 * Unlike CheckSite, main presets no flags, so they keep whatever values ToolBox holds unless an
 * option changes them. printCodes is reached only from an unknown option and lists the
 * HttpURLConnection status constants beside their numbers.
 */
package org.demo.webwader;

import java.net.HttpURLConnection;
import java.net.URL;

import org.telnodex.tools.ToolBox;
import org.telnodex.tools.TryProg;
import org.telnodex.tools.VersionInfo;

/**
** Document Link check class.
*/
class LinkChecker extends TryProg
{
   /**
    * Set by parseArg from the first argument without a leading dash; it stays null when there is
    * none.
    */
   private String    link;
   
   /**
   ** Main command.
   */
   public static void main (String argv[])
   {
      LinkChecker checker = new LinkChecker("LinkChecker");
      
      // A false result from either step ends the program with exit status 1.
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
   public LinkChecker (String progName)
   {
      super(progName);
   }
   
   /**
   ** Sends a HEAD request to the link and prints the response headers.
   */
   public boolean run ()
   {
      try
      {
         if (ToolBox.verbose)
            ToolBox.warn("Connecting to "+link);

         URL                   url = new URL(link);
         HttpURLConnection conn;
         
         // This setting is static, so it applies to every HttpURLConnection created afterwards in
         // the JVM; a redirect is then reported as its own 3xx response and Location header
         // instead of being followed.
         HttpURLConnection.setFollowRedirects(false);
         
         conn = (HttpURLConnection) url.openConnection();
         
         // HEAD asks the server for the headers alone, without the document body.
         conn.setRequestMethod("HEAD");
         // A link that can't be reached throws here; the header reads below would only give null.
         conn.connect();
         
         String headerValue = null;
         
         // The loop stops at the first index whose value is null; index 0 is normally the status
         // line, whose key is null, so output starts like "0 : HTTP/1.1 200 OK" and goes on like
         // "1 : Content-Type = text/html".
         for (int i=0; (headerValue = conn.getHeaderField(i)) != null; i++)
         {
            String headerKey = conn.getHeaderFieldKey(i);
            
            if (headerKey == null)
               System.out.println(i+" : "+headerValue);
            else
               System.out.println(i+" : "+headerKey+" = "+headerValue);
         }
      }
      catch (Exception ex)
      {
         // A malformed link, an unknown host or a refused connection all land here and make run
         // return false.
         ToolBox.warn("Can't check document",ex);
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
      (  "Usage   : java org.demo.webwader.LinkChecker "+
         "[options] link"
      );
      System.out.println
      (  "Options : [-v|-d|-q]"+
         "[-V]"+
         "[-h]"
      );
   }
   
   private final void printCodes ()
   {
      // Each entry starts on its own line indented by one space, because every append is followed
      // by "\n "; the table also ends with that separator before println adds its newline.
      StringBuffer buff = new StringBuffer("HTTP return codes :\n ");
      
      // The numbers come from the HttpURLConnection constants, so for example OK prints 200 and
      // NOT_FOUND prints 404.
      buff.append("ACCEPTED          : ").append(HttpURLConnection.HTTP_ACCEPTED);
      buff.append("\n ");
      buff.append("BAD_GATEWAY       : ").append(HttpURLConnection.HTTP_BAD_GATEWAY);
      buff.append("\n ");
      buff.append("BAD_METHOD        : ").append(HttpURLConnection.HTTP_BAD_METHOD);
      buff.append("\n ");
      buff.append("BAD_REQUEST       : ").append(HttpURLConnection.HTTP_BAD_REQUEST);
      buff.append("\n ");
      buff.append("CLIENT_TIMEOUT    : ").append(HttpURLConnection.HTTP_CLIENT_TIMEOUT);
      buff.append("\n ");
      buff.append("CONFLICT          : ").append(HttpURLConnection.HTTP_CONFLICT);
      buff.append("\n ");
      buff.append("CREATED           : ").append(HttpURLConnection.HTTP_CREATED);
      buff.append("\n ");
      buff.append("ENTITY_TOO_LARGE  : ").append(HttpURLConnection.HTTP_ENTITY_TOO_LARGE);
      buff.append("\n ");
      buff.append("FORBIDDEN         : ").append(HttpURLConnection.HTTP_FORBIDDEN);
      buff.append("\n ");
      buff.append("GATEWAY_TIMEOUT   : ").append(HttpURLConnection.HTTP_GATEWAY_TIMEOUT);
      buff.append("\n ");
      buff.append("GONE              : ").append(HttpURLConnection.HTTP_GONE);
      buff.append("\n ");
      buff.append("INTERNAL_ERROR    : ").append(HttpURLConnection.HTTP_INTERNAL_ERROR);
      buff.append("\n ");
      buff.append("LENGTH_REQUIRED   : ").append(HttpURLConnection.HTTP_LENGTH_REQUIRED);
      buff.append("\n ");
      buff.append("MOVED_PERM        : ").append(HttpURLConnection.HTTP_MOVED_PERM);
      buff.append("\n ");
      buff.append("MOVED_TEMP        : ").append(HttpURLConnection.HTTP_MOVED_TEMP);
      buff.append("\n ");
      buff.append("MULT_CHOICE       : ").append(HttpURLConnection.HTTP_MULT_CHOICE);
      buff.append("\n ");
      buff.append("NO_CONTENT        : ").append(HttpURLConnection.HTTP_NO_CONTENT);
      buff.append("\n ");
      buff.append("NOT_ACCEPTABLE    : ").append(HttpURLConnection.HTTP_NOT_ACCEPTABLE);
      buff.append("\n ");
      buff.append("NOT_AUTHORITATIVE : ").append(HttpURLConnection.HTTP_NOT_AUTHORITATIVE);
      buff.append("\n ");
      buff.append("NOT_FOUND         : ").append(HttpURLConnection.HTTP_NOT_FOUND);
      buff.append("\n ");
      buff.append("NOT_MODIFIED      : ").append(HttpURLConnection.HTTP_NOT_MODIFIED);
      buff.append("\n ");
      buff.append("OK                : ").append(HttpURLConnection.HTTP_OK);
      buff.append("\n ");
      buff.append("PARTIAL           : ").append(HttpURLConnection.HTTP_PARTIAL);
      buff.append("\n ");
      buff.append("PAYMENT_REQUIRED  : ").append(HttpURLConnection.HTTP_PAYMENT_REQUIRED);
      buff.append("\n ");
      buff.append("PRECON_FAILED     : ").append(HttpURLConnection.HTTP_PRECON_FAILED);
      buff.append("\n ");
      buff.append("PROXY_AUTH        : ").append(HttpURLConnection.HTTP_PROXY_AUTH);
      buff.append("\n ");
      buff.append("REQ_TOO_LONG      : ").append(HttpURLConnection.HTTP_REQ_TOO_LONG);
      buff.append("\n ");
      buff.append("RESET             : ").append(HttpURLConnection.HTTP_RESET);
      buff.append("\n ");
      buff.append("SEE_OTHER         : ").append(HttpURLConnection.HTTP_SEE_OTHER);
      buff.append("\n ");
      buff.append("UNAUTHORIZED      : ").append(HttpURLConnection.HTTP_UNAUTHORIZED);
      buff.append("\n ");
      buff.append("UNAVAILABLE       : ").append(HttpURLConnection.HTTP_UNAVAILABLE);
      buff.append("\n ");
      buff.append("UNSUPPORTED_TYPE  : ").append(HttpURLConnection.HTTP_UNSUPPORTED_TYPE);
      buff.append("\n ");
      buff.append("USE_PROXY         : ").append(HttpURLConnection.HTTP_USE_PROXY);
      buff.append("\n ");
      // VERSION is the constant for an unsupported HTTP version, 505.
      buff.append("VERSION           : ").append(HttpURLConnection.HTTP_VERSION);
      buff.append("\n ");
      
      System.out.println(buff.toString());
   }
   
   /**
   ** Argument parser
   */
   public boolean parseArg (String argv[])
   {
      int i;
      String aux;
      int   nberr = 0;

      // Options end at the first argument without a leading dash; a lone "-" is skipped with no
      // effect because its letter loop starts after the dash.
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
               
               // Each unknown letter, h included, prints usage and the code table again, so "-xy"
               // prints both twice and leaves nberr at 2.
               default :
                  printUsage();
                  printCodes();
                  nberr++;
                  break;
            }
         }
      }

      if (i < argv.length)
         link = argv[i];
      
      // True only when every option letter was recognised.
      return nberr == 0 ? true : false;
   }

}
