package org.telnodex.tools;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * 	This class provides access to properties attached to a given project.
 * 	<b>Instanciations are restricted to one instance !</b><br>
 * 	It also manages most of system resources.
 * 	<p>
 * 	All properties concerning the <i>jvs</i> software package are stored
 * 	within the <i>jvs.properties</i> file located in the <b>lib</b>
 * 	directory of the JVS package.
 * 	<p>
 * 	If an additional properties file is given when loading, it is read
 * 	from that directory too. Finally a <i>.jvs.properties</i> file in the
 * 	user home directory is read if it exists.
 */

public class Resources
{
public static final String JVS_HOME="jvs.home";

/*
 *	Attributes
 */

private Properties prop;
private String libdir;

/*
 *	Constructors
 */

protected static Resources resources=null;

/**
 * 	Gets the unique/single instance of that object.
 */

public static Resources instance()
{
    // The unsynchronized null check means two threads calling at once could each build an
    // instance.
    if(resources==null) resources=new Resources();
    return resources;
}

/**
 * 	Creates the Resources object.
 */

protected Resources()
{
  // A failure here is only reported, so the instance can exist with a null prop and fail on later
  // use.
  try {
     setUpProperties();
  } catch (Exception e) {
     ToolBox.warn("Can't set up properties",e);
  }
}

/*
 *	Local utilities.
 */

private final void setUpProperties()
{
    prop=new Properties();
    prop.put("Software","ariane");
    // Called for its side effect of storing jvs.home in prop; it throws ResourcesException if no
    // home can be found, which the constructor catches.
    getJVSHome();
}

/*
 *	Resources reading.
 *	-----------------
 */

public void load() {
  load(null);
}

/**
 * 	Loads some given resources.
 */

public void load(String fname)
{
    try { 
       // Order matters: later files override keys from earlier ones, so the user's home file wins
       // over the named file, which wins over jvs.properties.
       read(getLibDirectory()+"jvs.properties");
       if (fname!=null) read(getLibDirectory()+fname);
       String local_rc=getUserHomeDirectory()+".jvs.properties";
       // The home file is optional, while a missing jvs.properties or named file aborts the rest
       // of the loading with a warning.
       if ((new File(local_rc)).exists())  read(local_rc);
    } catch (IOException e) {
      ToolBox.warn("Can't read properties ",e);
    } catch (Exception e) {
      ToolBox.warn("Can't load properties ",e);
    }
}

/*
 *	Reading utility.
 */

private final void read(String fn) throws IOException
{
    if(ToolBox.debug) ToolBox.warn("Reading "+fn);
    InputDataset input=new InputDataset(fn);
    InputStream stream=input.getStream();
    try { prop.load(stream); }
    finally { input.close(); }
}

/**
 * 	Gets user home directory.
 *
 * 	@return the string that designates the <i>$HOME</i> directory
 *		of the user.
 */

public final String getUserHomeDirectory()
{
    try {
      String file_separator=System.getProperty("file.separator");
      String user_home=System.getProperty("user.home");
      // With no home property this yields "null" followed by the separator, not a null result.
      return user_home+file_separator;
    } catch (Exception e) {
      System.err.println("Can't get user home directory !");
      System.err.println("Exception caught : "+e+" !");
      return null;
    }
}

/**
 * 	Gets user lib directory.
 *
 * 	@return the string that designates the <i>$HOME/lib</i> directory
 *		of the user if it exists.
 */

private final String getUserLibDirectory()
{
    try {
      String file_separator=System.getProperty("file.separator");
      String user_home=System.getProperty("user.home");
      String lib_dir=user_home+file_separator+"lib"+file_separator;
      if((new File(lib_dir)).isDirectory()) return lib_dir;
    } catch (Exception e) {
      System.err.println("Can't get user lib directory !");
      System.err.println("Exception caught : "+e+" !");
    }
    // Returns null both when the directory is missing and when the properties cannot be read.
    return null;
}

/**
 * 	Sets jvs library directory.
 */

private final void setLibDirectory()
{
    String fs=System.getProperty("file.separator");
    setLibDirectory(getJVSHome()+fs+"lib");
}

/**
 * 	Sets library directory.
 *
 *	@param libDir gives the location of the directory
 *		into which all important files for the JVS package are held.
 */

private final void setLibDirectory(String libDir)
{
    if(libDir==null) {
      throw new IllegalArgumentException("Null lib directory");
    }
    libdir=libDir;
    // URLs always use '/', whatever the local file separator is.
    String fs="/";
    try {
      if(!libDir.startsWith("http:")) fs=System.getProperty("file.separator");
    } catch (Exception e) {
      System.err.println("Exception caught : "+e+" !");
    }
    // Guarantees libdir ends with a separator so callers can append file names directly; an empty
    // libDir throws here.
    char lc=libdir.charAt(libdir.length()-1);
    if((lc!='\\')&&(lc!='/')) libdir += fs;
}

/**
 * 	Gets the name of library directory.
 *
 *	@see Resources#setLibDirectory() 
 */

public final String getLibDirectory()
{
    // Lazily derived from the JVS home on first use, so it can throw ResourcesException.
    if(libdir==null) setLibDirectory();
    return libdir;
}

/**
 * 	Gets the name of binary directory,
 *	<br>next to the lib directory.
 *
 *	@see Resources#getLibDirectory() 
 */

public final String getBinDirectory()
{
    String bin_dir=getLibDirectory();
    // Strips the trailing "lib" plus separator (4 chars), e.g. "/opt/jvs/lib/" gives "/opt/jvs/"
    // and then "/opt/jvs/bin/"; it assumes libdir ends that way.
    bin_dir=bin_dir.substring(0,bin_dir.length()-4);
    return bin_dir+"bin"+System.getProperty("file.separator");
}

/**
 * 	Gets the set of properties used for the resources.
 */

public final Properties getProperties()
{
    return prop;
}

/**
 * 	Store the current properties into the "Properties" file.
 */

public void saveProperties()
{
  // Written relative to the current working directory, not the lib directory.
  try (FileOutputStream file=new FileOutputStream("Properties")) {
    prop.store(file," Ariane Resources");
  } catch (IOException e) {
    System.err.println("Exception caught : "+e+" !");
  }
}

/**
 * 	Returns the listing of all current properties.
 */

public String getPropertyValues()
{
   try {
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);
      prop.list(pw);
      return sw.toString();
   } catch (Exception e) {
      return null;
   }
}

/**
 * 	Dumps for debugging purpose:
 *		<br>- the library directory
 *		<br>- the current properties.
 */

public void dump()
{
    try {
      ToolBox.warn("Dumping resources "+getLibDirectory());
      prop.list(System.out);
    } catch (Exception e) {
      ToolBox.warn("Resources Dump",e);
    }
}

/*
 *	Set system properties.
 */

public final void setJVSHome(String home)
{
    put(JVS_HOME,home);
}

public final String getJVSHome()
{
    String home=get(JVS_HOME);
    if(home!=null) return home;
    home=System.getProperty(JVS_HOME);
    if(home!=null) {
      setJVSHome(home);
      return home;
    }
    // Fallback: the JVS home is taken as the directory two levels above jvs.jar on the class path.
    String mycp=System.getProperty("java.class.path");
    String mysep=System.getProperty("path.separator");
    StringTokenizer tok=new StringTokenizer(mycp,mysep);
    while(tok.hasMoreTokens()) {
      int pos;
      String t=tok.nextToken();
      // The minus 4 skips a "lib" plus separator before the jar, e.g. "/opt/jvs/lib/jvs.jar" gives
      // pos 9 and home "/opt/jvs"; pos 0 ("lib/jvs.jar") means the current directory.
      if((pos=t.indexOf("jvs.jar")-4)>=0) {
        home=(pos==0) ? "." : t.substring(0,pos-1);
        setJVSHome(home);
        return home;
      }
    }
    if(ToolBox.debug) {
      ToolBox.warn("java.class.path "+mycp);
      ToolBox.warn("path.separator "+mysep);
    }
    throw new ResourcesException("Can't find JVS home directory");
}

public final void copyFromSystem(String key)
{
    String val=System.getProperty(key);
    if(val!=null) prop.put(key,val);
}

public final void copyToSystem(String key)
{
    String val=prop.getProperty(key);
    if(val!=null) System.setProperty(key,val);
}

public final void put(String key,String val)
{
    prop.put(key,val);
}

public final String get(String key)
{
    return prop.getProperty(key);
}

public final String get(String key,String val)
{
    return prop.getProperty(key,val);
}

public final String getImagePath(String val) {
 StringBuffer sb=new StringBuffer(getLibDirectory());
 sb.append("images").append(System.getProperty("file.separator"));
 sb.append(get(val,"unknown.gif"));
 return sb.toString();
}

public final boolean get(String key,boolean val)
{
    String val0=prop.getProperty(key);
    if(val0==null) return val;

    // Any value other than "true", in any case, reads as false.
    return val0.equalsIgnoreCase("true");
}

public final int get(String key,int val)
{
    String val0=prop.getProperty(key);
    if(val0==null) return val;
    try {
      // A value that is not an integer falls back to the given default.
      val=Integer.parseInt(val0); 
    } catch (Exception e) {
      return val;
    }
    return val;
}

public final float get(String key,float val)
{
    String val0=prop.getProperty(key);
    if(val0==null) return val;
    try {
     Float fv=Float.valueOf(val0);
     val=fv.floatValue();
    } catch (Exception e) {
      return val;
    }
    return val;
}

/**
 * 	Gets the font designated by the string <b>key</b> in <b>prop</b>.
 *
 * 	Property <b>key</b> should have the format <i>name.style.size</i>:
 * 	the font name (used as is), then a style (<i>P</i> for plain,
 *	<i>R</i> for regular, <i>I</i> for italic, <i>B</i> for bold),
 *	and a font size (an integer).
 *	<br>Example: <b>SansSerif.B.12</b>
 */

public final Font get(String key,String font,int style,int size)
{
    String val=prop.getProperty(key);
    // Only a missing key uses the caller's font; when present, the property fully decides name,
    // style and size.
    if(val==null) return new Font(font,style,size);

    // Defaults
    String fontname="Times";
    style=Font.PLAIN;
    size=16;

    // Analysis
    StringTokenizer tok=new StringTokenizer(val,".");
    // Fewer than three dot-separated parts throws NoSuchElementException; an unknown style letter
    // keeps PLAIN and a bad size keeps 16.
    fontname=tok.nextToken().trim();
    String fontstyle=tok.nextToken().trim();
    if(fontstyle.equalsIgnoreCase("P")) {
      style=Font.PLAIN;
    } else if(fontstyle.equalsIgnoreCase("R")) {
      style=Font.PLAIN;
    } else if(fontstyle.equalsIgnoreCase("I")) {
      style=Font.ITALIC;
    } else if(fontstyle.equalsIgnoreCase("B")) {
      style=Font.BOLD;
    }
    fontstyle=tok.nextToken().trim();
    try {
      size=Integer.parseInt(fontstyle);
    } catch (Exception e) {
    }
    return new Font(fontname,style,size);
}

/**
 * 	Gets the color designated by the string <b>key</b> in <b>prop</b>.
 *
 * 	Property <b>key</b> can refer to a color by:<br>
 *	a name among<br>
 *	black, blue, cyan, darkGray, gray, green, lightGray, magenta,
 *	orange, pink, red, white and yellow;<br>
 * 	or an hex RGB value starting with <b>#</b>.
 *	<br>Valid examples are<br>
 *	block=red, link=blue;<br>
 *	block=#ff0000.
 */

public final Color get(String key,Color col)
{
    String val=prop.getProperty(key);
    if(val==null) return col;

    if(val.indexOf('#')==0) {
      try {
        // The hex digits are read as 0xRRGGBB, e.g. "#ff0000" gives red; any alpha bits are
        // ignored by Color(int).
        int rgb=Integer.parseInt(val.substring(1),16);
        return new Color(rgb);
      } catch (Exception e) {
        ToolBox.warn("Can't parse "+key,e);
        return col;
      }
    }
    if(val.equalsIgnoreCase("black")) return Color.black;
    if(val.equalsIgnoreCase("blue")) return Color.blue;
    if(val.equalsIgnoreCase("cyan")) return Color.cyan;
    if(val.equalsIgnoreCase("darkGray")) return Color.darkGray;
    if(val.equalsIgnoreCase("gray")) return Color.gray;
    if(val.equalsIgnoreCase("green")) return Color.green;
    if(val.equalsIgnoreCase("lightGray")) return Color.lightGray;
    if(val.equalsIgnoreCase("magenta")) return Color.magenta;
    if(val.equalsIgnoreCase("orange")) return Color.orange;
    if(val.equalsIgnoreCase("pink")) return Color.pink;
    if(val.equalsIgnoreCase("red")) return Color.red;
    if(val.equalsIgnoreCase("white")) return Color.white;
    if(val.equalsIgnoreCase("yellow")) return Color.yellow;
    // Unknown names quietly fall back to the default color.
    return col;
}

}
