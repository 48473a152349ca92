package org.telnodex.tools;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * 	A toolbox for <i>Ariane</i> kernel.
 * 	Mainly gathers static data and functions about:
 *	<br>  - flags and constants
 * 	<br>  - mathematic utilities
 * 	<br>  - format and locale operations
 * 	<br>  - temporary file naming
 * 	<br> ... and so on !
 *
 *	@see Resources#getLibDirectory() 
 */

public final class ToolBox
{
public static boolean verbose;
public static boolean debug;

public static final char tempfileMarker='~';

// Useful constants.

public static final double VLN10=1/Math.log(10.0);
public static final double EPSILON=1E-5;
public static final double HUGEVALUE=1E9;

// Exit codes

public static final int WRONG=1;
public static final int OK=0;

// Unique instance.

private static ToolBox toolbox=null;

public static ToolBox instance()
{
    if(toolbox==null) toolbox=new ToolBox();
    return toolbox;
}

/*
 *	Statics
 */

private static char []spaces;
static {
  // Padding helpers can add at most 80 spaces; larger gaps throw.
  int nmax=80;
  spaces=new char[nmax];
  for (int i=0;i<nmax;i++) spaces[i]=' ';
}

private ToolBox()
{}

/*
 *	Printing facilities
 */

/**
 *	Prints current date for tracking (debugging) purpose
 */

public final void printDate()
{
Date dat=new Date();
  System.out.println(dat);
}

/**
 *	Sets up locale from its name.
 *	Let locale be given either by
 *			language_country
 *			language_country_variant 
 */

public static Locale setLocale(String name)
{
    if(name==null) return Locale.getDefault();
    StringTokenizer tok=new StringTokenizer(name,"_");
    String lan=null,country=null;
    try {
      lan=tok.nextToken();
      country=tok.nextToken();
    } catch (NoSuchElementException e) {
      ToolBox.warn("Invalid locale "+name);
      // Callers get null on a malformed name, unlike the default for a null name.
      return null;
    }
    Locale loc=null;
    if(tok.hasMoreTokens()) {
      String var=tok.nextToken();
      loc=new Locale(lan,country,var);
    } else {
      loc=new Locale(lan,country);
    }
    Locale.setDefault(loc);
    return loc;
}

/**
 * 	Gets a suitable scientific format.
 */

public static DecimalFormat scientificFormat(String pattern)
{
    // Locale.US fixes '.' as the decimal separator; grouping then uses a space, e.g. 1 234.5.
    DecimalFormat format=(DecimalFormat)NumberFormat.getInstance(Locale.US);
    DecimalFormatSymbols symbols=format.getDecimalFormatSymbols();
    symbols.setGroupingSeparator(' ');
    format.setDecimalFormatSymbols(symbols);
    format.setGroupingUsed(true);
    format.applyPattern(pattern);
    return format;
}

/*
 * Some messaging utilities !
 */

public static final void warn(String message,Exception e)
{
    warn(message+" : "+e);
}

public static final void warn(String message)
{
    System.out.println(message+" !");
}

public static void dot()
{
    System.out.print('.');
    System.out.flush();
}

public static String readInputString()
{
   String str="";
   int nmax=100;
   byte []tab=new byte[nmax];

   try {
     int n=System.in.read(tab,0,nmax);
     if(n<1) {
       ToolBox.warn("Can't read bytes");
     } else { 
       // Drops the line end (newline, carriage return); input longer than 100 bytes is cut.
       while(n>0 && (tab[n-1]=='\n' || tab[n-1]=='\r')) n--;
       str=new String(tab,0,n);
     }
   } catch (Exception e) {
     ToolBox.warn("Can't get input string",e);
   }
   return str;
}

/*
 *	String utilities
 */

public static String centerString(String inp,int nlen)
{
  int n=inp.length();
  if(n>nlen) return inp.substring(0,nlen);

  // Odd leftover goes to the right: "ab" in 5 gives one space left, two right.
  int m=(nlen-n)/2;
  StringBuffer sb=new StringBuffer(nlen);
  sb.append(spaces,0,m).append(inp).append(spaces,0,nlen-n-m);
  return sb.toString();
}

public static String padString(String inp,int nlen)
{
  // A zero or negative length returns the input unchanged.
  if(nlen<1) return new String(inp);
  int n=inp.length();
  if(n>nlen) return inp.substring(0,nlen);

  StringBuffer sb=new StringBuffer(inp);
  sb.append(spaces,0,nlen-n);
  return sb.toString();
}

public static String format(float f,int n)
{
    String str=String.valueOf(f);
    // Keeps n digits after the point, e.g. 3.14159f with n=2 gives "3.14"; the exponent of forms
    // like "1.2345678E7" is kept, giving "1.23E7".
    int pos=str.indexOf('.')+n+1;
    int end=str.indexOf('E');
    if(end<0) end=str.length();
    return str.substring(0,Math.min(pos,end))+str.substring(end);
}

public static String format(long l,int n)
{
    String str=String.valueOf(l);
    int len=str.length();
    if(n<=len) return str;
    try {
      String blanks="                                                           ";
      // Left-pads with spaces; a width beyond the pad string's length returns the
      // digits unpadded.
      blanks=blanks.substring(0,n-len);
      return blanks.concat(str);
    } catch (Exception e) {
      return str;
    }
}

/**
 *	Checks if the java interpreter is under Netscape.
 */
 
public static boolean underNetscape()
{
    try {
      String brows=System.getProperty("browser","Unknown");
      if(brows.startsWith("Netscape")) return true;
    } catch (Exception e) {
      ToolBox.warn("Can't find browser type",e);
    }
    return false;
}

/**
 *	Tests if the XML SAX classes are available.<br>
 *	    See <code>org.xml.sax.helpers.ParserFactory</code>
 *	    for details.
 */
 
public static boolean hasXML()
{
    try {
      Class.forName("org.xml.sax.helpers.ParserFactory");
    } catch (Exception e) {
      return false;
    }
    return true;
}

/**
 * 	Returns a String that is the correct XML header for any XML format.
 * 	@param comment a default message for the XML tool developer.
 */

public static String XMLHeader(String comment)
{
    StringBuffer sb=new StringBuffer("<?xml version='1.0' encoding='ISO-8859-1'?>");
    sb.append("\n<!-- Created by ").append(System.getProperty("user.name"));
    sb.append(" on ").append(new Date()).append(" with the JVS.  -->");
    if(comment!=null) sb.append("\n<!-- ").append(comment).append(" -->");
    sb.append("\n");
    return sb.toString();
}

/**
 *	Returns the nearest upper round value from a given one.
 *	10 is the basis everything's done with.
 */

public static double upperRoundValue(double gw)
{
    boolean neg=false;
    if(gw<0) {
      neg=true;
      gw=-gw;
    }
    // Values under EPSILON in magnitude round to 0, which also avoids a zero scale.
    if(gw<EPSILON) return 0;
    double pow10=powerOfTen(gw);
    gw /= pow10;
    // Rounds up to the 1-2-5 steps, e.g. 340 gives 3.4 after scaling by 100 and returns 500.
    if(gw<=1) {
      gw=1;
    }
    else if(gw<=2) {
      gw=2;
    }
    else if(gw<=5) {
      gw=5;
    }
    else if(gw<=10) {
      gw=10;
    }
    if(neg) gw=-gw;

    return gw*pow10;
}

/**
 *	Returns the largest power of 10 not greater than the absolute
 *	value of <b>gw</b> (at least 1), with the sign of <b>gw</b>.
 */

public static double powerOfTen(double gw)
{
    boolean neg=false;
    if(gw<0) {
      neg=true;
      gw=-gw;
    }
    double val;
    if(gw<10) {
      val=1;
    }
    else if(gw<100) {
      val=10;
    }
    else if(gw<1000) {
      val=100;
    }
    else if(gw<1000) {
      val=100;
    }
    else if(gw<10000) {
      val=1000;
    }
    else if(gw<100000) {
      val=10000;
    } else {
      // Truncation gives the exponent, e.g. 250000 yields 10^5; the earlier steps avoid the log
      // for common sizes.
      val=Math.pow(10.0,(int)(Math.log(gw)*VLN10));
    }
    return (neg) ? -val : val;
}

/**
 * 	Renames the given file from its mark.
 * 
 *	@param name the file name before tempfile mark
 */

public static final void renameFile(String name) throws FileOpException
{
    File msFile=new File(markAsTemp(name));
    File oldFile=new File(name);

    if(!oldFile.exists()) {
      if(!msFile.renameTo(oldFile))
        throw new FileOpException("Can't rename "+msFile+" to "+oldFile);
      return;
    }
    File tmpFile=new File(name+'%');

    // Swaps the two files through name+'%', so the old content ends up under the temp name rather
    // than being lost; if the temp file can't take the name, the old file gets it back.
    if(!oldFile.renameTo(tmpFile))
      throw new FileOpException("Can't rename "+oldFile+" to "+tmpFile);
    if(!msFile.renameTo(oldFile)) {
      tmpFile.renameTo(oldFile);
      throw new FileOpException("Can't rename "+msFile+" to "+oldFile);
    }
    if(!tmpFile.renameTo(msFile))
      throw new FileOpException("Can't rename "+tmpFile+" to "+msFile);
}

/**
 * 	Gives the tempfile mark of this file.
 * 
 *	@param name the file name before tempfile mark
 */

public static final String markAsTemp(String name)
{
    StringBuffer sb=new StringBuffer(name);
    sb.append(tempfileMarker);
    return sb.toString();
}

/*
 *	File utilities !
 */

public static final boolean isUnderUnix()
{
    return File.separatorChar == '/';
}

public static final boolean isUnderWindows()
{
    return File.separatorChar == '\\';
}

public static final String getJVSOrigin()
{
    String pathsep=File.pathSeparator;
    String mycp=System.getProperty("java.class.path");
    StringTokenizer tok=new StringTokenizer(mycp,pathsep);
    String marker="JVS"+File.separatorChar+"src";
    while(tok.hasMoreTokens()) {
      String t=tok.nextToken();
      // Matches either a packaged jar or a source-tree build directory.
      if((t.indexOf("jvs.jar")>=0)||(t.indexOf(marker)>=0)) return t;
    }
    return null;
}

}
