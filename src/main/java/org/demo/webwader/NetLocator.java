package org.demo.webwader;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
* Locator for {@link URL} on Internet server or web server.
*/
public class NetLocator extends Locator
{
   protected NetLocator (String location) throws InvalidLocatorException
   {
      super(location);
   }
   
   protected NetLocator (String basedir, String location) throws InvalidLocatorException
   {
      super(basedir,location);
   }
   
   /**
    ** Get server specification.
    ** @see Locator#getServerSpec    
    */
   protected final String getServerSpec()
   {
      // Every part is optional: an empty protocol or host is left out, and a port is added only
      // when given explicitly, since getPort returns -1 otherwise.
      URL     url = this.getURL();
      StringBuffer buff = new StringBuffer();
      String  host = url.getHost();
      String  prot = url.getProtocol();
      int     port = url.getPort();
      
      if (prot.length()>0)
         buff.append(prot).append(":");
      
      if (host.length()>0)
         buff.append("//").append(host);
      
      if (port > 0)
         buff.append(":").append(port);
      
      return buff.toString();
   }
   
   /**
    ** Get scheme and server specification (same as server specification).
    ** @see Locator#getSchemeServerSpec
    */
   protected final String getSchemeServerSpec()
   {
     return getServerSpec(); 
   }

   /**
   ** Tells if locator is readable.
   */
   protected final boolean isReadable ()
   {
      // Any 2xx counts as readable. With redirects off, as LinkChecker sets them, a 3xx is neither
      // readable nor existing.
      int readCode = this.getReadCode();
      
      return (200 <= readCode) && (readCode < 300);
   }
   /**
   ** Tells if URL exists.
   */
   protected final boolean exists ()
   {
      return this.getReadCode() == HttpURLConnection.HTTP_OK;
   }
   /**
   ** Retrieves content type of locator.
   */
   protected final int getContentType ()
   {
      try
      {
         // Each call opens a new connection and sends a new HEAD request; nothing is cached
         // between calls.
         HttpURLConnection conn = (HttpURLConnection) this.getURL().openConnection();
         
         conn.setRequestMethod("HEAD");
         
         String ct = conn.getContentType();

         // Can't retrieve content type
         if (ct == null)
            return Locator.TYPE_UNKNOWN;
         else
            return ct.toLowerCase().startsWith("text/html")
                    ? Locator.TYPE_HTML
                    : Locator.TYPE_NOT_HTML;
      }
      catch (Exception ex)
      {
            return Locator.TYPE_UNKNOWN;
      }
   }
   /**
   ** Get the location where this locator is redirected to
   ** or <CODE>null</CODE> if not.
   */
   protected final String getRedirectedLocation ()
   {
      try
      {
         HttpURLConnection conn = (HttpURLConnection) this.getURL().openConnection();
         
         conn.setRequestMethod("HEAD");
         conn.setInstanceFollowRedirects(false);
         
         int readCode = conn.getResponseCode();
         
         // A 3xx without a Location header also returns null, the same result as no redirection.
         if (300 <= readCode && readCode < 400)
            return conn.getHeaderField("Location");
         
         return null;
      }
      catch (Exception ex)
      {
         // Can't connect -> consider a bad locator
         return null;
      }
   }
   /**
   ** Returns the HTTP response code of a HEAD request on the locator.
   */
   protected final int getReadCode ()
   {
      try
      {
         HttpURLConnection conn = (HttpURLConnection) this.getURL().openConnection();

         conn.setRequestMethod("HEAD");
         
         // If the server does not answer with a valid HTTP status, getResponseCode can return -1,
         // and that value is returned as is.
         return conn.getResponseCode();
      }
      catch (Exception ex)
      {
         // Can't connect -> consider a bad locator
         return HttpURLConnection.HTTP_BAD_REQUEST;
      }
   }
  /**
  ** Returns a reader for input stream.
  */
  protected Reader getReader ()
   throws IOException
  {
    // The stream is decoded with the platform default charset, whatever charset the server
    // declares.
    return new InputStreamReader(getURL().openStream());
  }
}
