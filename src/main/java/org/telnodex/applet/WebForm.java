package org.telnodex.applet;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.StringTokenizer;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;

import org.telnodex.tools.Resources;
import org.telnodex.tools.ToolBox;

/**
 * The WebForm class provides a convenient way for building WebForms.
 * Made up of a title (optional), a body and a message line. 
 */
public class WebForm extends Applet {

  // properties
  
  /** Constant for interline */
  public static final int SPACE = 4;
  
  /** Grid used to map the components on the panel */
  protected GridBagLayout grid;
  
  /** Constraints used for placing new components */
  protected GridBagConstraints cons;
  
  /** The message line used in the applet */
  protected JLabel msgline;
  
  /** The ressource manager */
  protected Resources resources;
  
  /** Tag used for JVM to know if we're running on web */
  protected boolean onweb = true;
  
  // class constants
  
  private static final String WEBFORM = "WebForm.";
  
  /** 
   * Creates an empty WebForm. The applet code in HTML will have to
   * declare a class like <code>XXX extends WebForm</code> but must 
   * not define the constructor !
   * (The default constructor used here will be called)
   */
  public WebForm() {
  }
  
  /** 
   * Creates a WebForm whith given status. When given false, this
   * argument indicates that the code will not run in a web browser.
   * Then all <code>showStatus()</code> calls will be skipped. 
   * The applet code in HTML will have to declare a class like 
   * <code>XXX extends WebForm</code> but must not define the constructor !
   * (The <code>WebForm(boolean)</code> constructor used here will be called)
   */
  public WebForm(boolean onweb) {
    this.onweb = onweb;
  }
  
  /** 
   * Initializes the applet by displaying a title and a
   * message line. This method should be called at the very beginning 
   * of the parent applet init() method.
   * @param title the title which can be <code>null</code>
   */
  public void init(String title) {
    
    // Called before the resources are loaded so the debug trace just below follows the MODE
    // parameter.
    setMode(); // setup verbose & debug
    
    // don't do that if running stand alone => don't display
    if (ToolBox.debug) ToolBox.warn("Initializing "+(title != null ? title : "WebForm"));
        
 // archive gives list of jar file relative to codebase (see codebase)
    String libdir = getLibDirectory();
    String home = null;
    // Strips the trailing separator and "lib", so "/opt/jvs/lib" gives home "/opt/jvs"; a libdir
    // that is exactly "lib" means the current directory.
    if (libdir != null && libdir.endsWith("lib")) {
      home = (libdir.length() == 3) ? "." : libdir.substring(0, libdir.length()-4);
    }
    // An existing jvs.home system property always wins over the one derived from ARCHIVE.
    if (home != null && System.getProperty("jvs.home") == null) {
      if (ToolBox.debug) ToolBox.warn("JVS home set from applet archive parameter "+home);
      System.setProperty("jvs.home", home);
    }
    
    // Must come after jvs.home is set, since the resources are fetched right after it.
    resources = Resources.instance();
    
    // must not be used in a stand alone or application environnment = no title
    if (title != null) resources.load();
    
// after reading resources for title
    setMode();
    
    // The background is read from the resources, so it needs the resources loaded above when a
    // title is given; the default font is fixed.
    setBackground();
    setDefaultFont();
    
    // create a new grid
    grid = new GridBagLayout();
    cons = new GridBagConstraints();
    setLayout(grid);
    
    // do nothing if no title argument
    if (title == null) return;
    
    // display the title
    displayTitle(title);
    
    // add a vertical glue
    Component glue = Box.createGlue();
    // Reuses the constraints left by displayTitle, so the glue also takes a full row.
    grid.setConstraints(glue, cons);
    add(glue);
    
  } // init
  
  // return the jvs lib directory from the ARCHIVE applet parameter
  private final String getLibDirectory() {
    
    // Off the web there are no applet parameters to read, so the lookup is skipped.
    if (!onweb) return null;
    
    String archive = getParameter("ARCHIVE");
    final String JAR = "jvs.jar";
    if (archive == null) {
      if (ToolBox.debug) ToolBox.warn("Can't find ARCHIVE value");
      return null;
    }
    StringTokenizer dp = new StringTokenizer(archive, ",");
    while (dp.hasMoreTokens()) {
      String tok = dp.nextToken();
      int ind = tok.indexOf(JAR);
      // Only a match after the first character counts; the character before "jvs.jar" (the
      // separator) is dropped, so "lib/jvs.jar" gives "lib".
      if (ind > 0) return tok.substring(0, ind-1);
    }
    if (ToolBox.debug) ToolBox.warn("JVS lib not found in "+archive);
    return null;
    
  } // getLibDirectory
  
  // check for debug/verbose parameters, default is non-verbose
  private final void setMode() {
    
    // Off the web the verbose and debug flags keep whatever values they already have.
    if (!onweb) return;
    
    String mode = getParameter("MODE");
    if (mode == null) {
      ToolBox.verbose = false;
      ToolBox.debug = false;
      return;
    }
    if (mode.equalsIgnoreCase("verbose")) {
      ToolBox.verbose = true;
      ToolBox.debug = false;
    } else if (mode.equalsIgnoreCase("debug")) {
      ToolBox.verbose = true;
      ToolBox.debug = true;
    } else if (mode.equalsIgnoreCase("quiet")) {
      ToolBox.verbose = false;
      ToolBox.debug = false;
    } else {
      ToolBox.verbose = true;
      ToolBox.debug = false;
      // An unknown mode falls back to verbose, so this warning is printed.
      warn("Unknown mode : "+mode);
    }
    
  } // setMode
  
  // display the given title on the top of the screen
  private void displayTitle(String title) {
    
    if (title == null) return;
    
    JComponent tl = new JLabel(title);
    // Extra top margin of 8 pixels (twice SPACE) above the title.
    cons.insets = new Insets(SPACE*2, 0, 0, 0);
    cons.weightx = 1.0;
    cons.anchor = GridBagConstraints.CENTER;
    cons.gridwidth = GridBagConstraints.REMAINDER;
    grid.setConstraints(tl, cons);
    Font f = resources.get(WEBFORM+"Title.Font", "Helvetica", Font.BOLD, 16);
    tl.setFont(f);
    add(tl);
    
  } // displayTitle
  
  /**
   * Add the message line at the bottom of the panel. By calling 
   * <code>sendMessage</code> and <code>clearMessage</code> to the
   * resp. values "Applet initialized" and empty string.
   * This should be called only once at the end of the parent applet
   * <code>init()</code> method, and after the components have been 
   * added.
   */
  protected void addMessageLine() {
    
    // Must run after init has loaded the resources and built grid and cons, or the fields used
    // here are still null.
    msgline = new JLabel("Applet initialized !");
    Font f = resources.get(WEBFORM+"Message.Font", "Times", Font.ITALIC, 14);
    msgline.setFont(f);
    msgline.setBackground(resources.get(WEBFORM+"Message.Background", Color.cyan));
    msgline.setForeground(resources.get(WEBFORM+"Message.Foreground", Color.black));
    // Inherits any other constraint values set by earlier placements.
    cons.gridwidth = GridBagConstraints.REMAINDER;
    grid.setConstraints(msgline, cons);
    add(msgline);
    
  } // addMessageLine
  
  /**
   * Display the given text on the message line.
   * @param msg message to display
   */
  public final void sendMessage(String msg) {
    // Before addMessageLine has run, messages are dropped without error.
    if (msgline != null) msgline.setText(msg+" !");
  }
  
  /**
   * Clear the message line.
   */
  public final void clearMessage() {
    if (msgline != null) msgline.setText("");
  }
  
  // set background using resource if exists
  private final void setBackground() {
    
    // A null default means no resource leaves the inherited background unchanged.
    Color bg = resources.get(WEBFORM+"Background", (Color)null);
    if (bg == null) return;
    setBackground(bg);
    
  } // setBackground
  
  // we set default value by changing font
  // this has consequences on how buttons are displayed
  private final void setDefaultFont() {
    
    setFont(new Font("SansSerif", Font.PLAIN, 14));
    
  } // setDefaultFont
  
  
  private final GridBagConstraints getConstraints() {
    return cons;
  }
  
  /***********************************************************************/
  // T R A C E

  /**
   * Output the given string when verbose mode is on, through the
   * Java console or through the PC console ;
   * also showed on the JVM status bar.
   * @param s message to display
   * @param ex exception to process
   */
  public final void warn(String s, Exception ex) {
    
    // Shown on the status bar whenever on the web, but printed to stderr only in verbose mode.
    String str = s+" : "+ex+" !";
    if (onweb) showStatus(str);
    if (ToolBox.verbose) System.err.println(str);
    
  } // warn
  
  /**
   * Output the given string when verbose mode is on, through the
   * Java console or through the PC console ;
   * also showed on the JVM status bar.
   * @param s message to display
   */
  public final void warn(String s) {
    
    String str = s+" !";
    if (onweb) showStatus(str);
    if (ToolBox.verbose) System.err.println(str);
    
  } // warn
  
  
} // WebForm
