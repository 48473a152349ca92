package org.demo.webwader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * This class encapsulates a reference to a local file.
 */
public class PathLocator extends Locator
{
// constants

  private static final String FILEL = "file:";
    
  /**
   * On Windows an extra slash is added so that a drive path such as C:/x becomes file:/C:/x.
   */
  private static final String FILEP =
          (File.separatorChar == '\\') ? "file:/" : "file:";
    
// private attributes
  
  /** the totale filename */
  private File file;
  
// Constructors

  /**
   * Constructs a path locator for a local file.
   *
   * @param location either a full URI (ex. http://pif), or totale path (/etc)
   */
  protected PathLocator (String location) throws InvalidLocatorException
  {
    if (location.startsWith(FILEL))
      location = location.substring(FILEL.length());

    // in some Windows environments the file separator ('\') can
    // be substituted by '|' as suggested in the RFC 1738. So we unsubstitute.
    if (File.separatorChar == '\\')
      location = location.replace('|', ':');

    // in some environments (commonly with URL directed from URLSeek, or other
    // user defined sources the SPACE can be not protected, so we force the
    // protection here.
    if (location.indexOf(' ') >= 0)
      location = Locator.escapeSpace(location);

    // Canonicalising resolves "." and ".." and may throw IOException, which is reported as
    // InvalidLocatorException.
    try
    {
      file = new File(removeTag(location));
      file = file.getCanonicalFile();
      setLocation(file.toURL());
    }
    catch (IOException e) { throw new InvalidLocatorException(e.getMessage()); }
  }


  /**
   * Constructs a path locator on based on a parent locator and a file name
   * (relative or absolute).
   *
   * @param parent either a full URI (ex. http://pif), or totale path (/etc)
   * @param name the filename (relative or not)
   */
  protected PathLocator (String parent, String name) throws InvalidLocatorException
  {
    if (parent.startsWith(FILEL))
      parent = parent.substring(FILEL.length());
    if (name.startsWith(FILEL))
      name = name.substring(FILEL.length());

    // in some Windows environments the file separator ('\') can
    // be substituted by '|' as suggested in the RFC 1738. So we unsubstitute.
    if (File.separatorChar == '\\') {
      name = name.replace('|', ':');
      parent = parent.replace('|', ':');
    }
    
    // in some environments (commonly with URL directed from URLSeek, or other
    // user defined sources the SPACE can be not protected, so we force the
    // protection here.
    if (name.indexOf(' ') >= 0)
      name = Locator.escapeSpace(name);
    if (parent.indexOf(' ') >= 0)
      parent = Locator.escapeSpace(parent);
    
    try
    {
      // if a parent is given check it is a directory, otherwise we assume that the
      // parent is a name and we take its path
      if (!(parent.endsWith("/") || parent.endsWith("\\")))
      {
        File parF = new File(removeTag(parent));
        // getParent returns null for a bare name without a directory; the name is then resolved
        // against the current directory.
        parent = parF.getParent();
      }

      // an absolute name is used as it is
      file = new File(removeTag(name));
      if (!file.isAbsolute())
        file = new File(parent, removeTag(name));
      file = file.getCanonicalFile();
      setLocation(file.toURL());
    }
    catch (IOException e) { throw new InvalidLocatorException(e.getMessage()); }
  }

// private methods

  private static final String addScheme (String location)
  {
    if(location.startsWith(FILEL))
      return location;
    else
      return FILEL+location;
  }

// Package methods

  /**
   * Get the file from which this locator points to.
   */
  protected final File getFilePath()
  {
    return file;
  }
    
  /**
   * Get the file from which this locator points to.
   */
  private final File getDecodedFilePath()
  {
    String sfile = file.getPath();
    // The stored path may still hold %20 escapes added in the constructor; they are removed before
    // the file system is queried.
    if(sfile.indexOf('%') < 0)
      return file;
    else
      return new File(Locator.unescapeChar(sfile));
  }

  protected final String getServerSpec() { return ""; }

  protected final String getSchemeServerSpec() { return FILEP; } 

  protected final String getRedirectedLocation() { return null; }

  protected final int getReadCode()
  {
    // This mimics HTTP status codes: 200 when readable, 404 when not, and 401 if the check itself
    // throws.
    try { return (isReadable()) ? 200 : 404; }
    catch(Exception e) { return 401; }
  }

  protected final boolean isReadable()
  {
    try { return getDecodedFilePath().canRead(); }
    catch(Exception e) { return false; }
  }

  protected final boolean exists()
  {
    return getDecodedFilePath().exists();
  }

  /**
   * A constant -1 for any local file, so it is never taken as a non-HTML type.
   */
  protected final int getContentType() { return Locator.TYPE_UNKNOWN; }
  
  protected Reader getReader() throws IOException
  {
   // The platform default charset is used to decode the file.
   return new InputStreamReader(new FileInputStream(getDecodedFilePath().getPath()));
  }
}
