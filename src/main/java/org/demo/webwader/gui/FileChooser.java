package org.demo.webwader.gui;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * Defines the default FileDialog for Web Wader's GUI.
 * <p>
 * This class implements a default Web Wader GUI file dialog.
 * Default filefilter is automatically set to instance's own filefilter.
 */

public class FileChooser extends JFileChooser {

	//========================================================= Class variables
	/** Unique instance for this class. */
	private static FileChooser window = null;

  /** The default filter used by this Filedialog */
  private FileFilter filter;
 	


	//============================================================ Constructors
	/**
	 * Returns the single instance for this class.
	 * 
	 * @return  Unique instance of this class
	 */

	protected static FileChooser instance () {

		// Created lazily on the first call, with no locking. Later calls reuse the same chooser,
		// which keeps its last directory and filter.
		if (window == null) {
			window = new FileChooser();
		}
		return window;
	}


	/**
	 * Builds the unique filechooser for this application.
	 */

	private FileChooser () {
  
    // GUI resources
    org.telnodex.gui.GuiResources r = GuiResources.instance();
    
    // Set default colors
    setBackground(r.getMainBackground());
    setForeground(r.getMainForeground());
    
    // Set default directory
    setCurrentDirectory(new File(r.get("Datapath", ".")));
    
    // Only files can be accepted by the window
    setFileSelectionMode(FILES_ONLY);
    
    // Get the default filter
    filter = getFileFilter();
	}




  //================================================================= Accessors
  /**
   * Sets the JFilechooser built-in filefilter. If given filter is
   * null, the default Web Wader filefilter is applied.
   * <p>
   * This method calls the base class setFileFilter() method after
   * the filter has been resolved.
   * 
   * @param filter Filefilter for this class
   */

  public void setFileFilter (FileFilter filter) {
    // A null argument restores the filter JFileChooser held when this chooser was built, so
    // callers can clear a custom filter without keeping the old one.
    if (filter == null) {
      filter = this.filter;
    }
    
    // Use super class built-in filechooser
    super.setFileFilter(filter);
  }


  //================================================================= Displayer
  /**
   * Displays the filedialog window.
   * 
   * @param title Window title
   * @return      The option selected by the user
   */

  public int display (String title) {
    // Modal over the main frame. It returns JFileChooser's APPROVE_OPTION, CANCEL_OPTION or
    // ERROR_OPTION.
    return showDialog(MainFrame.instance(), title);
  }


}
