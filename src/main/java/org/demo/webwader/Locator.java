package org.demo.webwader;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;

import org.telnodex.tools.ToolBox;

/**
* <p>Utility class which handles {@link URL} and file paths.<br>
* This class creates a {@link URL} from a file path.
* It also provides functions to compute the path to another <code>Locator</code>.
*/
public abstract class Locator implements java.io.Serializable {
  /**
   * The {@link URL} corresponding to the <code>Locator</code>.
   * <br> This variable is not transcient.
   */
  private URL location;		// The {@link URL}

  /**
   * Content type codes returned by getContentType; TYPE_PLAIN_TEXT is not returned by NetLocator.
   */
  protected static final int TYPE_UNKNOWN    = -1;
  protected static final int TYPE_HTML       = 1;
  protected static final int TYPE_PLAIN_TEXT = 2;
  protected static final int TYPE_NOT_HTML   = 0;
  
  /**
  ** Tells if the location is a local path : it has no scheme,
  ** the <code>file</code> scheme, or (on Windows) starts with a
  ** drive letter followed by a colon (e.g. <code>c:\foo</code>).
  */
  private static boolean isLocalPath (String location) {
    // A location with no colon at all, such as "dir/page.htm", counts as local.
    int index = location.indexOf(':');
    
    // A one-letter scheme counts as a drive letter only when the file separator is not '/', so
    // "c:" is local on Windows but on Unix it is read as a URL scheme.
    return	(index < 0) ||
    (location.substring(0,index).equals("file")) ||
    ((index == 1) &&
    (File.separatorChar != '/') &&
    (Character.isLetter(location.charAt(0))));
  }
  
  /***
  * Construct a locator. This locator is useless until <code>setLocation()</code>
  * has been called.
  ***/
  protected Locator () {
    // Until setLocation is called, methods that read location throw NullPointerException.
    this.location = null;
  }
  /***
  * Construct a locator from the specified <code>String</code>.
  * <p><code>location</code> argument should be a valid {@link URL}.
  ***/
  protected Locator (String location) throws InvalidLocatorException {
    this.setLocation(location);
  }
  /***
  * Construct a locator from <code>location</code> resolved
  * against <code>basedir</code>.
  ***/
  protected Locator (String basedir, String location) throws InvalidLocatorException {
    this.setLocation(basedir,location);
  }
  
  /**
  ** Set locator to the specified {@link URL}.
  */
  protected final void setLocation (String location)
  throws InvalidLocatorException {
    try {
      // Replace possible ' ' by '%20'
      if (location.indexOf(' ') >= 0)
        location = escapeSpace(location);
      
      // The fragment is removed, so "a.htm#top" and "a.htm" give the same location.
      this.location = new URL(removeTag(location));
    }
    catch (MalformedURLException ex) {
      throw new InvalidLocatorException(ex.getMessage());
    }
  }
  /**
  ** Set locator to the specified {@link URL} without any
  ** validation check.
  */
  protected final void setLocation (URL url) {
    this.location = url;
  }
  /**
  ** Set locator from <code>location</code> resolved against
  ** <code>basedir</code>.
  */
  protected final void setLocation (String basedir, String location)
  throws InvalidLocatorException {
    try {
      // Replace possible ' ' by '%20'
      if (location.indexOf(' ') >= 0)
        location = escapeSpace(location);
      
      this.location = new URL(new URL(basedir),
      removeTag(location));
    }
    catch (MalformedURLException ex) {
      throw new InvalidLocatorException(ex.getMessage());
    }
  }
  
  /**
  * Remove a possible Tag from the <code>String</code>.
  */
  protected final static String removeTag (String location) {
    // Only the first '#' counts; everything after it is removed.
    int si = location.indexOf('#');
    
    return si < 0 ? location : location.substring(0,si);
  }
  /**
  ** Translate <code>' '</code> as <code>'%20'</code>.
  */
  protected final static String escapeSpace (String url) {
    // getBytes uses the platform default charset, so non-ASCII characters are rebuilt with that
    // same charset.
    byte    buffBytes[] = url.getBytes();
    // The output buffer is three times the input, which is enough even if every byte is a space.
    byte    buffBytes2[] = new byte[buffBytes.length*3];
    byte    buff[] = { '%', '2', '0' };
    int		i,j;
    
    for (i = 0, j = 0; i < buffBytes.length; i++) {
      if (buffBytes[i] == ' ') {
        buffBytes2[j++] = buff[0];
        buffBytes2[j++] = buff[1];
        buffBytes2[j++] = buff[2];
      }
      else {
        buffBytes2[j++] = buffBytes[i];
      }
    }
    
    return new String(buffBytes2,0,j);
  }
  /**
  ** Translate <code>'%xx'</code> as special char.
  */
  protected final static String unescapeChar (String url) {
    byte  buffBytes[] = url.getBytes();
    byte  buffBytes2[] = new byte[buffBytes.length];
    int		i,j;
    byte  buff[] = { 0,0 };
    
    for (i = 0, j = 0; i < buffBytes.length; i++) {
      // A '%' in the last two positions is copied as is.
      if (buffBytes[i] == '%' && i+2 < buffBytes.length) {
        try {
          buff[0] = buffBytes[i+1];
          buff[1] = buffBytes[i+2];
          
          // Each escape gives one byte, up to ff, parsed before j moves so a bad escape adds none;
          // the bytes are decoded with the default charset, so "%C3%A9" is an e acute in UTF-8.
          byte b = (byte) Integer.parseInt(new String(buff),16);
          buffBytes2[j++] = b;
          i += 2;
        }
        catch (NumberFormatException ex) {
          // On a bad escape only the '%' is copied; the two bytes after it are handled by the next
          // passes of the loop.
          buffBytes2[j++] = buffBytes[i];
        }
      }
      else {
        buffBytes2[j++] = buffBytes[i];
      }
    }
    
    return new String(buffBytes2,0,j);
  }
  
  /**
   * Computes the absolute {@link URL} to locator.
   */
  protected final String getLocation () {
    return this.location.toExternalForm();
  }
  /**
  ** Computes the corresponding {@link URL} for this locator.
  **/
  protected final URL getURL () {
    return this.location;
  }
  /**
   * Computes the name of the file indicated by the locator.<br>
   * Example  : <code>"absolute2.htm"</code> for absolute file <br>
   * <code> "/home 1/wader/3distrub/test 3/absolute2.htm"</code>.
   */
  protected final String getFileName () {
    return isRoot() ? "/" : getFilePath().getName();
  }
  /***
  * Return the path of the directory which contains
  * the file indicated by the <code>Locator</code>.<br>
  * This method always return a string (<code>"."</code> if the
  * <code>Locator</code> has no parent).
  * <p>Example  : <code>"/home 1/wader/3distrub/test 3"</code> for absolute file
  * <code> "/home 1/wader/3distrub/test 3/absolute2.htm"</code>.
  ***/
  protected final String getParentPath () {
    if (isRoot()) return "/";
    
    String parentpath = getFilePath().getParent();
    
    if (parentpath == null)
      return ".";
    else   if (File.separatorChar == '/')
      return parentpath;
    else
      return parentpath.replace(File.separatorChar,'/');
  }
  /***
  * Return the name of the directory which contains the file
  * indicated by the <code>Locator</code>.<br>
  * This method always return a string (<code>"."</code> if the
  * <code>Locator</code> has no parent).<br>
  * Example  : <code>test 3</code> for absolute file <code> "/home 1/wader/3distrub/test 3/absolute2.htm"</code>.
  ***/
  protected final String getParentName () {
    if (isRoot()) return "/";
    
    File parentDir = getFilePath().getParentFile();
    
    if (parentDir == null)
      return ".";
    else {
      String parentName = parentDir.getName();
      
      if (parentName.equals(""))
        return "/";
      else
        return parentName;
    }
  }
  
  /***
  ** Get the corresponding {@link File} description.
  ***/
  protected File getFilePath () {
    return new File(getPath());
  }
  /***
  * Get the path of the <code>Locator</code>.
  * <p>Example  : <code>"/home 1/wader/3distrub/test 3/filename"</code>.
  ***/
  protected final String getPath () {
    return isRoot() ? "/" : location.getFile();
  }
  /**
  * Return <code>true</code> if locator is equal to
  * <code>"/"</code> (absolute root {@link URL}).
  */
  private final boolean isRoot () {
    String file = location.getFile();
    // getFile includes any query, so "/?q=1" is not treated as root.
    return file.equals("/") || file.equals("");
  }
  
  /**
  * Return the server's {@link URL} part.
  * <p>Example  : <code>http://host.domain:port</code> (without trailing slash).
  */
  protected abstract String getServerSpec ();
  
  /**
  * Return the scheme and server {@link URL} part.
  */
  protected abstract String getSchemeServerSpec ();
  
  /**
  * Tells if {@link URL} of this locator is redirected.
  * @return Location of redirected {@link URL} or <CODE>null</CODE> if no redirection.
  */
  protected abstract String getRedirectedLocation ();
  
  /**
  * Get the directory depth of the <code>Locator</code> (number of subdir names).
  */
  protected final int getDirDepth () {
    // Empty segments are skipped, so "/a//b/c.htm" has depth 3 and the file name is counted as one
    // level.
    return new StringTokenizer(this.getPath(),"/").countTokens();
  }
  /**
  * Tells if {@link URL} is located below <code>ref</code> {@link URL}.
  */
  protected final boolean isBelow (String ref) {
    String inf = this.getLocation();
    
    return inf.startsWith(ref) && (inf.length() > ref.length());
  }
  
  /**
  ** Check if a {@link URL} is acceptable.
  **/
  protected final static boolean isAcceptable (String location) {
    // Is not a (server) locator we can handle
    if (location == null)
      return false;
    
    // Is not a valid internet adress
    if (location.startsWith("mailto:"))
      return false;
    
    if (location.startsWith("javascript:"))
      return false;
    
    // Is not a server locator we can handle
    if (location.startsWith("ftp:"))
      return false;
    
    // Is not a server locator we can handle
    if (location.startsWith("news:"))
      return false;
    
    if (location.startsWith("#"))
      return false;

    return true;
  }
  
  /**
  ** Returns the <code>String</code> representation of
  ** this <code>Locator</code>.
  */
  public final String toString () {
    return this.location.toString();
  }
  /**
  * Returns the string containing informations about
  * this <code>Locator</code>.
  */
  public final String paramString () {
    // exists and isReadable may each send a network request in NetLocator, so this string is not
    // cheap to build.
    StringBuffer    st = new StringBuffer("Location : ");
    st.append(this.getLocation());
    st.append(" Server : ").append(this.getServerSpec());
    st.append(" Path : ").append(this.getPath());
    st.append(" FilePath : ").append(this.getFilePath().getPath());
    st.append(" DirPath : ").append(this.getParentPath());
    st.append(" DirName : ").append(this.getParentName());
    st.append(" Name : ").append(this.getFileName());
    st.append(" Exists : ").append(this.exists()?"yes":"no");
    st.append(" Readable : ").append(this.isReadable()?"yes":"no");
    return st.toString();
  }
  
  /**
  ** Returns the read (response) code of the locator.
  */
  protected abstract int getReadCode ();
  
  /**
   ** Tells if locator is readable.
   */
  protected abstract boolean isReadable ();
  
  /**
   ** Tells if {@link URL} exists.
   */
  protected abstract boolean exists ();
  
  /**
  ** Retrieves content type of locator.
  */
  protected abstract int getContentType ();
  
  /**
  ** Returns a reader for input stream.
  */
  protected abstract Reader getReader ()
   throws IOException;
  
  /**
  ** Computes a <code>Locator</code> from the specified location
  ** and prints its informations.
  */
  public static void main (String args[])
  {
    if (args.length < 1)
    {
      printUsage();
      System.exit(1);
    }

    try
    {
      Locator il = Locator.makeLocator(args[0]);

      if (args.length > 1)
        il = Locator.makeLocator(il,args[1]);

      ToolBox.warn(il.paramString());
    }
    catch (InvalidLocatorException ex)
    {
      ToolBox.warn("Can't make locator : "+args[0],ex);
      System.exit(1);
    }
    catch (IOException ex)
    {
      ToolBox.warn("Can't connect : "+args[0],ex);
      System.exit(1);
    }
  }

  private final static void printUsage ()
  {
    System.out.println("Usage   : java org.demo.webwader.Locator [parent] child");
  }

  /**
   * Constructs a locator from the specified String :
   * a {@link PathLocator} for a local path, otherwise a {@link NetLocator}.
   */
   public static Locator makeLocator (String location)
  throws InvalidLocatorException
  {
    // The choice depends only on the text; the chosen constructor still validates it and may throw
    // InvalidLocatorException.
    if (isLocalPath(location))
      return new PathLocator(location);
    else
      return new NetLocator(location);
  }
  
  /**
   * Constructs a locator from <code>location</code> resolved against
   * <code>basedir</code> : a {@link PathLocator} if both are local paths,
   * otherwise a {@link NetLocator}.
   */
   public static Locator makeLocator (String basedir, String location)
  throws InvalidLocatorException
  {
    // A PathLocator is made only if both parts are local; a relative location under a network base
    // gives a NetLocator.
    if (isLocalPath(basedir) && isLocalPath(location))
      return new PathLocator(basedir,location);
    else
      return new NetLocator(basedir,location);
  }
  
  /**
   * Constructs a locator from <code>location</code> resolved against
   * the location of the specified <code>locator</code>.
   */
   public static Locator makeLocator (Locator locator, String location)
  throws InvalidLocatorException
  {
    // The base is the full external form of the given locator, without its fragment.
    return makeLocator(locator.getLocation(),location);
  }

}
